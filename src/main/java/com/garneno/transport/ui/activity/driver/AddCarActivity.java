/*
 * Runs a form screen for adding a vehicle, or for editing one when the launching intent carries a
 * CarVo under "driverSelectCar". Text fields, dictionary pickers, a shared date picker, three
 * single licence photos and up to four car photos fill the activity's fields. checkAuth then
 * validates them in a fixed order and posts one request with the text data and compressed image
 * bytes. In edit mode, initView defers loadEditInfo until after onCreate; it fetches the car and
 * initEditData copies it into the same fields, shows stored photos and may resolve the driver
 * through loadDriverList. Licence photos taken with the camera are also sent to an OCR service
 * whose reply pre-fills matching fields.
 */
package com.garneno.transport.ui.activity.driver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestCarVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.adapter.GridImageRecyclerViewAdapter;
import com.garneno.transport.ui.adapter.ImagePickRecyclerViewAdapter;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.image.GlideImageLoader;
import com.garneno.transport.ui.listener.ImagePick;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.ImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.DateUtil;
import com.util.common.StringUtils;
import com.util.widgets.photoView.PhotoActivity;
import com.wildma.idcardcamera.camera.CameraActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements ImagePick so the car-photo picker adapter can call back into openPickImage when a
 * tile is tapped.
 */
public class AddCarActivity extends BaseActivity implements ImagePick {

    private EditText carNumEt;
    private EditText carUseTypeEt;
    private EditText carNetWeightEt;
    private TextView carLengthTv;
    private EditText carLengthEt;
    private EditText carWidthEt;
    private EditText carHeightEt;
    private EditText carVehicleNoEt;
    private EditText carEngineNoEt;
    private EditText carWeightEt;
    private EditText carOwnerNameEt;
    private EditText carVolumeEt;
    private EditText carRoadLicEt;
    private TextView carLicRegDateTv;
    private TextView carLicPublishDateTv;
    private EditText carLicPublishOrgEt;

    private TextView carBrandTv;
    private EditText carBrandEt;
    private TextView carColorTv;
    private TextView carTypeTv;

    private TextView carDriverAccountTv;
    private TextView carEnergyTv;
    private TextView carQuickTypeTv;

    protected TextView auditErrTv;

    private OptionsPickerView pvCarBrandOptions;
    private OptionsPickerView pvCarClassOptions;
    private OptionsPickerView pvCarLongOptions;
    private OptionsPickerView pvCarEnergyOptions;
    private OptionsPickerView pvCarTypeOptions;
    private OptionsPickerView pvCarColorOptions;
    private OptionsPickerView onePhotoPvOptions;

    private TimePickerView pvTime;


    private ImageView carLicIv;
    /**
     * Each licence ImageItem stays null until an image is picked in this session; a null item is
     * skipped at upload, and when adding a car it fails validation.
     */
    private ImageItem carLicII;

    private ImageView carLicBackIv;
    private ImageItem carLicBackII;

    private ImageView roadLicIv;
    private ImageItem carRoadLicII;


    /**
     * Dictionary code of the chosen length class, set by the length picker or by initEditData, and
     * sent as car_long_type.
     */
    private String carLongCode;

    private RecyclerView activityPubImgRv;

    /**
     * Car photos picked in this session; replaced wholesale by gallery or preview results and
     * appended to by camera shots.
     */
    private ArrayList<ImageItem> selectImages;

    private ArrayList<DictContentBean> optionsCarTypeItems = new ArrayList<>();

    private ArrayList<DictContentBean> optionsCarLongItems = new ArrayList<>();

    private ArrayList<DictContentBean> optionsCarBrandItems = new ArrayList<>();

    private ArrayList<DictContentBean> optionsCarColorItems = new ArrayList<>();

    private ArrayList<DictContentBean> optionsCarClassItems = new ArrayList<>();

    private ArrayList<DictContentBean> optionsCarEnergyItems = new ArrayList<>();

    /**
     * Shared by both licence-photo menus; index 0 starts the camera path and index 1 the gallery
     * path.
     */
    private ArrayList<String> optionsPhotoItems = new ArrayList<>();


    /**
     * Codes behind the picker labels; checkAuth validates and submits these codes rather than the
     * visible text.
     */
    private String selectCarTypeCode;
    private String selectCarBrandCode;
    private String selectCarQuickTypeCode;

    private String selectCarColorCode;

    private String selectCarEnergyCode;


    /**
     * Tells the single shared date picker which field to fill: 2 is the registration date and 3
     * the issue date.
     */
    private int selectDateType;

    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    private GridImageRecyclerViewAdapter mCarPhotoRecyclerViewAdapter;
    private TextView editPhotoTv;


    private DriverVo selectDriver;

    //是否是编辑页面
    private CarVo editCar;

    /**
     * True while the picker grid is shown, so new car photos are required; initEditData clears it
     * when it shows the stored photos, and repickImage flips it.
     */
    private boolean editPhoto = true;

    /**
     * Set on the first photo tap and cleared in onResume, so a second tap cannot open the viewer
     * twice before the first one is shown.
     */
    private boolean preventDoubleClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs.
        setContentView(R.layout.activity_add_car);
        super.onCreate(savedInstanceState);
        // editCar must be read before initView, which picks the title and the check button's
        // visibility from it.
        editCar = (CarVo) getIntent().getSerializableExtra("driverSelectCar");

