/*
 * Collects a driver's vehicle details and licence photos on one screen, checks them, and posts
 * them as one request with every photo attached as a byte array. Option pickers show lists from
 * the dictionary data read after onCreate. Each stores a shown label and a code that checkAuth
 * later sends. One shared date picker writes to one of two date fields, chosen by selectDateType.
 * Photos come back through onActivityResult by request code; camera shots of the licence also
 * start a text-recognition call that prefills form fields. When a car is passed in, its id is sent
 * and the update endpoint is used instead of the register one.
 */
package com.garneno.transport.ui.activity.auth;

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
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.DictBean;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestCarVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.ui.activity.BaseActivity;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**车辆认证
 * 司机车辆认证
 */
public class AuthDriverCarActivity extends BaseActivity implements ImagePick {
    /**
     * Car passed in under the "driverSelectCar" extra, or null for a new car. When set, checkAuth
     * sends its id, posts to the update URL and applies the looser side-photo rule.
     */
    private CarVo authFailCar;
    /**
     * Selector methods also set 0, 1 and 4, but the time-select switch handles only 2 and 3, so
     * for those values neither date field changes.
     */
    private int selectDateType;//2,注册日期，3,发证日期
    private OptionsPickerView pvCarClassOptions;
    private TimePickerView pvTime;
    private TextView carTypeTv;
    private OptionsPickerView pvCarEnergyOptions;
    private TextView carEnergyTv;
    /**
     * Quick-category choices. Like the other option lists below, this field is replaced as a whole
     * by initJSONData. A picker gets the list reference through setPicker when it is first built,
     * so it shows whatever list the field holds at that moment.
     */
    private ArrayList<DictContentBean> optionsCarTypeItems = new ArrayList();
    private TextView carQuickTypeTv;

    private TextView carLicRegDateTv;
    private TextView carLicPublishDateTv;
    private EditText carLicPublishOrgEt;
    private EditText carVolumeEt;
    private EditText carEngineNoEt;
    private EditText carVehicleNoEt;
    private EditText carRoadLicEt;
    private EditText carUseTypeEt;
    private EditText carOwnerNameEt;
    /**
     * Dictionary code of the chosen vehicle class, sent as car_class; a blank value stops
     * checkAuth.
     */
    private String selectCarTypeCode;
    private ImageView carLicIv,carLicBackIv,roadLicIv;
    /**
     * Front licence, back licence and road licence images. Each is filled either by a single
     * gallery pick or by a camera path, and each must be non-null before checkAuth will submit.
     */
    private ImageItem carLicII,carLicBackII,carRoadLicII;
    private RecyclerView activityPubImgRv;
    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    /**
     * Side photos from the multi-pick grid; null until the first pick. checkAuth numbers them
     * car_photo1, car_photo2 and so on in list order.
     */
    private ArrayList<ImageItem> selectImages;
    private EditText carNumEt;
    private EditText carLengthEt;
    private EditText carWidthEt;
    private EditText carWeightEt;
    /**
     * Code of the chosen quick category, sent as car_types.
     */
    private String selectCarQuickTypeCode;
    private OptionsPickerView pvCarTypeOptions;
    private EditText carBrandEt;
    /**
     * Picked brand code. When blank, the typed text in carBrandEt is sent as the brand instead.
     */
    private String selectCarBrandCode;
    private TextView carBrandTv;
    private EditText carHeightEt;
    private EditText carNetWeightEt;
    private TextView carLengthTv;
    private ArrayList<DictContentBean> optionsCarLongItems = new ArrayList();
    private OptionsPickerView pvCarLongOptions;
    /**
     * Code of the chosen length class, sent as car_long_type; separate from the typed length in
     * carLengthEt.
     */
    private String carLongCode;
    private ArrayList<DictContentBean> optionsCarBrandItems = new ArrayList();
    private OptionsPickerView pvCarBrandOptions;
    private ArrayList<DictContentBean> optionsCarColorItems = new ArrayList();
    private OptionsPickerView pvCarColorOptions;
    private String selectCarColorCode;
    private TextView carColorTv;
    private ArrayList<DictContentBean> optionsCarClassItems = new ArrayList();
    private ArrayList<DictContentBean> optionsCarEnergyItems = new ArrayList();
    private String selectCarEnergyCode;
    /**
     * Toggled by repickImage. When resubmitting an existing car, an empty side-photo list blocks
     * submission only while this is true.
     */
    private boolean editPhoto=true;

