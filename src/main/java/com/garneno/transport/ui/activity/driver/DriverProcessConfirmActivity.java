/*
 * Lets a driver confirm the next step of a child waybill: it shows the waybill, collects a remark
 * and up to five photos, and posts them with the last location fix to an endpoint chosen by the
 * waybill's process code, "4" through "7". onCreate reads the waybill from the intent and closes
 * the screen without one, and initView picks button and title text from the same code. Photo
 * picking runs from the adapter's openPickImage callback to the picker or preview screen, and
 * onActivityResult stores the returned list in selectImages and hands it back to the adapter.
 * confirmPick builds the request and starts, stops or sends tracking data through the
 * TransportHelper singleton, whose mCurrentLocation is the shared location source. It also posts a
 * separate GPS point through uploadGps, and on success it returns RESULT_OK and finishes.
 */
package com.garneno.transport.ui.activity.driver;

import android.app.Activity;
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
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestDriverProcessVo;
import com.garneno.transport.model.request.RequestGpsList;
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
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DriverProcessConfirmActivity extends BaseActivity implements ImagePick {

    private TextView xmNameTv;
    private TextView wayBillCodeTv;
    private EditText remarkEt;
    /**
     * Holds the waybill passed under the "wayBillDetail" extra. It is non-null once onCreate gets
     * past its check, and its process code decides the titles, the endpoint and what happens after
     * success.
     */
    private ChildWaybillVo wayBillDetail;
    /**
     * Stays null until the first pick returns. Its order sets the form names photo1..photoN in
     * confirmPick, and the adapter shows this same list.
     */
    private ArrayList<ImageItem> selectImages;
    private RecyclerView activityPubImgRv;
    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    private Button checkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_porcess_confirm);
        super.onCreate(savedInstanceState);
        wayBillDetail = (ChildWaybillVo) getIntent().getSerializableExtra("wayBillDetail");
        // With no waybill there is nothing to confirm, and the return keeps initView from reading
        // its fields.
        if (wayBillDetail == null) {
            this.finish();
            return;
        }
        initImagePicker();
        initView();
        // Location is started here only when no fix is cached yet, so that confirmPick is more
        // likely to find mCurrentLocation set.
        if (TransportHelper.getInstance().mCurrentLocation == null) {
            TransportHelper.getInstance().startLocService();
        }
    }

    /**
     * These settings are stored on the ImagePicker singleton, so they apply to any later use of
     * the picker until changed. openPickImage switches it to multi mode before opening the grid.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(5);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.driver_confirm_pick);
        xmNameTv = findViewById(R.id.xm_name_tv);
        wayBillCodeTv = findViewById(R.id.way_bill_code_tv);
        remarkEt = findViewById(R.id.remark_et);
        if (wayBillDetail != null) {
            xmNameTv.setText("项目名称：" + wayBillDetail.getXmName());
            wayBillCodeTv.setText("运单号：" + wayBillDetail.getChild_code());
        }
        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        // Selected photos are shown four per row.
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());

        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this, this);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        // The adapter's cap of 5 matches the picker's select limit, so the list shown never needs
        // more tiles than can be picked.
        mImagePickRecyclerViewAdapter.setMaxImgSize(5);

        checkBtn = findViewById(R.id.check_btn);
        // Maps the process code to labels: "4" arrive, "5" pick success, "6" arrival reception,
        // "7" upload sign. Any other code keeps the layout's button text and the title set at the
        // top of this method.
        if (StringUtils.equals(wayBillDetail.getChildProcess(), "4")) {
            this.checkBtn.setText(R.string.arrive_btn);
            ((TextView) findViewById(R.id.title_tv)).setText(R.string.arrive_btn);
        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "5")) {
            this.checkBtn.setText(R.string.pick_success);
            ((TextView) findViewById(R.id.title_tv)).setText(R.string.pick_success);
        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "6")) {
            this.checkBtn.setText(R.string.arrival_reception);
            ((TextView) findViewById(R.id.title_tv)).setText(R.string.arrival_reception);
        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "7")) {
            this.checkBtn.setText(R.string.upload_sign);
            ((TextView) findViewById(R.id.title_tv)).setText(R.string.upload_sign);
        }
    }

    /**
     * The view is the pressed button. It is disabled before the request and enabled again in both
     * callbacks, so one tap sends one request, while the early returns above that point leave it
     * enabled.
     */
    public void confirmPick(final View view) {
        if (!checkNetWorkEffect()) {
            toast("没有网络");
            return;
        }
        // Only step "7" requires at least one photo; the other steps may be sent with none.
        if (StringUtils.equals(wayBillDetail.getChildProcess(), "7")) {
            if (selectImages == null || selectImages.isEmpty()) {
                toast("请上传签收单拍照");
                return;
            }
        }
        view.setEnabled(false);
        RequestVo<RequestDriverProcessVo> request = new RequestVo();
        RequestDriverProcessVo processVo = new RequestDriverProcessVo();
        processVo.setMain_code(wayBillDetail.getMain_code());
        processVo.setChild_code(wayBillDetail.getChild_code());
        processVo.setBid_code(wayBillDetail.getBid_code());
        processVo.setRemark(remarkEt.getText().toString());
        // Location fields are filled only when a fix is cached and reported success; otherwise the
        // request goes out without them.
        if (TransportHelper.getInstance().mCurrentLocation != null) {
            if (TransportHelper.getInstance().mCurrentLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                processVo.setGps_type("2");
                processVo.setGps_add(TransportHelper.getInstance().mCurrentLocation.getAddress());
                processVo.setGps_lat(String.valueOf(TransportHelper.getInstance().mCurrentLocation.getLatitude()));
                processVo.setGps_lng(String.valueOf(TransportHelper.getInstance().mCurrentLocation.getLongitude()));
            }
        }
        request.setData(processVo);
        List<FileVo> files = new ArrayList();
        if (selectImages != null) {
            // For example, three selected images become parts photo1, photo2 and photo3, in list
            // order.
            for (int index = 0; index < selectImages.size(); index++) {
                FileVo fileVo = new FileVo();
                fileVo.setForm_name("photo" + (index + 1));
                // When compressImage returns null the original file is sent instead, so an image is
                // never dropped because of processing.
                File file = ImageUtil.compressImage(selectImages.get(index).path);
                if (file == null) {
                    file = new File(selectImages.get(index).path);
                }
                if (file != null) {
                    fileVo.setFile_name(file.getName());
                    fileVo.setFile_size(String.valueOf(file.length()));
                    // The whole file is read into memory as bytes and sent inside the request.
                    fileVo.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
                    files.add(fileVo);
                }
            }
        }
        // A request without photos carries no file list at all rather than an empty one.
        if (!files.isEmpty()) {
            request.setFiles(files);
        }
        // The default is the step "4" endpoint, which is also what an unknown process code gets.
        String url = "https://app.transport.example/app/driver/arrivalsDelivery.json";
        if (StringUtils.equals(wayBillDetail.getChildProcess(), "4")) {
            //到达装货地
            url = "https://app.transport.example/app/driver/arrivalsDelivery.json";
            // Step "4" starts tracking, step "6" stops it, and step "7" sends stored points by
            // waybill code. In each case uploadGps sends its own request and does not wait for the
            // main post below.
            TransportHelper.getInstance().startLocation(this, wayBillDetail);
            uploadGps(TransportHelper.getInstance().mCurrentLocation);
        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "5")) {
            //装货完成
            url = "https://app.transport.example/app/driver/loadingSuccess.json";
            uploadGps(TransportHelper.getInstance().mCurrentLocation);
        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "6")) {
            //抵达收货地请求
            url = "https://app.transport.example/app/driver/arrivalsReceipt.json";
            TransportHelper.getInstance().stopLocation(this, wayBillDetail);
            uploadGps(TransportHelper.getInstance().mCurrentLocation);
        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "7")) {
            //签收运单
            url = "https://app.transport.example/app/driver/signing.json";
            uploadGps(TransportHelper.getInstance().mCurrentLocation);
            TransportHelper.getInstance().sendGpsByCode(wayBillDetail.getMain_code(), wayBillDetail.getChild_code(), 0L);
        }
        // A final copy is needed because url is reassigned above and cannot be captured by the
        // anonymous callback.
        final String logRequestUrl = url;

        EncryptService.getInstance().postData(url, request, new LoadingDialogCallback(this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply is checked in order: unparsable body shows a generic error,
                // needRelogin returns silently, and a failed result shows the server's message.
                // Only a success reaches the step-specific work below.
                super.onSuccess(response);
                view.setEnabled(true);
                Logger.d("jztDriver", logRequestUrl + "-------onSuccess is " + response.body());
                ResponseVo vo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                if (vo == null) {
                    DriverProcessConfirmActivity.this.toast("请求网络错误，请稍后再试");
                    return;
                }
                if (vo.needRelogin()) {
                    return;
                }
                if (!vo.isSuccess()) {
                    DriverProcessConfirmActivity.this.toast(vo.getMessage());
                    return;
                }
                // After "5" succeeds, the current waybill is reloaded after 3 seconds. The delayed
                // task is queued on a view, so it runs on the main thread even though the activity
                // finishes right away.
                if (wayBillDetail != null && StringUtils.equals(wayBillDetail.getChildProcess(), "5")) {
                    DriverProcessConfirmActivity.this.toast("请在运输过程中点击导航按钮，并保持导航到目的地");
                    xmNameTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TransportHelper.getInstance().loadCurrentWaybill();
                        }
                    }, 3000);
                }
                // Step "7" closes the waybill: it sends today's log, clears the current child
                // waybill and stops the background service.
                if (StringUtils.equals(wayBillDetail.getChildProcess(), "7")) {
                    TransportHelper.getInstance().sendTodayLog(wayBillDetail.getChild_code());
                    TransportHelper.getInstance().setCurrentChildWaybillVo(null);
                    TransportHelper.getInstance().stopBgService();
                }
                DriverProcessConfirmActivity.this.toast(vo.getMessage());
                // RESULT_OK tells the calling screen that the step went through.
                DriverProcessConfirmActivity.this.setResult(Activity.RESULT_OK);
                DriverProcessConfirmActivity.this.finish();
            }

            @Override
            public void onError(Response<String> response) {
                view.setEnabled(true);
                DriverProcessConfirmActivity.this.toast("请求网络错误，请稍后再试");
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
                boolean fromCamera = data.getBooleanExtra("fromCamera", false);
                // A camera shot is appended to the current list unless the list is already at the
                // limit. For example, with five photos a new shot only shows a toast, while with
                // four it makes five.
                if (fromCamera) {
                    if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return;
                    }
                    selectImages.addAll(images);
                } else {
                    // A gallery result replaces the list, since the grid was opened with the
                    // current selection and returns the full new one.
                    selectImages = images;
                }
                mImagePickRecyclerViewAdapter.setData(selectImages);
            } else {
                toast("未选中图片");
            }
            //预览图片返回
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 1005) {
                // The preview returns the list left after deletions, which becomes the new
                // selection.
                selectImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (selectImages != null) {
                    mImagePickRecyclerViewAdapter.setData(selectImages);
                }
            }
        }
    }

    @Override
    public void openPickImage(ImageItem item) {
        //更改 删除 图片
        if (item == null) {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(5);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selectImages);
            startActivityForResult(intent, 1004);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectImages);
            intent.putExtra("selected_image_position", selectImages.indexOf(item));
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1005);
        }
    }

    /**
     * Posts one location point for this waybill; does nothing without a waybill or a good fix, and
     * the reply is only logged.
     */
    private void uploadGps(AMapLocation location) {
        if (wayBillDetail == null || location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        RequestVo<RequestGpsList> request = new RequestVo<>();
        RequestGpsList gpsList = new RequestGpsList();
        // The list holds a single point, which carries speed and bearing besides the fields
        // confirmPick sends.
        gpsList.gps = new ArrayList<>();
        RequestDriverProcessVo vo = new RequestDriverProcessVo();
        vo.setGps_type("2");
        vo.setGps_add(location.getAddress());
        vo.setGps_lat(String.valueOf(location.getLatitude()));
        vo.setGps_lng(String.valueOf(location.getLongitude()));
        vo.setGps_speed(String.valueOf(location.getSpeed()));
        vo.setGps_direction(String.valueOf(location.getBearing()));
        vo.setMain_code(wayBillDetail.getMain_code());
        vo.setChild_code(wayBillDetail.getChild_code());
        gpsList.gps.add(vo);
        request.setData(gpsList);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/gpsup.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d("jztDriver", "onSuccess is " + response.body());
                HttpRes vo = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes>() {
                });
                if (vo == null || !vo.isSuccess()) {
                    return;
                }
            }

            @Override
            public void onError(Response<String> response) {
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