        initImagePicker();
        initTimePicker();
        initView();
    }

    /**
     * Fetches the full stored record for the car being edited, using its id and plate number, and
     * hands the parsed data to initEditData. It does nothing when adding.
     */
    private void loadEditInfo() {
        if (editCar == null) {
            return;
        }
        String url = "https://api.carrier.example/app/driver/getCar.json";
        RequestVo<RequestCarVo> requestVo = new RequestVo<>();
        RequestCarVo requestCarVo = new RequestCarVo();
        requestCarVo.setId(editCar.getId());

        requestCarVo.setCar_number(editCar.getCarNumber());
        requestVo.setData(requestCarVo);

        EncryptService.getInstance().postData(url, requestVo, new LoadingDialogCallback(this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<CarVo> carResponse = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<CarVo>>() {
                        });
                // A reply that cannot be parsed or is not a success leaves the form empty, apart
                // from the loading dialog's own handling.
                if (carResponse != null && carResponse.isSuccess()) {
                    initEditData(carResponse.getData());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    private void initEditData(CarVo car) {
        if (car == null) {
            return;
        }
        // Status "2" shows the stored audit opinion above the form; other statuses leave that text
        // hidden.
        if (StringUtils.equals("2", car.getStatus())) {
            auditErrTv.setText(car.getAuditOpinion());
            auditErrTv.setVisibility(View.VISIBLE);
        }
        carTypeTv.setText(car.getCarClassName());
        selectCarTypeCode = car.getCarClass();
        carNumEt.setText(car.getCarNumber());


        // The responsible driver is looked up only when none has been picked yet and the car names
        // an account; loadDriverList then matches on that account name.
        if (selectDriver == null && !TextUtils.isEmpty(car.getAccountName())) {
            loadDriverList();
        }
        carWeightEt.setText(car.getCarLoad());
        carNetWeightEt.setText(car.getZzl());
        carVolumeEt.setText(car.getCarVolume());
        carLongCode = car.getCarLongType();
        carLengthTv.setText(car.getCarLongTypeName());
        carLengthEt.setText(car.getCarLong());
        carWidthEt.setText(car.getCarWidth());
        carHeightEt.setText(car.getCarHeight());

        carColorTv.setText(car.getCarColorName());
        selectCarColorCode = car.getCarColor();

        // The stored brand string is used as both label and code, so checkAuth sees a brand as
        // already chosen.
        carBrandTv.setText(car.getCarBrand());
        selectCarBrandCode = car.getCarBrand();

        carEnergyTv.setText(car.getRylxdmName());
        selectCarEnergyCode = car.getRylxdm();

        carQuickTypeTv.setText(car.getCarTypeName());
        selectCarQuickTypeCode = car.getCarType();
        carUseTypeEt.setText(car.getSyxz());

        carRoadLicEt.setText(car.getDlysjyxkz());

        carOwnerNameEt.setText(car.getCarName());
        carLicPublishDateTv.setText(car.getFzrq());
        carLicRegDateTv.setText(car.getZcrq());
        carVehicleNoEt.setText(car.getClsbm());
        carEngineNoEt.setText(car.getFdjbh());
        carLicPublishOrgEt.setText(car.getFzjg());

        if (StringUtils.isNotBlank(car.getDrivingPhoto())) {
            TransportHelper.getInstance().showImage(carLicIv, car.getDrivingPhoto(), R.drawable.input_photo);
        }
        if (StringUtils.isNotBlank(car.getDrivingFbPhoto())) {
            TransportHelper.getInstance().showImage(carLicBackIv, car.getDrivingFbPhoto(), R.drawable.input_photo);
        }
        if (StringUtils.isNotBlank(car.getDlysjyxkzPhoto())) {
            TransportHelper.getInstance().showImage(roadLicIv, car.getDlysjyxkzPhoto(), R.drawable.input_photo);
        }
        // Keeps only non-blank photo slots, in slot order; for example, with photo 1 and photo 3
        // set, the grid gets two URLs, [photo1, photo3].
        ArrayList<String> photos = new ArrayList<>();
        if (StringUtils.isNotBlank(car.getCarPhoto1())) {
            photos.add(car.getCarPhoto1());
        }
        if (StringUtils.isNotBlank(car.getCarPhoto2())) {
            photos.add(car.getCarPhoto2());
        }
        if (StringUtils.isNotBlank(car.getCarPhoto3())) {
            photos.add(car.getCarPhoto3());
        }
        if (StringUtils.isNotBlank(car.getCarPhoto4())) {
            photos.add(car.getCarPhoto4());
        }

        String[] photoUrls = new String[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            photoUrls[i] = photos.get(i);
        }
        // The same URL array serves as both arguments; photoListener opens the full-screen viewer
        // when one is tapped.
        mCarPhotoRecyclerViewAdapter = new GridImageRecyclerViewAdapter(AddCarActivity.this, photoUrls, photoUrls, photoListener);

        activityPubImgRv.setAdapter(mCarPhotoRecyclerViewAdapter);
        // Stored photos are now on screen, so checkAuth no longer demands new car photos unless
        // the user switches back to the picker.
        editPhoto = false;
        editPhotoTv.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the title from the mode, binds every view field and installs the four-column picker
     * grid as the initial car-photo adapter.
     */
    private void initView() {
        if (editCar == null) {
            ((TextView) findViewById(R.id.title_tv)).setText(R.string.add_car);
        } else {
            // Status "3" opens the car read-only: the title changes and the submit button is
            // removed.
            if (StringUtils.equals(editCar.getStatus(), "3")) {
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.show_car);
                findViewById(R.id.check_btn).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.title_tv)).setText(R.string.edit_car);
            }
        }

        // Posting to the view queue runs this after onCreate returns, so the dictionary lists and
        // every view field bound below exist before initEditData writes into them.
        findViewById(R.id.title_tv).post(new Runnable() {
            @Override
            public void run() {
                initJSONData();
                loadEditInfo();
            }
        });

        auditErrTv = findViewById(R.id.audit_err_tv);
        carNumEt = findViewById(R.id.auth_car_num_et);
        carUseTypeEt = findViewById(R.id.auth_car_use_type_et);
        carLengthEt = findViewById(R.id.auth_car_length_et);
        carEnergyTv = findViewById(R.id.car_oil_type_tv);
        carOwnerNameEt = findViewById(R.id.auth_car_owner_name_et);
        carRoadLicEt = findViewById(R.id.car_road_lic_et);
        carVehicleNoEt = findViewById(R.id.car_vehicle_no_et);
        carEngineNoEt = findViewById(R.id.car_engine_num_et);
        carLicPublishOrgEt = findViewById(R.id.car_lic_publish_org_et);
        carLicRegDateTv = findViewById(R.id.car_lic_reg_date_tv);
        carLicPublishDateTv = findViewById(R.id.car_lic_publish_date_tv);
        carDriverAccountTv = findViewById(R.id.car_driver_account_tv);
        //轮廓尺寸
        carLengthTv = findViewById(R.id.auth_car_length_tv);
        carLengthEt = findViewById(R.id.auth_car_length_et);
        carWidthEt = findViewById(R.id.auth_car_width_et);
        carHeightEt = findViewById(R.id.auth_car_height_et);
        //总质量
        carNetWeightEt = findViewById(R.id.auth_car_net_weight_et);
        //载重
        carWeightEt = findViewById(R.id.auth_car_weight_et);
        carVolumeEt = findViewById(R.id.auth_car_volume_et);

        //品牌
        carBrandTv = findViewById(R.id.car_brand_tv);
        carBrandEt = findViewById(R.id.other_car_brand_et);
        //车牌颜色
        carColorTv = findViewById(R.id.auth_car_color_tv);
        //车辆类型与快捷分类
        carTypeTv = findViewById(R.id.car_type_tv);
        carQuickTypeTv = findViewById(R.id.car_quick_type_tv);
        carLicIv = findViewById(R.id.id_car_license_iv);
        carLicBackIv = findViewById(R.id.id_car_lic_back_iv);
        roadLicIv = findViewById(R.id.id_road_transport_license_iv);
        //选择车辆图片
        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        // Four columns, matching the four-photo cap set on the adapter.
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());
        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this, this);
        mImagePickRecyclerViewAdapter.setMaxImgSize(4);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);

        editPhotoTv = findViewById(R.id.re_pick_photo_tv);
    }

    /**
     * Each picker is built on first tap from the list the field holds at that moment. initJSONData
     * later replaces the field, so the dictionary list is shown only if the picker was built after
     * it ran. The listener reads the field again and maps the chosen row index to the code and
     * label.
     */
    public void selectCarBrand(View view) {
        hideInput();
        if (pvCarBrandOptions == null) {

            pvCarBrandOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectCarBrandCode = optionsCarBrandItems.get(options1).code;
                    carBrandTv.setText(optionsCarBrandItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆品牌选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarBrandOptions.setPicker(optionsCarBrandItems);
        }
        pvCarBrandOptions.show();
    }

    /**
     * Fills carTypeTv and selectCarTypeCode from the car_type dictionary; checkAuth sends this
     * code as car_class.
     */
    public void selectCarType(View view) {
        hideInput();
        if (pvCarClassOptions == null) {

            pvCarClassOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectCarTypeCode = optionsCarClassItems.get(options1).code;
                    carTypeTv.setText(optionsCarClassItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆类型选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarClassOptions.setPicker(optionsCarClassItems);
        }

        pvCarClassOptions.show();
    }

    /**
     * Sets carLongCode, the length class, separately from the free-text length typed in
     * carLengthEt.
     */
    public void selectCarLong(View view) {
        hideInput();
        if (pvCarLongOptions == null) {

            pvCarLongOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    carLongCode = optionsCarLongItems.get(options1).code;
                    carLengthTv.setText(optionsCarLongItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆长度选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarLongOptions.setPicker(optionsCarLongItems);
        }

        pvCarLongOptions.show();
    }


    /**
     * Configures the shared ImagePicker singleton once. Each launch below resets multi mode and
     * the selection limit itself, because another flow may have changed them.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
    }


    /**
     * Offers the camera-with-OCR or the gallery path for the licence copy page. A new menu is
     * built on every tap; only the shared item list is reused.
     */
    public void pickCarLicBack(View view) {
        hideInput();

        if (optionsPhotoItems == null) {
            optionsPhotoItems = new ArrayList<>();
        }
        // The list is filled only while empty, so repeated taps do not duplicate the two choices.
        if (optionsPhotoItems.isEmpty()) {
            optionsPhotoItems.add("自动识别");
            optionsPhotoItems.add("手动选择");
        }

        onePhotoPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                pickCarLicBackType(options1);
            }
        }).setTitleText("照片信息提交选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        onePhotoPvOptions.setPicker(optionsPhotoItems);//添加数据
        onePhotoPvOptions.show();
    }

    public void pickCarLicI(View view) {
        hideInput();

        if (optionsPhotoItems == null) {
            optionsPhotoItems = new ArrayList<>();
        }
        if (optionsPhotoItems.isEmpty()) {
            optionsPhotoItems.add("自动识别");
            optionsPhotoItems.add("手动选择");
        }

        onePhotoPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                pickCarLicType(options1);
            }
        }).setTitleText("照片信息提交选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        onePhotoPvOptions.setPicker(optionsPhotoItems);//添加数据
        onePhotoPvOptions.show();
    }

    /**
     * This licence has no choice menu and goes straight to the gallery path, since the argument 1
     * skips the camera branch.
     */
    public void pickRoadTransportLicenseBack(View view) {
        pickRoadTransportLicenseBackType(1);
    }

    /**
     * Type 0 hands off to CameraActivity; anything else opens the gallery for exactly one image,
     * whose result arrives under request 1007.
     */
    private void pickCarLicType(int type) {
        if (type == 0) {
            CameraActivity.toCameraActivity(this, 4);
            return;
        }
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 1007);
    }

    private void pickCarLicBackType(int type) {
        if (type == 0) {
            CameraActivity.toCameraActivity(this, 5);
            return;
        }
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 11008);
    }

    private void pickRoadTransportLicenseBackType(int type) {
        if (type == 0) {
            CameraActivity.toCameraActivity(this, 6);
            return;
        }
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 11009);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are dispatched by result code first and then by request code; several branches
        // can be followed by the RESULT_OK check at the end.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 1004) {
                // Created on the first result, since no photo has been picked before it.
                if (selectImages == null) {
                    selectImages = new ArrayList<>();
                }
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // A camera shot returns only the new image, so it is appended, but not once the
                // list already holds the picker's current limit. For example, with a limit of 4
                // and 4 photos held, the shot is dropped with a toast. A gallery return already
                // holds the full selection, so it replaces the list.
                if (data.getBooleanExtra("fromCamera", false)) {
                    //防止从相机返回的图片超出限制
                    if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return;
                    }
                    this.selectImages.addAll(images);
                } else {
                    this.selectImages = images;
                }

                mImagePickRecyclerViewAdapter.setData(selectImages);
            } else if (requestCode == 1007) {
                // Each single-licence result keeps the one returned image and shows it from its
                // local path; any other count leaves the previous choice.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() == 1) {
                    carLicII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(carLicIv, carLicII.path);
                }
            } else if (requestCode == 11008) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() == 1) {
                    carLicBackII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(carLicBackIv, carLicBackII.path);
                }
            } else if (requestCode == 11009) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() == 1) {
                    carRoadLicII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(roadLicIv, carRoadLicII.path);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // The preview-and-delete screen returns the surviving images, which replace the
            // current selection.
            if (data != null && requestCode == 1005) {
                this.selectImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (selectImages != null) {
                    mImagePickRecyclerViewAdapter.setData(selectImages);

                }
            }
        } else if (resultCode == 18) {
            // Camera capture of the licence front: it stores the photo path, shows the image, and
            // sends it as Base64 to the vehicle OCR service with side "face".
            if (requestCode == 36) {
                if (carLicII == null) {
                    carLicII = new ImageItem();
                }
                carLicII.path = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(carLicII.path)) {
                    TransportHelper.getInstance().loadLocalImg(carLicIv, carLicII.path);
                }

                String url = "https://dm-53.data.aliyun.com/rest/160601/ocr/ocr_vehicle.json";

                String imageBase64 = ImageUtil.encodeBase64Img(carLicII.path);

                EncryptService.getInstance().postOcrData(url, imageBase64, "face", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only an HTTP 200 reply with a body is parsed; anything else tells the
                        // user to fill the form by hand. The recognised values overwrite whatever
                        // the user has typed.
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response.body())) {
                            Logger.d("jztDriver", "onSuccess is " + response.body());
                            JSONObject responseObject = FastJsonUtils.parseObject(response.body());
                            if (responseObject != null) {
                                carNumEt.setText(responseObject.getString("plate_num"));
                                carOwnerNameEt.setText(responseObject.getString("owner"));
                                carUseTypeEt.setText(responseObject.getString("use_character"));
                                carVehicleNoEt.setText(responseObject.getString("vin"));
                                carEngineNoEt.setText(responseObject.getString("engine_num"));
                                // OCR dates go through DateUtil.parseOcrDate before display, so
                                // they match the text the date picker writes.
                                carLicRegDateTv.setText(DateUtil.parseOcrDate(responseObject.getString("register_date")));
                                carLicPublishDateTv.setText(DateUtil.parseOcrDate(responseObject.getString("issue_date")));
                            }

                        } else {
                            toast("自动识别暂不能使用，使用手动添加方式");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });

            } else if (requestCode == 37) {
                if (carLicBackII == null) {
                    carLicBackII = new ImageItem();
                }
                carLicBackII.path = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(carLicBackII.path)) {
                    TransportHelper.getInstance().loadLocalImg(carLicBackIv, carLicBackII.path);
                }
                String url = "https://dm-53.data.aliyun.com/rest/160601/ocr/ocr_vehicle.json";

                String imageBase64 = ImageUtil.encodeBase64Img(carLicBackII.path);

                EncryptService.getInstance().postOcrData(url, imageBase64, "back", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response.body())) {
                            Logger.d("jztDriver", "onSuccess is " + response.body());
                            JSONObject responseObject = FastJsonUtils.parseObject(response.body());
                            if (responseObject != null) {
                                //核定载重量
                                String approvedLoad = responseObject.getString("approved_load");
                                if (!TextUtils.isEmpty(approvedLoad)) {
                                    // Lower-casing first strips the unit in any case; for example,
                                    // "1500KG" becomes "1500kg" and then "1500".
                                    String load = approvedLoad.toLowerCase().replace("kg", "");
                                    carWeightEt.setText(load);
                                }
                                String grossMass = responseObject.getString("gross_mass");
                                if (!TextUtils.isEmpty(grossMass)) {
                                    String weight = grossMass.toLowerCase().replace("kg", "");
                                    carNetWeightEt.setText(weight);
                                }
                                String overallDimension = responseObject.getString("overall_dimension");
                                if (!TextUtils.isEmpty(overallDimension)) {
                                    String dimension = overallDimension.toLowerCase();
                                    // For example, "5995X2300X3200MM" is lower-cased, loses the
                                    // trailing "mm" and splits on "x" into length, width and
                                    // height. Any other number of parts leaves the three fields
                                    // unchanged.
                                    String[] size = StringUtils.removeEnd(dimension, "mm").split("x");
                                    if (size != null && size.length == 3) {
                                        carLengthEt.setText(size[0]);
                                        carWidthEt.setText(size[1]);
                                        carHeightEt.setText(size[2]);
                                    }
                                }
                            }

                        } else {
                            toast("自动识别暂不能使用，使用手动添加方式");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
            }
        }

        // Only the driver selection below uses RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1018) {
            // Stores the driver returned by the selection screen; checkAuth reads its account name
            // when it builds the request.
            selectDriver = (DriverVo) data.getSerializableExtra("driverSelectDriver");
            if (selectDriver != null) {
                carDriverAccountTv.setText(selectDriver.getDriverName());
            }
        }
    }

    /**
     * Copies six lists from the cached dictionary response into the picker fields. It assumes
     * TransportHelper already holds that response. Quick type draws on jycar_type while vehicle
     * type draws on car_type.
     */
    protected void initJSONData() {

        optionsCarLongItems = TransportHelper.getInstance().getmDictRes().data.dict.car_long;
        optionsCarClassItems = TransportHelper.getInstance().getmDictRes().data.dict.car_type;
        optionsCarTypeItems = TransportHelper.getInstance().getmDictRes().data.dict.jycar_type;
        optionsCarBrandItems = TransportHelper.getInstance().getmDictRes().data.dict.car_brand;
        optionsCarEnergyItems = TransportHelper.getInstance().getmDictRes().data.dict.car_energy_type;
        optionsCarColorItems = TransportHelper.getInstance().getmDictRes().data.dict.carColor;
    }

    @Override
    public void openPickImage(ImageItem imageItem) {
        if (imageItem == null) {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(4);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, selectImages);
            startActivityForResult(intent, 1004);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selectImages);
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, selectImages.indexOf(imageItem));
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, 1005);
        }
    }


    /**
     * Validates in a fixed order and stops at the first failure with one toast. It then builds the
     * request, attaches compressed images and posts to the add or update endpoint.
     */
    public void checkAuth(final View view) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            toast("请联网再试");
            return;
        }

        // Licence photos are required only when adding; an edited car keeps its stored copies
        // unless new ones are picked.
        if (carLicII == null && editCar == null) {
            toast("请提交行驶证正本照片");
            return;
        }
        if (carLicBackII == null && editCar == null) {
            toast("请提交行驶证副本照片");
            return;
        }
        if (carRoadLicII == null && editCar == null) {
            toast("请提交道路运输许可证照片");
            return;
        }


        if (StringUtils.isBlank(carNumEt.getText().toString())) {
            toast("请输入车牌号码");
            return;
        }
        if (StringUtils.isBlank(selectCarTypeCode)) {
            toast("请选择车辆类型");
            return;
        }
        if (StringUtils.isBlank(carDriverAccountTv.getText().toString())) {
            toast("请选择负责司机");
            return;
        }

        if (StringUtils.isBlank(selectCarColorCode)) {
            toast("请选择车牌颜色");
            return;
        }
        if (StringUtils.isBlank(carOwnerNameEt.getText().toString())) {
            toast("请输入车辆所有人姓名");
            return;
        }
        if (StringUtils.isBlank(selectCarEnergyCode)) {
            toast("请选择燃油类型");
            return;
        }
        if (StringUtils.isBlank(carUseTypeEt.getText().toString())) {
            toast("请输入车辆使用性质");
            return;
        }
        // The brand passes if either a picker code or free text in the other-brand field is
        // present; the code wins when both exist.
        if (StringUtils.isBlank(selectCarBrandCode)
                && StringUtils.isBlank(carBrandEt.getText().toString())) {
            toast("请选择车辆品牌");
            return;
        }

        if (StringUtils.isBlank(selectCarColorCode)) {
            toast("请选择车牌类型");
            return;
        }
        if (StringUtils.isBlank(carLongCode)) {
            toast("请选择汽车长度");
            return;
        }
        if (StringUtils.isBlank(carLengthEt.getText().toString())
                || StringUtils.isBlank(carWidthEt.getText().toString())
                || StringUtils.isBlank(carHeightEt.getText().toString())) {
            toast("请输入车辆轮廓尺寸");
            return;
        }

        if (StringUtils.isBlank(selectCarQuickTypeCode)) {
            toast("请选择快捷分类");
            return;
        }
        if (StringUtils.isBlank(carWeightEt.getText().toString())) {
            toast("请输入车辆核载重量");
            return;
        }
        try {
            // Load must parse as an integer from 1 to 99999. "12.5" throws and "0" falls outside
            // the range; both show the same toast.
            int weight = Integer.parseInt(carWeightEt.getText().toString());
            if (weight < 1 || weight > 99999) {
                toast("汽车载重请输入1-99999的整数");
                return;
            }
        } catch (NumberFormatException e) {
            toast("汽车载重请输入1-99999的整数");
            return;
        }

        if (StringUtils.isBlank(carNetWeightEt.getText().toString())) {
            toast("请输入车辆总质量");
            return;
        }
        try {
            int weight = Integer.parseInt(carNetWeightEt.getText().toString());
            if (weight < 1 || weight > 99999) {
                toast("汽车总质量请输入1-99999的整数");
                return;
            }
        } catch (NumberFormatException e) {
            toast("汽车总质量请输入1-99999的整数");
            return;
        }
        if (StringUtils.isBlank(carVolumeEt.getText().toString())) {
            // The field's hint text doubles as the error message.
            toast(carVolumeEt.getHint().toString());
            return;
        }

        if (StringUtils.isBlank(carRoadLicEt.getText().toString())) {
            toast("请输入道路运输许可证号");
            return;
        }
        if (StringUtils.isBlank(carVehicleNoEt.getText().toString())) {
            toast("请输入车辆识别号");
            return;
        }
        if (StringUtils.isBlank(carEngineNoEt.getText().toString())) {
            toast("请输入发动机号");
            return;
        }
        if (StringUtils.isBlank(carLicPublishOrgEt.getText().toString())) {
            toast("请输入发证机关");
            return;
        }
        if (StringUtils.isBlank(carLicRegDateTv.getText().toString())) {
            toast("请选择注册日期");
            return;
        }
        if (StringUtils.isBlank(carLicPublishDateTv.getText().toString())) {
            toast("请输入发证日期");
            return;
        }
        // When adding, at least one new car photo is required.
        if ((selectImages == null || selectImages.isEmpty() || selectImages.size() < 1) && editCar == null) {
            toast("请至少提交一张张车辆侧身照片");
            return;
        }
        // When editing, new photos are needed only while the picker grid is shown; with the stored
        // photos shown, none are required.
        if ((selectImages == null || selectImages.size() < 1) && editCar != null && editPhoto) {
            toast("请至少提交一张车辆侧身照片");
            return;
        }

        // The button stays disabled until either callback re-enables it, so a second tap cannot
        // send a duplicate request.
        view.setEnabled(false);
        //提交数据
        RequestVo<RequestCarVo> request = new RequestVo<>();
        RequestCarVo requestCarVo = new RequestCarVo();
        if (editCar != null) {
            // Setting the id only when editing matches the endpoint choice below.
            requestCarVo.setId(editCar.getId());
        }
        requestCarVo.setUser_id(TransportHelper.getInstance().getmLoginData().user_id);
        // The account comes from the selected driver object, not from the label text that was
        // checked above.
        requestCarVo.setAccount_name(selectDriver.getAccountName());
        requestCarVo.setCar_name(carOwnerNameEt.getText().toString());
        requestCarVo.setCar_number(carNumEt.getText().toString());
        requestCarVo.setCar_color(selectCarColorCode);
        requestCarVo.setCar_class(selectCarTypeCode);
        requestCarVo.setCar_rylx(selectCarEnergyCode);
        requestCarVo.setCar_syxz(carUseTypeEt.getText().toString());
        requestCarVo.setCar_brand(StringUtils.isBlank(selectCarBrandCode) ? carBrandEt.getText().toString() : selectCarBrandCode);
        requestCarVo.setCar_types(selectCarQuickTypeCode);
        requestCarVo.setCar_long(carLengthEt.getText().toString());
        requestCarVo.setCar_height(carHeightEt.getText().toString());
        requestCarVo.setCar_width(carWidthEt.getText().toString());
        requestCarVo.setCar_load(carWeightEt.getText().toString());
        requestCarVo.setCar_volume(carVolumeEt.getText().toString());
        requestCarVo.setClsbm(carVehicleNoEt.getText().toString());
        requestCarVo.setFdjbh(carEngineNoEt.getText().toString());
        requestCarVo.setZcrq(carLicRegDateTv.getText().toString());
        requestCarVo.setFzrq(carLicPublishDateTv.getText().toString());
        requestCarVo.setFzjg(carLicPublishOrgEt.getText().toString());
        requestCarVo.setDlysjyxkz(carRoadLicEt.getText().toString());
        requestCarVo.setCar_long_type(carLongCode);
        requestCarVo.setZzl(carNetWeightEt.getText().toString());

        // Only images picked in this session are uploaded; each licence is cropped and sent as
        // bytes under its own form name, and left out, as a car photo is, when its crop is null.
        List<FileVo> files = new ArrayList<>();
        if (carLicII != null) {
            FileVo fileVo = new FileVo();
            fileVo.setForm_name("driving_photo");
            File corpFile = ImageUtil.compressImage(carLicII.path);
            if (corpFile != null) {
                fileVo.setFile_name(corpFile.getName());
                fileVo.setFile_size(String.valueOf(corpFile.length()));
                fileVo.setFile(ImageUtil.FileToByte(corpFile.getAbsolutePath()));
                files.add(fileVo);
            }
        }
        if (carLicBackII != null) {
            FileVo fileVo = new FileVo();
            fileVo.setForm_name("driving_fb_photo");
            File corpFile = ImageUtil.compressImage(carLicBackII.path);
            if (corpFile != null) {
                fileVo.setFile_name(corpFile.getName());
                fileVo.setFile_size(String.valueOf(corpFile.length()));
                fileVo.setFile(ImageUtil.FileToByte(corpFile.getAbsolutePath()));
                files.add(fileVo);
            }
        }
        if (carRoadLicII != null) {
            FileVo fileVo = new FileVo();
            fileVo.setForm_name("dlysjyxkz_photo");
            File corpFile = ImageUtil.compressImage(carRoadLicII.path);
            if (corpFile != null) {
                fileVo.setFile_name(corpFile.getName());
                fileVo.setFile_size(String.valueOf(corpFile.length()));
                fileVo.setFile(ImageUtil.FileToByte(corpFile.getAbsolutePath()));
                files.add(fileVo);
            }
        }

        if (selectImages != null) {
            for (int i = 0; i < selectImages.size(); i++) {
                FileVo fileVo = new FileVo();
                // Form names follow list positions, so a photo whose compression returns null
                // leaves a gap; for example, if the second of three fails, car_photo1 and
                // car_photo3 are sent.
                fileVo.setForm_name("car_photo" + (i + 1));
                File corpFile = ImageUtil.compressImage(selectImages.get(i).path);
                if (corpFile != null) {
                    fileVo.setFile_name(corpFile.getName());
                    fileVo.setFile_size(String.valueOf(corpFile.length()));
                    fileVo.setFile(ImageUtil.FileToByte(corpFile.getAbsolutePath()));
                    files.add(fileVo);
                }
            }
        }


        request.setData(requestCarVo);
        request.setFiles(files);
        String url;
        if (editCar != null) {
            url = "https://api.carrier.example/app/driver/updateCar.json";
        } else {
            url = "https://api.carrier.example/app/driver/addCar.json";
        }

        EncryptService.getInstance().postData(url, request, new LoadingDialogCallback(this, "正在提交认证信息...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                view.setEnabled(true);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                HttpRes httpRes = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<HttpRes>() {
                        });
                // Success returns RESULT_OK to the caller and closes the screen; otherwise the
                // server message is shown and the form stays open for another try.
                if (httpRes.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(httpRes.message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                view.setEnabled(true);
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * Swaps the grid between the stored-photo adapter and the picker adapter, changes the button
     * label to suit, and flips editPhoto so checkAuth knows whether new photos are required.
     */
    public void repickImage(View view) {
        if (editPhoto) {
            activityPubImgRv.setAdapter(mCarPhotoRecyclerViewAdapter);
            ((TextView) view).setText("重选图片");
        } else {
            ((TextView) view).setText("返回");
            activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        }
        editPhoto = !editPhoto;
    }

    /**
     * Opens the full-screen photo viewer for a stored car photo, passing all URLs, the tapped
     * index and the on-screen bounds of the thumbnails.
     */
    private View.OnClickListener photoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (preventDoubleClick) {
                return;
            }
            preventDoubleClick = true;

            // The index and the URL array are read from tags on the tapped view.
            int position = (int) v.getTag(R.id.photo_view_index_tag);
            String[] imgUrls = (String[]) v.getTag(R.id.photo_view_img_urls);
            ArrayList<Rect> bounds = new ArrayList<>();

            // With one URL only the tapped view's rectangle is sent; otherwise every child of the
            // parent grid adds one rectangle, in child order.
            if (imgUrls.length == 1) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                bounds.add(rect);
            } else {
                ViewGroup viewGroup = (ViewGroup) v.getParent();
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    Rect rect = new Rect();
                    viewGroup.getChildAt(i).getGlobalVisibleRect(rect);
                    bounds.add(rect);
                }
            }

            Intent intent = new Intent(AddCarActivity.this, PhotoActivity.class);
            intent.putExtra("imgUrls", imgUrls);
            intent.putExtra("index", position);
            intent.putExtra("bounds", bounds);
            AddCarActivity.this.startActivity(intent);
            // Passing 0 for both animations turns off the default activity transition.
            AddCarActivity.this.overridePendingTransition(0, 0);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the photo viewer (or first shown): a photo tap may open it again.
        preventDoubleClick = false;
    }

    public void selectCarColor(View view) {
        hideInput();
        if (pvCarColorOptions == null) {

            pvCarColorOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Unlike the other pickers, the label comes from the item's name field rather
                    // than getPickerViewText.
                    carColorTv.setText(optionsCarColorItems.get(options1).name);
                    selectCarColorCode = optionsCarColorItems.get(options1).code;
                }
            }).setTitleText("车牌颜色选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarColorOptions.setPicker(optionsCarColorItems);
        }
        pvCarColorOptions.show();
    }

    /**
     * Opens the driver selection screen under request 1018 with the current driver; the result is
     * handled at the end of onActivityResult.
     */
    public void selectCarDriverAccount(View view) {
        open(SelectDriverAccountActivity.class, 1018, "driverSelectDriver", selectDriver);
    }

    public void selectCarOilType(View view) {
        hideInput();
        if (pvCarEnergyOptions == null) {

            pvCarEnergyOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectCarEnergyCode = optionsCarEnergyItems.get(options1).code;
                    carEnergyTv.setText(optionsCarEnergyItems.get(options1).getPickerViewText());
                }
            }).setTitleText("燃油类型选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarEnergyOptions.setPicker(optionsCarEnergyItems);
        }

        pvCarEnergyOptions.show();
    }

    public void selectCarQuickType(View view) {
        hideInput();
        if (pvCarTypeOptions == null) {

            pvCarTypeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectCarQuickTypeCode = optionsCarTypeItems.get(options1).code;
                    carQuickTypeTv.setText(optionsCarTypeItems.get(options1).getPickerViewText());
                }
            }).setTitleText("快捷分类选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarTypeOptions.setPicker(optionsCarTypeItems);
        }

        pvCarTypeOptions.show();
    }

    /**
     * Both date fields share pvTime; selectDateType is set before showing it so the listener knows
     * which field to fill.
     */
    public void selectCarLicRegDate(View view) {
        hideInput();
        this.selectDateType = 2;
        pvTime.show(view);
    }

    public void selectCarLicPublishDate(View view) {
        hideInput();
        this.selectDateType = 3;
        pvTime.show(view);
    }

    /**
     * Builds the one date picker used for both licence dates, showing year, month and day only. In
     * dialog mode it is placed full width at the bottom of the screen.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Any value other than 2 or 3 ignores the selection.
                switch (selectDateType) {
                    case 2:
                        carLicRegDateTv.setText(getTime(date));
                        break;
                    case 3:
                        carLicPublishDateTv.setText(getTime(date));
                        break;
                    default:
                        break;
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // The layout and animation changes apply only when the picker produced a dialog, and the
        // window changes only when that dialog has a window.
        Dialog dialog = pvTime.getDialog();

        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Formats with DateUtil.DATE_FORMAT, which is the text checkAuth sends as zcrq and fzrq.
     */
    private String getTime(Date date) {
        return DateUtil.DATE_FORMAT.format(date);
    }

    /**
     * Requests page 1 of the user's driver accounts and selects the first one whose account name
     * equals the edited car's. It is called only from initEditData, which runs only when editCar
     * is set.
     */
    private void loadDriverList() {

        // With no usable network this gives up silently, and the driver label stays empty until
        // one is chosen by hand.
        if (!checkNetWorkEffect()) {
            return;
        }
        final String url = "https://api.carrier.example/app/driver/selectAccount.json";
        final RequestVo requestVo = new RequestVo();
        final PageVo pageVo = new PageVo();
        pageVo.setUser(true);
        pageVo.setNext(1);
        requestVo.setPage(pageVo);

        EncryptService.getInstance().postData(url, requestVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<DriverVo>> driverListResponse = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ArrayList<DriverVo>>>() {
                        });
                if (driverListResponse != null && driverListResponse.isSuccess()) {
                    // A success with no data leaves the driver unselected.
                    if (driverListResponse.getData() == null) {
                        return;
                    }
                    for (DriverVo driverVo : driverListResponse.getData()) {
                        if (TextUtils.equals(driverVo.getAccountName(), editCar.getAccountName())) {
                            selectDriver = driverVo;
                            carDriverAccountTv.setText(selectDriver.getDriverName());
                            break;
                        }
                    }
                } else {
                    Logger.e("jztDriver", "getInformationType is error");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }


}