    /**
     * Sets up the shared ImagePicker singleton for single, uncropped picks. Because the same
     * instance is later switched to multi-mode with a limit of 4 by openPickImage, each licence
     * pick resets the mode and limit before it opens the gallery.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_driver);

        super.onCreate(savedInstanceState);
        // Null when the screen is opened to register a new car rather than correct an earlier one.
        authFailCar = (CarVo) getIntent().getSerializableExtra("driverSelectCar");
        // The date picker must exist before any date selector is tapped; initChildView then binds
        // the text views that the picker and option listeners write into.
        initTimePicker();
        initImagePicker();
        initChildView();
        // The layout holds three sections; only the car section is shown on this screen.
        findViewById(R.id.real_id_content_view).setVisibility(View.GONE);
        findViewById(R.id.auth_driver_view).setVisibility(View.GONE);
        findViewById(R.id.auth_car_view).setVisibility(View.VISIBLE);
        if(authFailCar!=null){
            initCarInfo();
        }
    }

    /**
     * Builds a year-month-day picker used by every date selector. The callback reads
     * selectDateType when a date is chosen, so a caller must set the type before calling show.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                switch (selectDateType) {
                    case 2:
                        carLicRegDateTv.setText(getTime(date));
                        break;
                    case 3:
                        carLicPublishDateTv.setText(getTime(date));
                        break;
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true)//是否显示为对话框样式
                .build();

        // The dialog container is stretched to full width with no side margins and pinned to the
        // bottom; the window gravity is set to bottom as well, so the sheet slides up from the
        // screen edge.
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
     * Text in the format of DateUtil.DATE_FORMAT. checkAuth sends the field text unchanged as zcrq
     * and fzrq, so the server receives this format.
     */
    private String getTime(Date date) {
        return DateUtil.DATE_FORMAT.format(date);
    }
    //审核
    public void checkAuth(View v) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            toast("请联网再试");
            return;
        }
        // The three licence photos are checked before any text field, so a missing photo is
        // reported even when the form is empty.
        if(carLicII==null){
            toast("请提交行驶证正本照片");
            return;
        }
        if(carLicBackII==null){
            toast("请提交行驶证副本照片");
            return;
        }
        if(carRoadLicII==null){
            toast("请提交道路运输许可证照片");
            return;
        }
        if(StringUtils.isBlank(carNumEt.getText().toString())){
            toast("请输入车牌号码");
            return;
        }
        if(StringUtils.isBlank(selectCarTypeCode)){
            toast("请选择车辆类型");
            return;
        }
        if(StringUtils.isBlank(carOwnerNameEt.getText().toString())){
            toast("请输入车辆行驶证姓名");
            return;
        }
        if(StringUtils.isBlank(selectCarColorCode)){
            toast("请选择车牌颜色");
            return;
        }
        if(StringUtils.isBlank(selectCarEnergyCode)){
            toast("请选择燃油类型");
            return;
        }
        if(StringUtils.isBlank(carUseTypeEt.getText().toString())){
            toast("请输入车辆使用性质");
            return;
        }
        // The brand passes if either a code was picked or text was typed; when building the
        // request, the picked code wins over the text.
        if(StringUtils.isBlank(selectCarBrandCode)&&StringUtils.isBlank(carBrandEt.getText().toString())){
            toast("请选择车辆品牌");
            return;
        }
        if(StringUtils.isBlank(selectCarColorCode)){
            toast("请选择车牌类型");
            return;
        }


        if(StringUtils.isBlank(carLongCode)){
            toast("请选择汽车长度");
            return;
        }
        if(StringUtils.isBlank(carLengthEt.getText().toString())
                ||StringUtils.isBlank(carWidthEt.getText().toString())
                ||StringUtils.isBlank(carHeightEt.getText().toString())
        ){
            toast("请输入车辆轮廓尺寸");
            return;
        }

        if(StringUtils.isBlank(selectCarQuickTypeCode)){
            toast("请选择快捷分类");
            return;
        }
        if(StringUtils.isBlank(carWeightEt.getText().toString())){
            toast("请输入车辆核载重量");
            return;
        }
        // Load must parse as a whole number in 1..99999. For example "12000" passes, while "0",
        // "100000", "12.5" and "12000kg" all show the same range message, because parseInt throws
        // on decimals and unit text.
        try {
            int weight = Integer.parseInt(carWeightEt.getText().toString());
            if (weight < 1 || weight > 99999) {
                toast("汽车载重请输入1-99999的整数");
                return;
            }
        } catch(NumberFormatException e) {
            toast("汽车载重请输入1-99999的整数");
            return;
        }
        if(StringUtils.isBlank(carNetWeightEt.getText().toString())){
            toast("请输入车辆总质量");
            return;
        }

        // Same rule for total mass, checked only after the load has passed.
        try {
            int weight = Integer.parseInt(carNetWeightEt.getText().toString());
            if (weight < 1 || weight > 99999) {
                toast("汽车总质量请输入1-99999的整数");
                return;
            }
        } catch(NumberFormatException e) {
            toast("汽车总质量请输入1-99999的整数");
            return;
        }

        if(StringUtils.isBlank(carVolumeEt.getText().toString())){
            // The message is the field's own hint text, so the prompt follows the layout wording.
            toast(carVolumeEt.getHint().toString());
            return;
        }



        if(StringUtils.isBlank(carRoadLicEt.getText().toString())){
            toast("请输入道路运输许可证号");
            return;
        }
        if(StringUtils.isBlank(carVehicleNoEt.getText().toString())){
            toast("请输入车辆识别号");
            return;
        }

        if(StringUtils.isBlank(carEngineNoEt.getText().toString())){
            toast("请输入发动机号");
            return;
        }
        if(StringUtils.isBlank(carLicPublishOrgEt.getText().toString())){
            toast("请输入发证机关");
            return;
        }

        if(StringUtils.isBlank(carLicRegDateTv.getText().toString())){
            toast("请选择注册日期");
            return;
        }

        if(StringUtils.isBlank(carLicPublishDateTv.getText().toString())){
            toast("请输入发证日期");
            return;
        }
        // For a new car, a null or empty side-photo list blocks submission.
        if(selectImages==null||selectImages.isEmpty()||selectImages.size()<1){
            if(authFailCar==null){
                toast("请至少提交一张张车辆侧身照片");
                return;
            }
        }

        // For an existing car, only a non-null empty list blocks, and only while editPhoto is
        // true. A list that was never created lets the resubmission go without side photos.
        if(selectImages!=null&&selectImages.size()<1){
            if(authFailCar !=null && editPhoto){
                toast("请至少提交一张车辆侧身照片");
                return;
            }
        }
        // The button is disabled only after every check passes. It is re-enabled in both onSuccess
        // and onError, so a silent return (null parse, relogin) still frees it, and before the
        // return for a licence photo that gives no file.
        v.setEnabled(false);
        // Everything below reads the fields as they are now; text is sent as typed, not trimmed.
        RequestVo<RequestCarVo> regReq = new RequestVo<>();
        RequestCarVo carVoRequest = new RequestCarVo();
        if(authFailCar!=null){
            carVoRequest.setId(authFailCar.getId());
        }
        // The user id comes from the login data held by TransportHelper; this expects a logged-in
        // session.
        carVoRequest.setUser_id(TransportHelper.getInstance().getmLoginData().user_id);
        carVoRequest.setCar_name(carOwnerNameEt.getText().toString());
        carVoRequest.setCar_number(carNumEt.getText().toString());
        carVoRequest.setCar_color(selectCarColorCode);
        carVoRequest.setCar_class(selectCarTypeCode);
        carVoRequest.setCar_rylx(selectCarEnergyCode);
        carVoRequest.setCar_syxz(carUseTypeEt.getText().toString());
        carVoRequest.setCar_brand(StringUtils.isBlank(selectCarBrandCode)?carBrandEt.getText().toString():selectCarBrandCode);
        carVoRequest.setCar_types(selectCarQuickTypeCode);
        carVoRequest.setCar_long(carLengthEt.getText().toString());
        carVoRequest.setCar_height(carHeightEt.getText().toString());
        carVoRequest.setCar_width(carWidthEt.getText().toString());
        carVoRequest.setCar_load(carWeightEt.getText().toString());
        carVoRequest.setZzl(carNetWeightEt.getText().toString());
        carVoRequest.setCar_volume(carVolumeEt.getText().toString());
        carVoRequest.setClsbm(carVehicleNoEt.getText().toString());
        carVoRequest.setFdjbh(carEngineNoEt.getText().toString());

        carVoRequest.setZcrq(carLicRegDateTv.getText().toString());
        carVoRequest.setFzrq(carLicPublishDateTv.getText().toString());
        carVoRequest.setFzjg(carLicPublishOrgEt.getText().toString());

        carVoRequest.setDlysjyxkz(carRoadLicEt.getText().toString());
        carVoRequest.setCar_long_type(carLongCode);

        // Files are added in this order: front licence, back licence, road licence, then side
        // photos. Each has a fixed form name the server reads.
        List<FileVo> list = new ArrayList<>();
        if(carLicII!=null){
            FileVo carFileVo = new FileVo();
            carFileVo.setForm_name("driving_photo");
            // Each photo goes through ImageUtil.compressImage first. The name, size and bytes sent all
            // come from the processed file, not the picked one. A licence photo that gives no file
            // is asked for again, and nothing is sent.
            File carFile = ImageUtil.compressImage(carLicII.path);
            if(carFile==null){
                v.setEnabled(true);
                toast("请提交行驶证正本照片");
                return;
            }
            carFileVo.setFile_name(carFile.getName());
            carFileVo.setFile_size(String.valueOf(carFile.length()));
            carFileVo.setFile(ImageUtil.FileToByte(carFile.getAbsolutePath()));
            list.add(carFileVo);
        }
        if(carLicBackII!=null){
            FileVo carBackFileVo = new FileVo();
            carBackFileVo.setForm_name("driving_fb_photo");
            File carBackFile = ImageUtil.compressImage(carLicBackII.path);
            if(carBackFile==null){
                v.setEnabled(true);
                toast("请提交行驶证副本照片");
                return;
            }
            carBackFileVo.setFile_name(carBackFile.getName());
            carBackFileVo.setFile_size(String.valueOf(carBackFile.length()));
            carBackFileVo.setFile(ImageUtil.FileToByte(carBackFile.getAbsolutePath()));
            list.add(carBackFileVo);
        }
        if(carRoadLicII!=null){
            FileVo carRoadLicFileVo = new FileVo();
            carRoadLicFileVo.setForm_name("dlysjyxkz_photo");
            File carRoadLicFile = ImageUtil.compressImage(carRoadLicII.path);
            if(carRoadLicFile==null){
                v.setEnabled(true);
                toast("请提交道路运输许可证照片");
                return;
            }
            carRoadLicFileVo.setFile_name(carRoadLicFile.getName());
            carRoadLicFileVo.setFile_size(String.valueOf(carRoadLicFile.length()));
            carRoadLicFileVo.setFile(ImageUtil.FileToByte(carRoadLicFile.getAbsolutePath()));
            list.add(carRoadLicFileVo);
        }

        if(selectImages!=null){

            for(int i=0;i<selectImages.size();i++){
                FileVo carSideFileVo = new FileVo();
                carSideFileVo.setForm_name("car_photo"+(i+1));
                File carSideFile = ImageUtil.compressImage(selectImages.get(i).path);
                // A side photo that yields no file is skipped without a message, and its number is
                // not reused. For example, with three photos where the second fails, car_photo1
                // and car_photo3 are sent.
                if(carSideFile==null){
                    continue;
                }
                carSideFileVo.setFile_name(carSideFile.getName());
                carSideFileVo.setFile_size(String.valueOf(carSideFile.length()));
                carSideFileVo.setFile(ImageUtil.FileToByte(carSideFile.getAbsolutePath()));
                list.add(carSideFileVo);
            }
        }

        regReq.setData(carVoRequest);
        regReq.setFiles(list);
        // The update endpoint is used only when a car was passed in; that request also carries the
        // car id.
        String requestUrl="";
        if(authFailCar!=null){
            requestUrl="https://api.example/app/driver/updateCar.json";
        }else{
            requestUrl="https://api.example/app/registerCar.json";
        }
        // LoadingDialogCallback shows the given message while the request runs; both overrides
        // call through to it.
        EncryptService.getInstance().postData(requestUrl, regReq, new LoadingDialogCallback(this, "正在提交认证信息...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                v.setEnabled(true);

                Logger.d("jztDriver", "onSuccess is " + response.body());

                // A body that cannot be parsed into HttpRes gives null, which is reported as a
                // network error.
                HttpRes httpRes = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<HttpRes>() {});
                if (httpRes == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // When a new login is needed, it returns without a toast and the screen stays
                // open.
                if (httpRes.needRelogin()) {
                    return;
                }
                if (!httpRes.isSuccess()) {
                    toast(httpRes.message);
                    return;
                }
                // Only a successful response reports RESULT_OK to the caller and closes this
                // screen; any other outcome leaves the form as it was for another try.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                v.setEnabled(true);
                super.onError(response);

                toast("请求错误");
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });

    }
    private void initCarInfo() {
    }
    /**
     * Binds the form views and sets up the side-photo grid. The dictionary read is posted to the
     * title view, so it runs on the main thread after onCreate returns rather than during it.
     */
    private void initChildView() {
        ((TextView)findViewById(R.id.title_tv)).setText("司机车辆认证");
        findViewById(R.id.title_tv).post(new Runnable() {
            @Override
            public void run() {
                initJSONData();
            }
        });
        carNumEt = findViewById(R.id.auth_car_num_et);
        carOwnerNameEt = findViewById(R.id.auth_car_owner_name_et);
        carLengthTv = findViewById(R.id.auth_car_length_tv);
        carWeightEt = findViewById(R.id.auth_car_weight_et);
        carNetWeightEt = findViewById(R.id.auth_car_net_weight_et);
        carBrandEt = findViewById(R.id.other_car_brand_et);
        carUseTypeEt=findViewById(R.id.auth_car_use_type_et);


        carVolumeEt=findViewById(R.id.auth_car_volume_et);
        carWidthEt=findViewById(R.id.auth_car_width_et);
        carHeightEt=findViewById(R.id.auth_car_height_et);
        carLengthEt=findViewById(R.id.auth_car_length_et);


        carColorTv = findViewById(R.id.auth_car_color_tv);
        carBrandTv = findViewById(R.id.car_brand_tv);
        carTypeTv  = findViewById(R.id.car_type_tv);
        carEnergyTv  = findViewById(R.id.car_oil_type_tv);

        carRoadLicEt=findViewById(R.id.car_road_lic_et);
        carVehicleNoEt=findViewById(R.id.car_vehicle_no_et);
        carEngineNoEt=findViewById(R.id.car_engine_num_et);

        carLicPublishOrgEt=findViewById(R.id.car_lic_publish_org_et);

        carLicRegDateTv=findViewById(R.id.car_lic_reg_date_tv);
        carLicPublishDateTv=findViewById(R.id.car_lic_publish_date_tv);
        carQuickTypeTv=findViewById(R.id.car_quick_type_tv);
        carLicIv=findViewById(R.id.id_car_license_iv);
        carLicBackIv=findViewById(R.id.id_car_lic_back_iv);
        roadLicIv=findViewById(R.id.id_road_transport_license_iv);
        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        // Side photos are laid out four to a row, and the adapter holds at most 4, matching the
        // limit openPickImage sets on the picker.
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());
        // This activity is passed as the ImagePick listener, so taps on the grid come back to
        // openPickImage.
        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this, this);
        mImagePickRecyclerViewAdapter.setMaxImgSize(4);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
    }
    /**
     * Unlike the other selectors, this one does not hide the keyboard before showing the picker.
     */
    public void selectDriverLicValidDate(View v){
        selectDateType=0;
        pvTime.show(v);
    }
    public void selectDriverLicValidEndDate(View v){
        hideInput();
        selectDateType=1;
        pvTime.show(v);

    }
    public void selectCarLicRegDate(View v){
        hideInput();
        selectDateType=2;
        pvTime.show(v);

    }
    public void selectCarLicPublishDate(View v){
        hideInput();
        selectDateType=3;
        pvTime.show(v);
    }
    public void selectDriverLicYear(View v){
        hideInput();
        selectDateType=4;
        pvTime.show(v);
    }
    /**
     * Each option picker is built on its first tap and reused afterwards. The listener uses the
     * chosen index options1 to read both the code and the label from the same list.
     */
    public void selectCarBrand(View v){
        hideInput();
        if (pvCarBrandOptions == null) {
            pvCarBrandOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Only the code is sent; the label is just shown.
                    selectCarBrandCode=optionsCarBrandItems.get(options1).code;
                    carBrandTv.setText(optionsCarBrandItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆品牌选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarBrandOptions.setPicker(optionsCarBrandItems);
        }
        pvCarBrandOptions.show();
    }

    public void selectCarOilType(View v){
        hideInput();
        if (pvCarEnergyOptions == null) {
            pvCarEnergyOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    selectCarEnergyCode=optionsCarEnergyItems.get(options1).code;
                    carEnergyTv.setText(optionsCarEnergyItems.get(options1).getPickerViewText());
                }
            }).setTitleText("燃油类型选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarEnergyOptions.setPicker(optionsCarEnergyItems);
        }
        pvCarEnergyOptions.show();
    }
    public void selectCarType(View v){

        hideInput();
        if (pvCarClassOptions == null) {
            pvCarClassOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    selectCarTypeCode=optionsCarClassItems.get(options1).code;
                    carTypeTv.setText(optionsCarClassItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆类型选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarClassOptions.setPicker(optionsCarClassItems);
        }
        pvCarClassOptions.show();
    }


    public void selectCarLong(View v){
        hideInput();
        if (pvCarLongOptions == null) {
            pvCarLongOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // This stores the length class code; the exact length typed in carLengthEt is
                    // sent separately as car_long.
                    carLongCode=optionsCarLongItems.get(options1).code;
                    carLengthTv.setText(optionsCarLongItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆长度选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarLongOptions.setPicker(optionsCarLongItems);
        }
        pvCarLongOptions.show();
    }
    private OptionsPickerView onePhotoPvOptions;
    private ArrayList<String> optionsPhotoItems = new ArrayList();
    /**
     * Offers two choices: index 0 starts the camera with recognition, and index 1 opens the
     * gallery. The choice list is filled once and shared with pickCarLicBack, while this picker is
     * rebuilt on each tap.
     */
    public void pickCarLicI(View v) {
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
                //返回的分别是三个级别的选中位置
                pickCarLicType(options1);
            }
        }).setTitleText("照片信息提交选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        onePhotoPvOptions.setPicker(optionsPhotoItems);
        onePhotoPvOptions.show();
    }

    /**
     * Always passes 1, so the road licence goes straight to the gallery, with no choice offered
     * and no recognition run.
     */
    public void pickRoadTransportLicenseBack(View v) {
        pickRoadTransportLicenseBackType(1);
    }

    public void pickCarLicBack(View v) {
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
                //返回的分别是三个级别的选中位置
                pickCarLicBackType(options1);
            }
        }).setTitleText("照片信息提交选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        onePhotoPvOptions.setPicker(optionsPhotoItems);
        onePhotoPvOptions.show();
    }
    /**
     * Index 0 starts the camera screen. Any other index opens the single-image gallery with
     * request 1007, which onActivityResult routes to the front licence. Mode and limit are reset
     * because openPickImage may have left the shared picker in multi-mode.
     */
    private void pickCarLicType(int type) {
        if (type == 0) {
            CameraActivity.toCameraActivity(this, 4);
        } else {
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(AuthDriverCarActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 1007);
        }

    }
    /**
     * Same as the front licence, but the gallery result comes back under 11008 and fills the back
     * licence.
     */
    private void pickCarLicBackType(int type) {
        if (type == 0) {
            CameraActivity.toCameraActivity(this, 5);
        } else {
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(AuthDriverCarActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 11008);
        }

    }

    /**
     * Gallery result comes back under 11009 and fills the road licence.
     */
    private void pickRoadTransportLicenseBackType(int type) {
        if (type == 0) {
            CameraActivity.toCameraActivity(this, 6);
        } else {
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(AuthDriverCarActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 11009);
        }

    }
    /**
     * Routes first by result code, then by request code. A gallery result carries items for 1004
     * (side photos) and for 1007, 11008 and 11009 (licences). A preview back press for 1005
     * returns the edited side-photo list. Result code 18 from the camera, with 36 or 37, handles
     * the front or back licence shot.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if(data!=null && requestCode == 1004) {
                if (selectImages == null) {
                    selectImages = new ArrayList<>();
                }
                ArrayList images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // A camera shot is appended to the current list, unless the list is already at the
                // picker limit; for example, with 4 of 4 photos the shot is dropped with a toast.
                // A gallery pick replaces the whole list, because the grid was started with the
                // current list in its extras.
                boolean fromCamera = data.getBooleanExtra("fromCamera", false);
                if (fromCamera) {
                    if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return ;
                    }
                    selectImages.addAll(images);
                } else {
                    selectImages = images;
                }
                mImagePickRecyclerViewAdapter.setData(selectImages);
            } else if (requestCode == 1007) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Only a result with exactly one image is taken. Any other count keeps the
                    // earlier image.
                    if (images.size() == 1) {
                        carLicII = images.get(0);
                        TransportHelper.getInstance().loadLocalImg(carLicIv, carLicII.path);

                    }
                }
            } else if (requestCode == 11008) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    if (images.size() == 1) {
                        carLicBackII = images.get(0);
                        TransportHelper.getInstance().loadLocalImg(carLicBackIv, carLicBackII.path);

                    }
                }
            } else if (requestCode == 11009) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    if (images.size() == 1) {
                        carRoadLicII = images.get(0);
                        TransportHelper.getInstance().loadLocalImg(roadLicIv, carRoadLicII.path);

                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if(data!=null && requestCode == 1005) {
                // The preview returns the list after any deletions, and it replaces the side
                // photos.
                selectImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if(selectImages!=null){
                    mImagePickRecyclerViewAdapter.setData(selectImages);
                }
            }
        } else if (resultCode == 18) {
            // 相机拍照返回，识别行驶证
            if (requestCode == 36) {
                // An existing item is reused, so a camera shot overwrites the path of an earlier
                // gallery pick.
                if (carLicII == null) {
                    carLicII = new ImageItem();
                }
                carLicII.path = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(carLicII.path)) {
                    TransportHelper.getInstance().loadLocalImg(carLicIv, carLicII.path);
                }

                // The shot is sent as base64 with side "face". Fields from the response overwrite
                // the form when it arrives, including anything the user typed in the meantime.
                String base64Image = ImageUtil.encodeBase64Img(carLicII.path);
                EncryptService.getInstance().postOcrData("https://dm-53.data.aliyun.com/rest/160601/ocr/ocr_vehicle.json", base64Image, "face", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A missing, non-200 or empty response tells the user to fill in by hand.
                        // A body that does not parse is ignored without a message.
                        if (response == null || response.code() != 200 || TextUtils.isEmpty(response.body())) {
                            toast("自动识别暂不能使用，使用手动添加方式");
                            return;
                        }
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        JSONObject carLicJo = FastJsonUtils.parseObject(response.body());
                        if (carLicJo == null) {
                            return;
                        }
                        // getString gives null for a missing key, and setText treats null as empty
                        // text, so a key the response lacks clears that field.
                        carNumEt.setText(carLicJo.getString("plate_num"));
                        carOwnerNameEt.setText(carLicJo.getString("owner"));
                        carUseTypeEt.setText(carLicJo.getString("use_character"));
                        carVehicleNoEt.setText(carLicJo.getString("vin"));
                        carEngineNoEt.setText(carLicJo.getString("engine_num"));
                        // Recognised dates are converted by DateUtil.parseOcrDate before being
                        // placed in the date fields.
                        carLicRegDateTv.setText(DateUtil.parseOcrDate(carLicJo.getString("register_date")));
                        carLicPublishDateTv.setText(DateUtil.parseOcrDate(carLicJo.getString("issue_date")));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
                return;
            }  else if (requestCode == 37) {
                if (carLicBackII == null) {
                    carLicBackII = new ImageItem();
                }
                carLicBackII.path = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(carLicBackII.path)) {
                    TransportHelper.getInstance().loadLocalImg(carLicBackIv, carLicBackII.path);
                }

                String base64Image = ImageUtil.encodeBase64Img(carLicBackII.path);

                EncryptService.getInstance().postOcrData("https://dm-53.data.aliyun.com/rest/160601/ocr/ocr_vehicle.json", base64Image, "back", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null || response.code() != 200 || TextUtils.isEmpty(response.body())) {
                            toast("自动识别暂不能使用，使用手动添加方式");
                            return;
                        }
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        JSONObject carLicJo = FastJsonUtils.parseObject(response.body());
                        if (carLicJo == null) {
                            return;
                        }
                        // Weights lose their unit so they pass the integer check in checkAuth. For
                        // example "1495KG" is lowercased to "1495kg" and becomes "1495".
                        String ocrValue = carLicJo.getString("approved_load");
                        if (!TextUtils.isEmpty(ocrValue)) {
                            ocrValue = ocrValue.toLowerCase();
                            ocrValue = ocrValue.replace("kg", "");
                            carWeightEt.setText(ocrValue);
                        }
                        ocrValue = carLicJo.getString("gross_mass");
                        if (!TextUtils.isEmpty(ocrValue)) {
                            ocrValue = ocrValue.toLowerCase();
                            ocrValue = ocrValue.replace("kg", "");
                            carNetWeightEt.setText(ocrValue);
                        }
                        ocrValue = carLicJo.getString("overall_dimension");
                        if (!TextUtils.isEmpty(ocrValue)) {
                            ocrValue = ocrValue.toLowerCase();
                            // For example "5995x2050x2850mm" loses the trailing "mm" and splits
                            // into length 5995, width 2050 and height 2850. Any split that does
                            // not give exactly three parts leaves the size fields unchanged.
                            String[] split = StringUtils.removeEnd(ocrValue,"mm").split("x");
                            if (split!=null && split.length==3) {
                                carLengthEt.setText(split[0]);
                                carWidthEt.setText(split[1]);
                                carHeightEt.setText(split[2]);
                            }


                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);


                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
                return;
            }
        }
    }

    /**
     * 添加线路
     */
    public void addLine(View v) {
        open(SelectDriverLineActivity.class,1017);
    }

    @Override
    public void openPickImage(ImageItem imageItem) {
        if (null == imageItem) {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(4);
            Intent intent = new Intent(AuthDriverCarActivity.this, ImageGridActivity.class);
            intent.putExtra("IMAGES",selectImages);
            startActivityForResult(intent, 1004);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectImages);
            intent.putExtra("selected_image_position", selectImages.indexOf(imageItem));
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1005);
        }
    }
    /**
     * Replaces each option list with the dictionary list held by TransportHelper. It expects that
     * data to be loaded, and a picker uses whichever list exists when it is first opened.
     */
    protected void initJSONData() {//读取字典数据
        DictBean dictBean = TransportHelper.getInstance().getmDictRes().data;
        optionsCarLongItems = dictBean.dict.car_long;
        optionsCarClassItems = dictBean.dict.car_type;
        optionsCarTypeItems=dictBean.dict.jycar_type;
        optionsCarBrandItems= dictBean.dict.car_brand;
        optionsCarEnergyItems= dictBean.dict.car_energy_type;
        optionsCarColorItems=dictBean.dict.carColor;
    }
    /**
     * Flips editPhoto and the button label. Switching back also re-attaches the grid adapter, so
     * the side photos are shown again.
     */
    public void repickImage(View v){

        if(editPhoto){
            ((TextView)v).setText("重选图片");

        }else{
            ((TextView)v).setText("返回");
            activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);

        }
        editPhoto=!editPhoto;
    }

    public void selectCarColor(View view) {
        hideInput();
        if (pvCarColorOptions == null) {
            pvCarColorOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    carColorTv.setText(optionsCarColorItems.get(options1).name);
                    selectCarColorCode=optionsCarColorItems.get(options1).code;
                }
            }).setTitleText("车牌类型选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarColorOptions.setPicker(optionsCarColorItems);
        }
        pvCarColorOptions.show();
    }

    public void selectCarQuickType(View view) {
        hideInput();
        if (pvCarTypeOptions == null) {
            pvCarTypeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    selectCarQuickTypeCode=optionsCarTypeItems.get(options1).code;
                    carQuickTypeTv.setText(optionsCarTypeItems.get(options1).getPickerViewText());
                }
            }).setTitleText("快捷分类选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvCarTypeOptions.setPicker(optionsCarTypeItems);
        }
        pvCarTypeOptions.show();
    }

    /**
     * Set while photoListener is running, so a second tap during that call is ignored; it is
     * cleared as soon as the viewer has been started.
     */
    private boolean preventDoubleClick=false;
    /**
     * Opens the full-screen viewer with the image URLs and index stored in the view's tags. For a
     * single image it passes the tapped view's on-screen rectangle. For several images it passes
     * the rectangles of every child of the parent, in child order, so the index lines up with the
     * list.
     */
    private View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(preventDoubleClick){
                return;
            }
            preventDoubleClick = true;
            int index = (int) v.getTag(R.id.photo_view_index_tag);
            String[] imgUrls = (String[])v.getTag(R.id.photo_view_img_urls);
            ArrayList<Rect> rectList = new ArrayList<>();
            if(imgUrls.length==1){
                Rect rec = new Rect();
                v.getGlobalVisibleRect(rec);
                rectList.add(rec);
            }else{
                ViewGroup parent = (ViewGroup)v.getParent();
                int childCount = parent.getChildCount();
                for(int i = 0;i < childCount;i++){
                    Rect rec = new Rect();
                    parent.getChildAt(i).getGlobalVisibleRect(rec);
                    rectList.add(rec);
                }
            }

            Intent intent = new Intent(AuthDriverCarActivity.this, PhotoActivity.class);
            intent.putExtra("imgUrls", imgUrls);
            intent.putExtra("index", index);
            intent.putExtra("bounds", rectList);
            startActivity(intent);
            // Passing 0 for both the enter and exit animation turns off the usual window
            // transition when the viewer opens.
            overridePendingTransition(0,0);
            preventDoubleClick = false;
        }
    };

}
