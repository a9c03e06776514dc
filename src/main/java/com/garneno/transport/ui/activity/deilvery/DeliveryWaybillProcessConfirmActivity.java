/*
 * Lets a courier confirm a waybill step, either arrival at the delivery point or signing, with an
 * optional remark, up to five photos and the current location. onCreate takes the waybill from the
 * intent, configures the shared ImagePicker instance, sets the texts from the waybill's process
 * code, and starts location if no fix is held yet. Photo selection runs through openPickImage and
 * onActivityResult, which keep selectImages and the grid adapter in step. confirmPick packs
 * remark, location and photos into one post through EncryptService, with a URL chosen by the
 * process code, and finishes with RESULT_OK on success.
 */
package com.garneno.transport.ui.activity.deilvery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestDeliveryProcessVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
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
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 运单流程，确认到货/确认签收
 */
public class DeliveryWaybillProcessConfirmActivity extends BaseActivity implements ImagePick {
    private TextView deliveryProcessNameTv;
    private EditText remarkEt;
    private Button checkBtn;
    private RecyclerView activityPubImgRv;//图片选择
    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    /**
     * Current photo selection; it is null until the first pick returns, and onActivityResult
     * replaces it or appends to it.
     */
    private ArrayList<ImageItem> selectImages;

    private DeliveryWaybillVo detail;//运单信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_porcess_confirm);
        super.onCreate(savedInstanceState);

        detail = (DeliveryWaybillVo) getIntent().getSerializableExtra("DeliveryWaybillDetail");
        if (detail == null) {
            finish();
            return;
        }
        initImagePicker();
        initView();

