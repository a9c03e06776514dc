/*
 * Confirms a delivery step for one train: the driver may attach photos and a remark, and the
 * screen posts them with the current location to the server. onCreate reads the train from the
 * intent, configures the shared ImagePicker singleton and builds the views, and the run status
 * chooses the labels there and the endpoint in confirmPick. Picking flows from openPickImage to
 * the picker screens and back through onActivityResult into selectImages. confirmPick compresses
 * those photos and uploads them in a single request, finishing with RESULT_OK when the server
 * reports success.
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
import com.garneno.transport.model.request.DeliveryTrainListVo;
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

public class DeliveryProcessConfirmActivity extends BaseActivity implements ImagePick {

    private EditText remarkEt;
    private Button checkBtn;

    private RecyclerView activityPubImgRv;
    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    /**
     * Current photo selection; null until the first picker result, then replaced or appended in
     * onActivityResult and read by confirmPick.
     */
    private ArrayList<ImageItem> selectImages;

    private DeliveryTrainListVo mDeliveryTrainListVo;
    private TextView deliveryProcessNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view hierarchy already exists when
        // BaseActivity's onCreate runs.
        setContentView(R.layout.activity_delivery_porcess_confirm);

        super.onCreate(savedInstanceState);

        mDeliveryTrainListVo = (DeliveryTrainListVo) getIntent().getSerializableExtra("DeliveryTrainListVo");

        // Without the train extra the screen finishes at once and skips picker and view setup.
        if (mDeliveryTrainListVo == null) {
            finish();
            return;
        }

        initImagePicker();
        initView();

        // Location updates start only when no fix is cached; confirmPick reads the cached fix at
        // tap time, so a fix that arrives meanwhile is still sent.
        if (TransportHelper.getInstance().mCurrentLocation == null) {
            TransportHelper.getInstance().startLocService();
        }
    }

    /**
     * Resets the process-wide ImagePicker singleton to single-select, no crop, limit five;
     * openPickImage switches it to multi-select before opening the grid, and these settings
     * persist for any other screen using the singleton.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(5);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
    }

    private void initView() {

        deliveryProcessNameTv = findViewById(R.id.delivery_process_name_tv);
        remarkEt = findViewById(R.id.remark_et);
        checkBtn = findViewById(R.id.check_btn);

        TextView titleTv = findViewById(R.id.title_tv);
        // Both texts first get the generic name for the run status; statuses "4" and "5" overwrite
        // them just below.
        titleTv.setText(TransportHelper.getInstance().showDeliveryProcessName(mDeliveryTrainListVo.getRunStatus()));
        checkBtn.setText(TransportHelper.getInstance().showDeliveryProcessName(mDeliveryTrainListVo.getRunStatus()));

        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());

        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this, this);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);

        mImagePickRecyclerViewAdapter.setMaxImgSize(5);

        // Status "4" is worded as arrival at the shipping point and "5" as loading finished; any
        // other status keeps the generic name.
        if (StringUtils.equals(mDeliveryTrainListVo.getRunStatus(), "4")) {
            deliveryProcessNameTv.setText("请确认车辆已经到达发货地点，即将装货状态");
            checkBtn.setText("到达发货地");
            titleTv.setText("到达发货地");

        } else if (StringUtils.equals(mDeliveryTrainListVo.getRunStatus(), "5")) {
            deliveryProcessNameTv.setText("请确认车辆已经完成装货，即将出发");
            titleTv.setText("批量装货");
            checkBtn.setText("装货完成");
        }
    }

    /**
     * The tapped view is disabled before posting and re-enabled in both onSuccess and onError,
     * which blocks a second submission while the request is in flight; the offline check returns
     * before disabling, so the button stays usable.
     */
    public void confirmPick(final View v) {

        if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
            toast("网络错误，请检查后再试");
            return;
        }

        v.setEnabled(false);
        RequestVo<RequestDeliveryProcessVo> request = new RequestVo<>();
        RequestDeliveryProcessVo deliveryVo = new RequestDeliveryProcessVo();

        deliveryVo.setTrainCode(mDeliveryTrainListVo.getTrainCode());
        deliveryVo.setRemark(remarkEt.getText().toString());

        // Location fields are set only for a fix whose error code is LOCATION_SUCCESS; otherwise
        // the request goes without them.
        if (TransportHelper.getInstance().mCurrentLocation != null && TransportHelper.getInstance().mCurrentLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            deliveryVo.setGps_type("2");
            deliveryVo.setGps_add(TransportHelper.getInstance().mCurrentLocation.getAddress());
            deliveryVo.setGps_lat(String.valueOf(TransportHelper.getInstance().mCurrentLocation.getLatitude()));
            deliveryVo.setGps_lng(String.valueOf(TransportHelper.getInstance().mCurrentLocation.getLongitude()));
        }

        request.setData(deliveryVo);
        List<FileVo> fileList = new ArrayList<>();

        if (selectImages != null) {
            for (int i = 0; i < selectImages.size(); i++) {
                FileVo file = new FileVo();
                // Form names count from one in selection order, e.g. three photos give photo1,
                // photo2 and photo3.
                file.setForm_name("photo" + (i + 1));
                // When compressImage returns null, the original file at the picked path is sent
                // instead.
                File resultFile = ImageUtil.compressImage(selectImages.get(i).path);
                if (resultFile==null){
                    resultFile = new File(selectImages.get(i).path);
                }

                if (resultFile != null) {
                    file.setFile_name(resultFile.getName());
                    file.setFile_size(String.valueOf(resultFile.length()));
                    file.setFile(ImageUtil.FileToByte(resultFile.getAbsolutePath()));
                    fileList.add(file);
                }
            }
        }

        // setFiles is called only when at least one photo was added.
        if (!fileList.isEmpty()) {
            request.setFiles(fileList);
        }
        // The arrival endpoint is the default, so every status except "5" posts there.
        String requestUrl = "https://api.delivery.example/app/delivery/arriveStar.json";

        if (StringUtils.equals(mDeliveryTrainListVo.getRunStatus(), "4")) {
            requestUrl = "https://api.delivery.example/app/delivery/arriveStar.json";

        } else if (StringUtils.equals(mDeliveryTrainListVo.getRunStatus(), "5")) {
            requestUrl = "https://api.delivery.example/app/delivery/bulkLoading.json";
        }
        // requestUrl is reassigned above, so the anonymous callback needs this final copy to
        // capture it.
        final String logRequestUrl = requestUrl;

        EncryptService.getInstance()
                .postData(requestUrl,
                        request, new LoadingDialogCallback(DeliveryProcessConfirmActivity.this, "正在加载中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        v.setEnabled(true);
                        Logger.d("jztDriver", logRequestUrl + "-------onSuccess is " + response.body());
                        ResponseVo responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                        });

                        // An unparseable body gives a generic error toast and needRelogin returns
                        // without one; a failed result shows the server message and leaves the
                        // screen open for a retry, and only success sets RESULT_OK and finishes.
                        if (responseVo == null) {
                            toast("请求网络错误，请稍后再试");
                            return;
                        } else if (responseVo.needRelogin()) {
                            return;
                        } else if (!responseVo.isSuccess()) {
                            toast(responseVo.getMessage());
                        } else {
                            toast(responseVo.getMessage());

                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        v.setEnabled(true);
                        toast("请求网络错误，请稍后再试");

                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1004) {
                if (selectImages == null) {
                    selectImages = new ArrayList<>();
                }

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                //判断是否是自定义相机返回
                boolean isFromCamera = data.getBooleanExtra("fromCamera", false);
                // A camera result is appended unless the list already holds exactly the select
                // limit, e.g. 5 images against a limit of 5 shows the limit toast and keeps the
                // list; a gallery result replaces the list, since the grid was opened with the
                // current selection in the IMAGES extra.
                if (isFromCamera) {
                    if (selectImages != null && selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return;
                    }

                    selectImages.addAll(images);
                } else {
                    selectImages = images;
                }

                mImagePickRecyclerViewAdapter.setData(selectImages);

            } else {
                // Reached when the grid result carries no data or a different request code.
                toast("未选中图片");
            }

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 1005) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");

                // The preview's list replaces the selection outright; if it is null, selectImages
                // becomes null while the adapter keeps its old data.
                selectImages = images;
                if (selectImages != null) {
                    mImagePickRecyclerViewAdapter.setData(selectImages);
                }
            }
        }
    }

    @Override
    public void openPickImage(ImageItem imageItem) {
        // A null item opens the gallery grid seeded with the current selection; any other item
        // opens the preview positioned at that item's index in selectImages.
        if (imageItem == null) {

            //选择本地图片
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(5);

            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selectImages);
            startActivityForResult(intent, 1004);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectImages);
            intent.putExtra("selected_image_position", selectImages.indexOf(imageItem));
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1005);
        }
    }
}