        // A location request is started only when none is cached, so a fix may be available by the
        // time confirmPick reads it; otherwise confirmPick sends no GPS fields.
        if (TransportHelper.getInstance().mCurrentLocation == null) {
            TransportHelper.getInstance().startLocService();
        }
    }

    /**
     * The picker is a shared instance, so these settings apply to later picks from this screen;
     * openPickImage switches it to multi mode before opening the grid.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(5);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initView() {
        deliveryProcessNameTv = findViewById(R.id.delivery_process_name_tv);
        remarkEt = findViewById(R.id.remark_et);
        checkBtn = findViewById(R.id.check_btn);

        TextView topTitleTv = findViewById(R.id.title_tv);
        // The title and the button both first get the generic name for the process code; the
        // branches below replace them for codes 6, 7 and 8.
        topTitleTv.setText(TransportHelper.getInstance().showDeliveryProcessName(detail.getProcess()));
        checkBtn.setText(TransportHelper.getInstance().showDeliveryProcessName(detail.getProcess()));

        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        // Photos show four per row, and the adapter caps the grid at five photos, matching the
        // picker's limit.
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());
        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this, this);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        mImagePickRecyclerViewAdapter.setMaxImgSize(5);//设置最大图片数

        // Code 6 confirms arrival at the delivery point and codes 7 and 8 confirm signing; any
        // other code keeps the generic texts.
        if (StringUtils.equals(detail.getProcess(), "6")) {
            deliveryProcessNameTv.setText("请确认车辆已经到达收货地点，即将签收");
            checkBtn.setText("到达收货地");
            TextView titleTv = findViewById(R.id.title_tv);
            titleTv.setText("到达收货地");
        } else if (StringUtils.equals(detail.getProcess(), "7") || StringUtils.equals(detail.getProcess(), "8")) {
            deliveryProcessNameTv.setText("请确认车辆已经到达收货地点，客户已签收");
            TextView titleTv = findViewById(R.id.title_tv);
            titleTv.setText("签收");
            checkBtn.setText("确认签收");
        }
    }

    public void confirmPick(final View view) {
        // The offline check returns before the button is disabled, so the button stays usable.
        if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
            toast("网络错误，请检查后再试");
            return;
        }
        // The tapped view stays disabled until onSuccess or onError enables it again, blocking
        // repeated posts while one is in flight.
        view.setEnabled(false);
        RequestVo<RequestDeliveryProcessVo> requestVo = new RequestVo<>();
        RequestDeliveryProcessVo requestTrainVo = new RequestDeliveryProcessVo();
        requestTrainVo.setTrainCode(detail.getTrainCode());
        requestTrainVo.setMainCode(detail.getMainCode());
        requestTrainVo.setRemark(remarkEt.getText().toString());
        // Location fields are filled only for a cached fix whose error code is LOCATION_SUCCESS;
        // otherwise the request carries no GPS data.
        if (TransportHelper.getInstance().mCurrentLocation != null) {
            if (TransportHelper.getInstance().mCurrentLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                requestTrainVo.setGps_type("2");
                requestTrainVo.setGps_add(TransportHelper.getInstance().mCurrentLocation.getAddress());
                requestTrainVo.setGps_lat(TransportHelper.getInstance().mCurrentLocation.getLatitude() + "");
                requestTrainVo.setGps_lng(TransportHelper.getInstance().mCurrentLocation.getLongitude() + "");
            }
        }
        requestVo.setData(requestTrainVo);
        List<FileVo> fileList = new ArrayList<>();
        if (selectImages != null) {
            for (int i = 0; i < selectImages.size(); i++) {
                FileVo file = new FileVo();
                // Form names run photo1, photo2 and so on in selection order, so three photos give
                // photo1 to photo3.
                file.setForm_name("photo" + (i + 1));
                // When compressImage returns null, the original file at the picked path is sent
                // instead.
                File imgFile = ImageUtil.compressImage(selectImages.get(i).path);
                if (imgFile == null) {
                    imgFile = new File(selectImages.get(i).path);
                }
                if (imgFile != null) {
                    file.setFile_name(imgFile.getName());
                    file.setFile_size(String.valueOf(imgFile.length()));
                    // Each photo is sent as the whole file's bytes, together with its name and its
                    // length as a decimal string.
                    file.setFile(ImageUtil.FileToByte(imgFile.getAbsolutePath()));
                    fileList.add(file);
                }
            }
        }
        // The file list is attached only when at least one photo was packed.
        if (!fileList.isEmpty())
            requestVo.setFiles(fileList);

        // Any process code other than 6, 7 or 8 falls back to the arrival URL set here.
        String url = "https://app.transport.example/app/delivery/arriveEnd.json";
        if (StringUtils.equals(detail.getProcess(), "6")) {
            url = "https://app.transport.example/app/delivery/arriveEnd.json";
        } else if (StringUtils.equals(detail.getProcess(), "7") || StringUtils.equals(detail.getProcess(), "8")) {
            url = "https://app.transport.example/app/delivery/signing.json";
        }
        // url is reassigned above, so a final copy is needed for use inside the callback.
        final String logRequestUrl = url;
        EncryptService.getInstance().postData(url, requestVo, new LoadingDialogCallback(this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                view.setEnabled(true);
                Logger.d("jztDriver", logRequestUrl + "-------onSuccess is " + response.body());
                ResponseVo responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {});
                // A body that cannot be parsed gets a generic network-error toast.
                if (responseVo == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // When the response asks for a new login, nothing more is shown here.
                if (responseVo.needRelogin()) {
                    return;
                }
                // Both outcomes show the server's message, but only success sets RESULT_OK and
                // closes the screen.
                if (!responseVo.isSuccess()) {
                    toast(responseVo.getMessage());
                } else {
                    toast(responseVo.getMessage());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                view.setEnabled(true);
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS with request 1004 comes back from the grid opened by openPickImage; a
        // missing intent or another request code only shows a toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1004) {
                if (selectImages == null) {
                    selectImages = new ArrayList<>();
                }
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                boolean isFromCamera = data.getBooleanExtra("fromCamera", false);
                // A camera shot is appended to the selection; it is refused with a toast when the
                // list already holds exactly the limit, for example five photos.
                if (isFromCamera) {
                    if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return;
                    }
                    selectImages.addAll(images);
                } else {
                    // A gallery result replaces the whole list; the grid was opened with the
                    // current selection.
                    selectImages = images;
                }
                mImagePickRecyclerViewAdapter.setData(selectImages);
            } else {
                toast("未选中图片");
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 1005) {
                // The preview returns its list after any deletions, replacing the selection; the
                // adapter is refreshed only when a list came back.
                selectImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (selectImages != null)
                    mImagePickRecyclerViewAdapter.setData(selectImages);
            }
        }
    }

    @Override
    public void openPickImage(ImageItem imageItem) {
        // A null item stands for the add slot: the picker switches to multi mode with a limit of
        // five and opens the grid with the current selection under request 1004.
        if (imageItem == null) {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(5);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selectImages);
            startActivityForResult(intent, 1004);
        } else {
            // A tapped photo opens the preview at its position in selectImages under request 1005,
            // whose result onActivityResult handles.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectImages);
            intent.putExtra("selected_image_position", selectImages.indexOf(imageItem));
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1005);
        }
    }
}
