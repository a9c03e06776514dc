/*
 * Runs the driver-certification screen. It collects licence dates, licence class, issuing office,
 * phone, route list and licence photos on top of identity fields it does not declare, then posts
 * them as one encrypted request with the photos attached as byte arrays. On start it fills
 * dictionary-backed picker lists. When the logged-in user's driver status is "2", it loads the
 * earlier submission so the form opens prefilled, and a non-null responseEditRes then moves
 * submission to the edit endpoint and drops the photo-required checks. One shared date picker
 * writes into whichever field selectDateType names, and option pickers are built on first tap.
 * Photo picks and camera shots return through onActivityResult, keyed by request and result codes,
 * and a successful submit leads either to car certification or back to the caller with RESULT_OK.
 */
package com.garneno.transport.ui.activity.auth;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garneno.transport.model.entity.YyLineVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestDriverVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseEditDriverVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.adapter.DriverLineAdapter;
import com.garneno.transport.ui.adapter.GridImageRecyclerViewAdapter;
import com.garneno.transport.ui.adapter.ImagePickRecyclerViewAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Extends the identity-content screen and uses fields not declared here, such as regUserNameEt,
 * regUserIdEt, auditErrTv and optionsPhotoItems. Implements ImagePick so the car-photo picker
 * adapter can call openPickImage when a tile is tapped.
 */
public class AuthDriverActivity extends IdAuthContentActivity implements ImagePick {

    private EditText driverPhoneEt;
    private EditText carNumEt;//车牌号码
    private EditText carOwnerNameEt;//车主
    private TextView carLengthTv;//车长
    private EditText carWeightEt;//载重
    private EditText carBrandEt;//品牌
    private EditText carUseTypeEt;//使用性质
    private EditText carVolumeEt;//容积
    private EditText carWidthEt;//宽
    private EditText carHeightEt;//高
    private EditText carLengthEt;//长
    private TextView carColorTv;//车牌颜色
    private TextView carBrandTv;//品牌
    private TextView carTypeTv;//车辆类型
    private TextView carYearTv;//出厂年份
    private TextView driverIssueDateTv;//初始领证日期
    private TextView driverLicTypeTv;//准驾车型
    private EditText carRoadLicEt;//道路运输证证号
    private EditText carVehicleNoEt;//车辆识别号
    private EditText carEngineNoEt;//发动机号
    private EditText carLicPublishOrgEt;//发证机关
    private TextView carLicRegDateTv;//注册日期
    private TextView carLicPublishDateTv;//发证日期
    private TextView driverLicValidStartDateTv;//驾驶证有效期开始日期
    private TextView driverLicValidEndDateTv;//驾驶证有效期结束日期
    private EditText driverLicPublishOrgEt;//驾驶证发证机关
    private TextView addrProvinceTv;//省
    private TextView addrCityTv;//市
    private TextView addrCountyTv;//县
    private EditText driverLicNoEt;//从业证件号
    private ImageView driverLicIv;
    private ImageView carLicIv;
    private ImageView carLicBackIv;
    private ImageView roadLicIv;
    private ImageView driverCertLicIv;
    /**
     * Each ImageItem stays null until the user picks or shoots that photo, and checkAuth treats
     * null as not provided. Of these five, only driverLicII and driverCertLicII are uploaded by
     * this screen.
     */
    private ImageItem driverLicII;//驾驶证正本
    private ImageItem carLicBackII;//行驶证副本
    private ImageItem carRoadLicII;//道路运输图片
    private ImageItem carLicII;//车辆行驶证
    private ImageItem driverCertLicII;//从业资格证
    private RecyclerView activityPubImgRv;
    private RecyclerView editLineList;//司机选择的线路
    private TextView editPhotoTv;
    /**
     * Built only in initEditData from the previously uploaded car photo URLs, so it stays null
     * when no edit data loads. repickImage swaps it in and out of activityPubImgRv.
     */
    private GridImageRecyclerViewAdapter mCarPhotoRecyclerViewAdapter;
    private DriverLineAdapter mLineAdapter;//司机选择的线路

    private OptionsPickerView pvCarTypeOptions;
    private OptionsPickerView pvCarColorOptions;
    private OptionsPickerView pvCarLongOptions;
    private OptionsPickerView pvCarBrandOptions;
    private OptionsPickerView addrPvOptions;
    private OptionsPickerView pvCarYearOptions;
    private OptionsPickerView pvDriverLicTypeOptions;//司机证件类型
    private OptionsPickerView pvDriverLicYearOptions;//司机证件初始日期
    private OptionsPickerView onePhotoPvOptions;
    private TimePickerView pvTime;

    /**
     * These dictionary lists start empty and are replaced by the shared dictionary lists in
     * initJSONData. Each option picker reads the list object that is present when the picker is
     * first built.
     */
    private ArrayList<DictContentBean> optionsCarTypeItems = new ArrayList<>();//车辆类型
    private ArrayList<DictContentBean> optionsCarLongItems = new ArrayList<>();//车长
    private ArrayList<DictContentBean> optionsCarBrandItems = new ArrayList<>();//车品牌
    private ArrayList<String> optionsCarYearItems = new ArrayList<>();//车生产年份
    private ArrayList<DictContentBean> optionsDriverLicTypeItems = new ArrayList<>();//驾驶证件类型
    private ArrayList<DictContentBean> optionsDriverCarColorItems = new ArrayList<>();//车牌颜色
    /**
     * Multi-select car photos from the picker. Null until the first pick returns; after that a
     * gallery result replaces it and a camera shot extends it.
     */
    private ArrayList<ImageItem> selectImages;//选择的发布图片
    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    /**
     * 0 is the licence valid-from date, 1 the valid-to date, 2 the registration date, 3 the issue
     * date and 4 the first-issue date. The select handlers set it just before showing pvTime, and
     * the pvTime callback reads it.
     */
    private int selectDateType;//正在选择的日期类型
    private String carLongCode;
    private String selectCarTypeCode;
    private String selectCarBrandCode;
    private String selectCarColorCode;
    private String selectProvinceCode;//省编码
    private String selectCityCode;//市编码
    private String selectCountyCode;//县编码
    private String selectDriverLicTypeCode;//准驾车型编码
    /**
     * Non-null means the screen is editing an earlier submission. checkAuth then skips the two
     * photo-required checks, posts to the edit endpoint, and on success goes through
     * loadAccountRegisterCar.
     */
    private ResponseVo<ResponseEditDriverVo> responseEditRes;
    /**
     * Routes shown by mLineAdapter; the adapter is handed this same list after each add or delete.
     * checkAuth requires at least one entry and joins the entries' codes.
     */
    private ArrayList<YyLineVo> allDriverLines = new ArrayList<>();//司机线路
    /**
     * True while activityPubImgRv shows the picker adapter. initEditData sets it false after
     * showing the uploaded photos, and repickImage flips it on each tap.
     */
    private boolean editPhoto = true;
    private boolean preventDoubleClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup the parent makes there finds
        // this layout's views.
        setContentView(R.layout.activity_auth_driver);
        super.onCreate(savedInstanceState);
        // The layout holds identity, driver and car sections; this screen shows the first two and
        // hides the car section.
        findViewById(R.id.real_id_content_view).setVisibility(View.VISIBLE);
        findViewById(R.id.auth_driver_view).setVisibility(View.VISIBLE);
        findViewById(R.id.auth_car_view).setVisibility(View.GONE);
        // The date picker has to exist before any date handler runs, because those handlers call
        // pvTime.show directly.
        initTimePicker();
        initChildView();
    }

    //日期选择器
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the chosen date, formatted by getTime, into the field that selectDateType
                // names. A value outside 0 to 4 leaves every field unchanged.
                switch (selectDateType) {
                    case 0:
                        driverLicValidStartDateTv.setText(getTime(date));
                        break;
                    case 1:
                        driverLicValidEndDateTv.setText(getTime(date));
                        break;
                    case 2:
                        carLicRegDateTv.setText(getTime(date));
                        break;
                    case 3:
                        carLicPublishDateTv.setText(getTime(date));
                        break;
                    case 4:
                        driverIssueDateTv.setText(getTime(date));
                        break;
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true).build();

        // With isDialog(true) the picker lives in a Dialog. Its container is stretched to full
        // width with no side margins and the window is pinned to the bottom with a slide
        // animation, so it shows as a bottom sheet.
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

    private String getTime(Date date) {
        // The text produced here is later read back from the views and sent unchanged in
        // checkAuth, so the server receives dates in DateUtil.DATE_FORMAT.
        return DateUtil.DATE_FORMAT.format(date);
    }

    private void loadEditInfo() {
        // The earlier submission is fetched only when the logged-in user's driverAuth is "2".
        // Otherwise the form stays empty and responseEditRes stays null, which keeps checkAuth in
        // registration mode.
        if (StringUtils.equals("2", TransportHelper.getInstance().getmLoginData().driverAuth)) {
            RequestVo<String> editReq = new RequestVo<>();
            EncryptService.getInstance().postData("https://app.transport.example/app/getEditDriver.json", editReq, new LoadingDialogCallback(this, "正在加载中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    Logger.d("jztDriver", "onSuccess is " + response.body());
                    // responseEditRes is assigned whenever the body parses, even for an
                    // unsuccessful response, and any non-null value puts checkAuth into edit mode.
                    // Only a successful response fills the form.
                    responseEditRes = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ResponseEditDriverVo>>() {
                    });
                    if (responseEditRes != null && responseEditRes.isSuccess()) {
                        initEditData(responseEditRes.getData());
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

    private void initEditData(ResponseEditDriverVo editVo) {
        // Fills the form in stages: identity through the parent, then driver fields, then routes,
        // then car fields and photos. A null driver or car part ends the method at that stage, and
        // the later stages are not filled.
        if (editVo == null) {
            return;
        }
        // A check status of "0" only shows a toast asking the user to log in again and leaves the
        // form empty.
        if (StringUtils.equals(editVo.getCheck_status(), "0")) {
            toast("已审核通过，请重新登录");
            return;
        }
        // The parent fills the shared identity fields from the true-user part, using the check
        // status.
        super.initEditData(editVo.getTrueUser(), editVo.getCheck_status());
        DriverVo driverVo = editVo.getDriver();
        if (driverVo == null) {
            return;
        }
        auditErrTv.setText("审核备注：" + driverVo.getAuditOpinion());
        auditErrTv.setVisibility(View.VISIBLE);
        driverLicTypeTv.setText(driverVo.getDriverLevel());//准驾车型
        // The code is taken from the level text itself, so the shown text and the submitted code
        // are the same string.
        selectDriverLicTypeCode = driverVo.getDriverLevel();
        driverIssueDateTv.setText(driverVo.getDriverAge());//初始领证日期
        addrProvinceTv.setText(driverVo.getProvinceName());//省
        selectProvinceCode = driverVo.getProvince();//省编码
        addrCityTv.setText(driverVo.getCityName());//市
        selectCityCode = driverVo.getCity();//市编码
        addrCountyTv.setText(driverVo.getCountyName());//县
        selectCountyCode = driverVo.getCounty();//县编码
        driverLicNoEt.setText(driverVo.getCyzgzh());//从业证件号
        driverPhoneEt.setText(driverVo.getPhoneNum());//手机号码
        driverIssueDateTv.setText(driverVo.getFirstCertDate());//初始领证日期
        driverLicValidStartDateTv.setText(driverVo.getDriverStart());//驾驶证有效期开始日期
        driverLicValidEndDateTv.setText(driverVo.getDriverEnd());//驾驶证有效期结束日期
        driverLicPublishOrgEt.setText(driverVo.getDriverFzjg());//发证机关
        regUserNameEt.setText(driverVo.getDriverName());//姓名
        regUserIdEt.setText(driverVo.getDriverNum());//身份证
        // Server photos are only displayed in the image views; driverLicII and driverCertLicII
        // stay null. This is why checkAuth must not require new photos in edit mode.
        if (StringUtils.isNotBlank(driverVo.getDriverPhoto())) {
            TransportHelper.getInstance().showImage(driverLicIv, driverVo.getDriverPhoto(), R.drawable.input_photo);
        }
        if (StringUtils.isNotBlank(driverVo.getCyzgzPhoto())) {
            TransportHelper.getInstance().showImage(driverCertLicIv, driverVo.getCyzgzPhoto(), R.drawable.input_photo);//从业资格证
        }
        //身份证
        if (StringUtils.isNotBlank(driverVo.getUserPaperworkObversePhoto())) {
            TransportHelper.getInstance().showImage(idLicFrontIv, driverVo.getUserPaperworkObversePhoto(), R.drawable.input_photo);
        }
        if (StringUtils.isNotBlank(driverVo.getUserPaperworkPositivePhoto())) {
            TransportHelper.getInstance().showImage(idLicBackIv, driverVo.getUserPaperworkPositivePhoto(), R.drawable.input_photo);
        }
        //司机线路
        if (editVo.getLine() != null) {
            // The routes are added to the existing list rather than replacing it, so routes
            // already in allDriverLines stay.
            allDriverLines.addAll(editVo.getLine());
            mLineAdapter.setDataList(allDriverLines);
        }

        CarVo carVo = editVo.getCar();
        if (carVo == null) {
            return;
        }
        carYearTv.setText(carVo.getCreateYear());//出厂年份
        carTypeTv.setText(carVo.getCarTypeName());//车辆类型
        selectCarTypeCode = carVo.getCarTypeName();
        carNumEt.setText(carVo.getCarNumber());//车牌号码
        carOwnerNameEt.setText(carVo.getCarName());//车主
        carLengthTv.setText(carVo.getCarLongTypeName());//车长
        carLongCode = carVo.getCarLong();
        carWeightEt.setText(carVo.getCarLoad());//载重
        // The stored brand goes to the picker text and code only when it equals a dictionary code.
        // Otherwise it is treated as a free-text brand and placed in carBrandEt. Example: with
        // dictionary codes A and B, a stored brand C ends up in carBrandEt, and selectCarBrandCode
        // keeps its previous value.
        boolean isDict = false;
        for (DictContentBean dictContentBean : TransportHelper.getInstance().getmDictRes().data.dict.car_brand) {
            if (StringUtils.equals(dictContentBean.code, carVo.getCarBrand())) {
                isDict = true;
                break;
            }
        }
        if (isDict) {
            carBrandTv.setText(carVo.getCarBrand());//品牌
            selectCarBrandCode = carVo.getCarBrand();
        } else {
            carBrandEt.setText(carVo.getCarBrand());//品牌
        }
        carColorTv.setText(carVo.getCarColorName());//车牌颜色
        selectCarColorCode = carVo.getCarColor();

        carWidthEt.setText(carVo.getCarWidth());//宽
        carHeightEt.setText(carVo.getCarHeight());//高
        carVolumeEt.setText(carVo.getCarVolume());//容积
        // Only non-blank photo URLs are kept, in slot order. Example: with photos 1 and 3 present,
        // the array has two elements, photo1 then photo3.
        List<String> imgList = new ArrayList<>();
        if (StringUtils.isNotBlank(carVo.getCarPhoto1())) {
            imgList.add(carVo.getCarPhoto1());
        }
        if (StringUtils.isNotBlank(carVo.getCarPhoto2())) {
            imgList.add(carVo.getCarPhoto2());
        }
        if (StringUtils.isNotBlank(carVo.getCarPhoto3())) {
            imgList.add(carVo.getCarPhoto3());
        }
        if (StringUtils.isNotBlank(carVo.getCarPhoto4())) {
            imgList.add(carVo.getCarPhoto4());
        }
        String[] imgUrlList = new String[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            imgUrlList[i] = imgList.get(i);
        }
        // The same array is passed for both URL arguments, and photoListener opens the full-screen
        // viewer on tap.
        mCarPhotoRecyclerViewAdapter = new GridImageRecyclerViewAdapter(this, imgUrlList, imgUrlList, photoListener);
        activityPubImgRv.setAdapter(mCarPhotoRecyclerViewAdapter);
        // The picker adapter is no longer displayed, so editPhoto becomes false and the re-pick
        // toggle is made visible.
        editPhoto = false;
        editPhotoTv.setVisibility(View.VISIBLE);
    }

    //提交司机认证
    public void checkAuth(final View v) {
        // Validates in a fixed order and stops at the first failure with a toast. The order is:
        // network, parent identity fields, the two photos (only when not editing), phone,
        // qualification number, licence class code, first-issue date, validity start, validity
        // end, issuing office, and at least one route.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            toast("请联网再试");
            return;
        }
        if (!checkIdContent()) {
            return;
        }
        //照片
        if (driverLicII == null && responseEditRes == null) {
            toast("请提交驾驶证正本");
            return;
        }
        if (driverCertLicII == null && responseEditRes == null) {
            toast("请提交从业资格证");
            return;
        }
        String driverPhoneStr = driverPhoneEt.getText().toString();
        if (StringUtils.isBlank(driverPhoneStr)) {
            toast("请输入手机号码");
            return;
        }
        String driverLicNoStr = driverLicNoEt.getText().toString();
        if (StringUtils.isBlank(driverLicNoStr)) {
            toast("请输入从业资格证编号");
            return;
        }
        // The stored code is checked rather than driverLicTypeTv, so a class counts as chosen only
        // once a code has been set.
        if (StringUtils.isBlank(selectDriverLicTypeCode)) {
            toast("请选择准驾车型");
            return;
        }
        String driverIssueDateStr = driverIssueDateTv.getText().toString();
        if (StringUtils.isBlank(driverIssueDateStr)) {
            toast("请选择驾照初始领证日期");
            return;
        }
        String driverLicValidStartDateStr = driverLicValidStartDateTv.getText().toString();
        String driverLicValidEndDateStr = driverLicValidEndDateTv.getText().toString();
        if (StringUtils.isBlank(driverLicValidStartDateStr)) {
            toast("请选择驾照有效期开始日期");
            return;
        }
        if (StringUtils.isBlank(driverLicValidEndDateStr)) {
            toast("请选择驾照有效期结束日期");
            return;
        }
        String driverLicPublishOrgStr = driverLicPublishOrgEt.getText().toString();
        if (StringUtils.isBlank(driverLicPublishOrgStr)) {
            toast("请输入发证机关");
            return;
        }
        if (allDriverLines == null || allDriverLines.isEmpty()) {
            toast("请选择运输路线");
            return;
        }
        // The button stays disabled until one of the callbacks re-enables it, which blocks a
        // second submit while the request is in flight.
        v.setEnabled(false);
        RequestVo<RequestDriverVo> regReq = new RequestVo<>();
        RequestDriverVo requestDriverVo = new RequestDriverVo();
        requestDriverVo.setUser_id(TransportHelper.getInstance().getmLoginData().user_id);
        requestDriverVo.setCyzgzh(driverLicNoEt.getText().toString());
        requestDriverVo.setFirst_cert_date(driverIssueDateTv.getText().toString());
        requestDriverVo.setDriver_start(driverLicValidStartDateTv.getText().toString());
        requestDriverVo.setDriver_end(driverLicValidEndDateTv.getText().toString());
        requestDriverVo.setDriver_fzjg(driverLicPublishOrgEt.getText().toString());
        requestDriverVo.setDriver_phone(driverPhoneEt.getText().toString());
        requestDriverVo.setDriver_level(selectDriverLicTypeCode);
        requestDriverVo.setDriver_dabh(regUserIdEt.getText().toString());
        requestDriverVo.setDriver_num(regUserIdEt.getText().toString());
        requestDriverVo.setDriver_name(regUserNameEt.getText().toString());
        if (responseEditRes != null && responseEditRes.getData() != null && responseEditRes.getData().getCar() != null) {
            StringUtils.isNotBlank(responseEditRes.getData().getCar().getId());
        }
        if (allDriverLines != null) {
            // Joins route codes with commas and drops the trailing comma. Example: codes L1 and L2
            // build "L1,L2," and are sent as "L1,L2".
            StringBuilder builder = new StringBuilder();
            for (YyLineVo lineVo : allDriverLines) {
                builder.append(lineVo.getCode()).append(",");
            }
            if (StringUtils.isNotBlank(builder.toString())) {
                requestDriverVo.setMain_line(StringUtils.removeEnd(builder.toString(), ","));
            }
        }
        List<FileVo> fileList = new ArrayList<>();
        // Each provided photo becomes one FileVo with a fixed form name: driver_photo for the
        // licence and cyzgz_photo for the qualification certificate.
        if (driverLicII != null) {
            FileVo lic_front_img = new FileVo();
            lic_front_img.setForm_name("driver_photo");
            // If compressImage gives no file, the original picked file is sent. Name and size are
            // taken from whichever file is actually uploaded.
            File file = ImageUtil.compressImage(driverLicII.path);
            if (file == null) {
                file = new File(driverLicII.path);
            }
            lic_front_img.setFile_name(file.getName());
            lic_front_img.setFile_size(String.valueOf(file.length()));
            // The uploaded file is read whole into a byte array that travels inside the request
            // object.
            lic_front_img.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
            fileList.add(lic_front_img);
        }

        if (driverCertLicII != null) {
            FileVo cert_lic_img = new FileVo();
            cert_lic_img.setForm_name("cyzgz_photo");
            File file = ImageUtil.compressImage(driverCertLicII.path);
            if (file == null) {
                file = new File(driverCertLicII.path);
            }
            cert_lic_img.setFile_name(file.getName());
            cert_lic_img.setFile_size(String.valueOf(file.length()));
            cert_lic_img.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
            fileList.add(cert_lic_img);
        }
        // The identity part is appended after data and files are set, so the parent adds its
        // content to the same request object.
        regReq.setData(requestDriverVo);
        regReq.setFiles(fileList);
        //身份信息
        appendDriverIdContentReqData(regReq);

        // Edit mode posts to the edit endpoint and otherwise to the registration endpoint, with
        // the same payload for both.
        String url = responseEditRes != null ? "https://app.transport.example/app/doEditDriver.json" : "https://app.transport.example/app/registerDriver.json";
        EncryptService.getInstance().postData(url, regReq, new LoadingDialogCallback(this, "正在提交认证信息...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Re-enabled first, so every outcome below leaves the button usable again.
                v.setEnabled(true);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                HttpRes httpRes = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes>() {
                });

                if (httpRes == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // A relogin response ends here with no toast and no navigation.
                if (httpRes.needRelogin()) {
                    return;
                }
                if (!httpRes.isSuccess()) {
                    toast(httpRes.message);
                    return;
                }
                //跳转到车辆认证
                if (responseEditRes == null) {
                    // A first registration continues to car certification with request code 11001.
                    // When that screen returns RESULT_OK, onActivityResult closes this screen too.
                    open(AuthDriverCarActivity.class, 11001);
                } else {
                    // An edit first checks whether a car is already bound, and passes the server
                    // message along for the final toast.
                    loadAccountRegisterCar(httpRes.message);
                }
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

    /*获取绑定车辆*/
    private void loadAccountRegisterCar(final String toastMsg) {
        // Without a network, this opens the AlertDialog activity with a message instead of showing
        // a toast, and stops.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "请先进行连网认证!"));
            return;
        }
        RequestVo<String> registerReq = new RequestVo<>();
        // Requests the first page of the user's own cars; below, only whether that list is empty
        // matters.
        PageVo pageVo = new PageVo();
        pageVo.setUser(true);
        pageVo.setNext(1);
        registerReq.setPage(pageVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/carList.json", registerReq, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<CarVo>> authRes = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<CarVo>>>() {
                });
                // A failed or unparsable response is only logged, so the user stays on this screen
                // and nothing more is shown.
                if (authRes == null || !authRes.isSuccess()) {
                    Logger.e("jztDriver", "getRegCar is error");
                } else {
                    // When no car is bound, the user is sent on to car certification. Otherwise
                    // the edit is complete, so the server message is shown and the screen returns
                    // RESULT_OK to its caller.
                    if (authRes.getData() == null || authRes.getData().isEmpty()) {
                        open(AuthDriverCarActivity.class, 11001);
                    } else {
                        toast(toastMsg);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    private void initChildView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("司机认证");
        // Posting moves dictionary loading and the edit-data request to a later pass of the main
        // message loop, after this method returns. By then mLineAdapter and the other fields that
        // initEditData uses are assigned. Dictionary lists load before the edit request is sent.
        findViewById(R.id.title_tv).post(new Runnable() {
            @Override
            public void run() {
                initJSONData();
                //获取编辑信息，初始化数据
                loadEditInfo();
            }
        });

        driverPhoneEt = findViewById(R.id.reg_driver_phone_et);
        Logger.i("jztDriver", "regMobile is " + getIntentString("driverUserRegMobile"));
        // The phone field is prefilled from the intent extra driverUserRegMobile; a successful
        // edit load later overwrites it with the stored phone.
        driverPhoneEt.setText(getIntentString("driverUserRegMobile"));
        carNumEt = findViewById(R.id.auth_car_num_et);
        carOwnerNameEt = findViewById(R.id.auth_car_owner_name_et);
        carLengthTv = findViewById(R.id.auth_car_length_tv);
        carWeightEt = findViewById(R.id.auth_car_weight_et);
        carBrandEt = findViewById(R.id.other_car_brand_et);
        carUseTypeEt = findViewById(R.id.auth_car_use_type_et);
        carVolumeEt = findViewById(R.id.auth_car_volume_et);
        carWidthEt = findViewById(R.id.auth_car_width_et);
        carHeightEt = findViewById(R.id.auth_car_height_et);
        carLengthEt = findViewById(R.id.auth_car_length_et);
        carColorTv = findViewById(R.id.auth_car_color_tv);
        carBrandTv = findViewById(R.id.car_brand_tv);
        carTypeTv = findViewById(R.id.car_type_tv);
        carYearTv = findViewById(R.id.car_year_tv);
        driverIssueDateTv = findViewById(R.id.driver_license_issue_date_tv);
        driverLicTypeTv = findViewById(R.id.driver_license_type_tv);
        carRoadLicEt = findViewById(R.id.car_road_lic_et);
        carVehicleNoEt = findViewById(R.id.car_vehicle_no_et);
        carEngineNoEt = findViewById(R.id.car_engine_num_et);
        carLicPublishOrgEt = findViewById(R.id.car_lic_publish_org_et);
        carLicRegDateTv = findViewById(R.id.car_lic_reg_date_tv);
        carLicPublishDateTv = findViewById(R.id.car_lic_publish_date_tv);
        driverLicValidStartDateTv = findViewById(R.id.reg_driver_lic_valid_start_date_tv);
        driverLicValidEndDateTv = findViewById(R.id.reg_driver_lic_valid_end_date_tv);
        driverLicPublishOrgEt = findViewById(R.id.reg_driver_lic_org_et);
        addrProvinceTv = findViewById(R.id.addr_province_tv);
        addrCityTv = findViewById(R.id.addr_city_tv);
        addrCountyTv = findViewById(R.id.addr_district_tv);
        driverLicNoEt = findViewById(R.id.reg_driver_lic_et);
        driverLicIv = findViewById(R.id.id_driver_license_iv);
        carLicIv = findViewById(R.id.id_car_license_iv);
        carLicBackIv = findViewById(R.id.id_car_lic_back_iv);
        roadLicIv = findViewById(R.id.id_road_transport_license_iv);
        driverCertLicIv = findViewById(R.id.id_driver_certified_iv);
        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        // Car photos appear in a four-column grid, and the picker adapter allows at most four
        // images, the same as the four photo slots read in initEditData.
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());
        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this, this);
        mImagePickRecyclerViewAdapter.setMaxImgSize(4);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        editLineList = findViewById(R.id.edit_line_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        editLineList.setLayoutManager(layoutManager);
        mLineAdapter = new DriverLineAdapter(this);
        mLineAdapter.setOnDelListener(new DriverLineAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // Deletes by position only when the position is inside the list and the item is
                // non-null, then hands the same list back to the adapter to redraw.
                if (allDriverLines != null && pos < allDriverLines.size() && allDriverLines.get(pos) != null) {
                    allDriverLines.remove(pos);
                    mLineAdapter.setDataList(allDriverLines);
                }
            }
        });
        editLineList.setAdapter(mLineAdapter);
        // editPhotoTv is the toggle that repickImage drives, and initEditData makes it visible.
        editPhotoTv = findViewById(R.id.re_pick_photo_tv);
    }

    // 选择出厂年份
    public void selectCarYear(View view) {
        hideInput();
        // The picker is built once, on first tap, and reused afterwards. It reads
        // optionsCarYearItems, which initJSONData fills with the current year and the 49 years
        // before it.
        if (pvCarYearOptions == null) {
            pvCarYearOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    carYearTv.setText(optionsCarYearItems.get(options1));
                }
            }).setTitleText("出产年份选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            pvCarYearOptions.setPicker(optionsCarYearItems);
        }
        pvCarYearOptions.show();
    }

    // 选择驾照有效期开始日期
    public void selectDriverLicValidDate(View view) {
        // The start date shares pvTime with the other date fields; the number written here tells
        // the shared callback which view to fill.
        selectDateType = 0;
        pvTime.show(view);
    }

    // 选择驾照有效期结束日期
    public void selectDriverLicValidEndDate(View view) {
        hideInput();
        selectDateType = 1;
        pvTime.show(view);
    }

    // 选择注册日期
    public void selectCarLicRegDate(View view) {
        hideInput();
        selectDateType = 2;
        pvTime.show(view);
    }

    // 选择发证日期
    public void selectCarLicPublishDate(View view) {
        hideInput();
        selectDateType = 3;
        pvTime.show(view);
    }

    //选择驾照申领时间
    public void selectDriverLicYear(View view) {
        hideInput();
        // Type 4 writes into driverIssueDateTv, the first-issue date that checkAuth sends as
        // first_cert_date.
        selectDateType = 4;
        pvTime.show(view);
    }

    //准驾车型
    public void selectDriverLicType(View view) {
        hideInput();
        if (pvDriverLicTypeOptions == null) {
            pvDriverLicTypeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Stores the dictionary code for submission and shows the dictionary name.
                    selectDriverLicTypeCode = optionsDriverLicTypeItems.get(options1).code;
                    driverLicTypeTv.setText(optionsDriverLicTypeItems.get(options1).name);
                }
            }).setTitleText("驾照类型选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            pvDriverLicTypeOptions.setPicker(optionsDriverLicTypeItems);
        }
        pvDriverLicTypeOptions.show();
    }

    // 选择车品牌
    public void selectCarBrand(View view) {
        hideInput();
        if (pvCarBrandOptions == null) {
            pvCarBrandOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Choosing a brand here sets only the picker text and code; carBrandEt keeps
                    // any free-text brand entered before.
                    selectCarBrandCode = optionsCarBrandItems.get(options1).code;
                    carBrandTv.setText(optionsCarBrandItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆品牌选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            pvCarBrandOptions.setPicker(optionsCarBrandItems);
        }
        pvCarBrandOptions.show();
    }

    // 选择车辆类型
    public void selectCarType(View view) {
        hideInput();
        if (pvCarTypeOptions == null) {
            pvCarTypeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectCarTypeCode = optionsCarTypeItems.get(options1).code;
                    carTypeTv.setText(optionsCarTypeItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆种类选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            pvCarTypeOptions.setPicker(optionsCarTypeItems);
        }
        pvCarTypeOptions.show();
    }

    // 选择车辆长度
    public void selectCarLong(View view) {
        hideInput();
        if (pvCarLongOptions == null) {
            pvCarLongOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // carLongCode holds the dictionary code while carLengthTv shows the display
                    // text.
                    carLongCode = optionsCarLongItems.get(options1).code;
                    carLengthTv.setText(optionsCarLongItems.get(options1).getPickerViewText());
                }
            }).setTitleText("车辆长度选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            pvCarLongOptions.setPicker(optionsCarLongItems);
        }
        pvCarLongOptions.show();
    }

    public void pickDriverLicI(View view) {
        hideInput();
        // optionsPhotoItems is created and filled with two choices on first use. Index 0 means
        // automatic recognition through the camera, and index 1 means manual selection from the
        // gallery.
        if (optionsPhotoItems == null) {
            optionsPhotoItems = new ArrayList<>();
        }
        if (optionsPhotoItems.isEmpty()) {
            optionsPhotoItems.add("自动识别");
            optionsPhotoItems.add("手动选择");
        }
        // onePhotoPvOptions is built once and keeps the listener it was built with; later taps
        // reuse that picker.
        if (onePhotoPvOptions == null) {
            onePhotoPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    pickDriverLicType(options1);
                }
            }).setTitleText("照片信息提交选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            onePhotoPvOptions.setPicker(optionsPhotoItems);
        }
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
        if (onePhotoPvOptions == null) {
            onePhotoPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    pickCarLicType(options1);
                }
            }).setTitleText("照片信息提交选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            onePhotoPvOptions.setPicker(optionsPhotoItems);
        }
        onePhotoPvOptions.show();
    }

    public void pickRoadTransportLicenseBack(View view) {
        // Index 1 selects the gallery branch in pickRoadTransportLicenseBackType, so this photo is
        // never taken through the camera path from here.
        int options1 = 1;//默认手动添加
        pickRoadTransportLicenseBackType(options1);
    }

    public void pickDriverCertifiedLic(View view) {
        // Index 1 goes straight to the single-select gallery for the qualification certificate,
        // with no choice picker.
        int options1 = 1;//默认手动添加
        pickDriverCertificType(options1);
    }

    public void pickCarLicBack(View view) {
        // Index 1 goes straight to the single-select gallery for the back page, with no choice
        // picker.
        int options1 = 1;//默认手动添加
        pickCarLicBackType(options1);
    }


    private void pickDriverLicType(int options1) {
        // Index 0 opens the ID-card camera screen, and its result returns with result code 18. Any
        // other index opens the gallery in single-select mode with request code 1006, which
        // onActivityResult handles.
        if (options1 == 0) {//拍照
            CameraActivity.toCameraActivity(this, 3);
        } else {//相册选照片
            // ImagePicker is a shared singleton, so the mode and limit are set on every launch.
            // Otherwise the car-photo picker's multi mode and limit of 4 would carry over.
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 1006);  //单选不需要裁剪，返回数据
        }
    }

    private void pickCarLicType(int options1) {
        if (options1 == 0) {//拍照
            CameraActivity.toCameraActivity(this, 4);
        } else {//相册选照片
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 1007);  //单选不需要裁剪，返回数据
        }
    }


    private void pickCarLicBackType(int options1) {
        if (options1 == 0) {//拍照
            CameraActivity.toCameraActivity(this, 5);
        } else {//相册选照片
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 11008);  //单选不需要裁剪，返回数据
        }
    }

    private void pickDriverCertificType(int options1) {
        if (options1 == 0) {//拍照
            CameraActivity.toCameraActivity(this, 7);
        } else {//相册选照片
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            // Shares request code 11010 with pickDriverEmployLic, so both paths fill
            // driverCertLicII.
            startActivityForResult(intent, 11010);  //单选不需要裁剪，返回数据
        }
    }

    private void pickRoadTransportLicenseBackType(int options1) {
        if (options1 == 0) {//拍照
            CameraActivity.toCameraActivity(this, 6);
        } else {//相册选照片
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 11009);  //单选不需要裁剪，返回数据
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches first on result code, then on request code: picker results, preview results,
        // route selection (request 1017), camera results (result 18), and the car-certification
        // return (request 11001). The branches are exclusive and checked in this order, so a
        // request-code branch further down runs only when the result code matched none of the
        // branches above it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {   //添加图片返回
            // For the car-photo grid, a camera result (fromCamera true) appends to the current
            // selection unless it is already at the picker's current limit. A gallery result
            // replaces the whole selection, because the gallery was opened with that selection.
            // Example: with a limit of 4 and four images already chosen, a camera shot is refused
            // with a toast.
            if (data != null && requestCode == 1004) {
                if (selectImages == null) {
                    selectImages = new ArrayList<>();
                }
                ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                boolean isAddImg = data.getBooleanExtra("fromCamera", false);
                if (isAddImg) {
                    if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return;
                    }
                    selectImages.addAll(imageList);
                } else {
                    selectImages = imageList;
                }
                mImagePickRecyclerViewAdapter.setData(selectImages);
            } else if (requestCode == 1006) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // A single-photo pick is accepted only when exactly one item comes back; anything
                // else keeps the earlier photo.
                if (images != null && images.size() == 1) {
                    driverLicII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(driverLicIv, driverLicII.path);
                }
            } else if (requestCode == 1007) {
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
            } else if (requestCode == 11010) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() == 1) {
                    driverCertLicII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(driverCertLicIv, driverCertLicII.path);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {   //预览图片返回
            // The preview screen can delete images, so its returned list replaces the selection
            // outright.
            if (data != null && requestCode == 1005) {
                selectImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (selectImages != null) {
                    mImagePickRecyclerViewAdapter.setData(selectImages);
                }
            }
        } else if (requestCode == 1017) {//选择线路
            // Each chosen route is appended as returned, so choosing the same route twice lists it
            // twice.
            if (resultCode == RESULT_OK) {
                YyLineVo selectLineItem = (YyLineVo) data.getSerializableExtra("selectDriverLine");
                if (selectLineItem != null) {
                    allDriverLines.add(selectLineItem);
                    mLineAdapter.setDataList(allDriverLines);
                }
            }
        } else if (resultCode == 18) {//拍照或者相册选照片
            // Among camera results, only request code 35 is handled. The photo path is stored even
            // when it is empty, and the image view is updated only for a non-empty path.
            if (requestCode == 35) {//驾驶证拍照识别
                if (driverLicII == null) {
                    driverLicII = new ImageItem();
                }
                driverLicII.path = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(driverLicII.path)) {
                    TransportHelper.getInstance().loadLocalImg(driverLicIv, driverLicII.path);
                }
                // The photo is sent Base64-encoded to the OCR service with side "face". The reply
                // fields num, name, issue_date, start_date, end_date and vehicle_type feed the
                // form.
                String imgStream = ImageUtil.encodeBase64Img(driverLicII.path);
                EncryptService.getInstance().postOcrData("https://dm-52.data.aliyun.com/rest/160601/ocr/ocr_driver_license.json", imgStream, "face", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A missing, empty or non-200 reply only shows a toast suggesting manual
                        // entry, and the photo stays selected.
                        if (response == null || response.code() != 200 || TextUtils.isEmpty(response.body())) {
                            toast("自动识别暂不能使用，使用手动添加方式");
                            return;
                        }
                        Logger.d("jztDriver", "https://dm-52.data.aliyun.com/rest/160601/ocr/ocr_driver_license.json" + "onSuccess is " + response.body());
                        JSONObject jsonData = FastJsonUtils.parseObject(response.body());
                        if (jsonData != null) {
                            // The recognised licence number must equal the ID number already in
                            // regUserIdEt. On a mismatch nothing is filled, but driverLicII keeps
                            // the new photo.
                            if (!TextUtils.equals(jsonData.getString("num"), regUserIdEt.getText().toString())) {
                                toast("请提交驾驶证与身份证一致的证件");
                                return;
                            }
                            // OCR dates go through DateUtil.parseOcrDate before being shown.
                            driverIssueDateTv.setText(DateUtil.parseOcrDate(jsonData.getString("issue_date")));
                            driverLicValidStartDateTv.setText(DateUtil.parseOcrDate(jsonData.getString("start_date")));
                            driverLicValidEndDateTv.setText(DateUtil.parseOcrDate(jsonData.getString("end_date")));
                            regUserNameEt.setText(jsonData.getString("name"));
                            regUserIdEt.setText(jsonData.getString("num"));
                            String driverType = jsonData.getString("vehicle_type");
                            // The licence class is taken only if it equals a dictionary code;
                            // otherwise driverLicTypeTv and selectDriverLicTypeCode keep their
                            // previous values. Example: if OCR returns class X and there is no
                            // dictionary code X, nothing changes.
                            for (DictContentBean bean : optionsDriverLicTypeItems) {
                                if (StringUtils.equals(driverType, bean.code)) {
                                    driverLicTypeTv.setText(driverType);
                                    selectDriverLicTypeCode = bean.code;
                                    break;
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
            }
        } else if (requestCode == 11001 && resultCode == RESULT_OK) {
            // The car-certification screen finished with RESULT_OK, so this screen returns the
            // same result to its caller and closes.
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void openPickImage(ImageItem imageItem) {
        // A null item means the add tile was tapped. The gallery then opens in multi-select mode
        // with a limit of 4 and the current selection, returning request code 1004. A real item
        // instead opens the preview-and-delete screen at that item's index, returning request code
        // 1005.
        if (imageItem == null) {
            //添加图片
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(4);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selectImages);
            startActivityForResult(intent, 1004);
        } else {
            //预览图片
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selectImages);
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, selectImages.indexOf(imageItem));
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1005);
        }
    }

    @Override
    protected void initJSONData() {
        super.initJSONData();
        // The lists are taken by reference from the shared dictionary response, not copied.
        optionsCarLongItems = TransportHelper.getInstance().getmDictRes().data.dict.car_long;
        optionsCarTypeItems = TransportHelper.getInstance().getmDictRes().data.dict.car_type;
        optionsCarBrandItems = TransportHelper.getInstance().getmDictRes().data.dict.car_brand;
        optionsDriverLicTypeItems = TransportHelper.getInstance().getmDictRes().data.dict.driver_level;
        optionsDriverCarColorItems = TransportHelper.getInstance().getmDictRes().data.dict.carColor;
        // Builds 50 year strings counting down from the current year. For a current year N the
        // list is N, N-1, … N-49, with N first in the picker.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 50; i++) {
            optionsCarYearItems.add(String.valueOf(year - i));
        }
    }

    public void addLine(View view) {
        // Request code 1017 brings the chosen route back through onActivityResult, which appends
        // it to allDriverLines.
        open(SelectDriverLineActivity.class, 1017);
    }

    //重新选择照片
    public void repickImage(View view) {
        // When editPhoto is true the picker adapter is showing, so the uploaded-photos grid is put
        // back and the label becomes re-pick. Otherwise the picker adapter is shown and the label
        // becomes back. The flag flips after each tap, so the next tap goes the other way.
        if (editPhoto) {
            //之前是编辑模式，切换成看图模式
            activityPubImgRv.setAdapter(mCarPhotoRecyclerViewAdapter);
            ((TextView) view).setText("重选图片");
        } else {
            ((TextView) view).setText("返回");
            activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        }
        editPhoto = !editPhoto;
    }

    // 选择车牌类型
    public void selectCarColor(View view) {
        hideInput();
        if (pvCarColorOptions == null) {
            pvCarColorOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Shows the dictionary name and keeps the dictionary code in
                    // selectCarColorCode.
                    carColorTv.setText(optionsDriverCarColorItems.get(options1).name);
                    selectCarColorCode = optionsDriverCarColorItems.get(options1).code;
                }
            }).setTitleText("车牌类型选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            pvCarColorOptions.setPicker(optionsDriverCarColorItems);
        }
        pvCarColorOptions.show();
    }

    public void pickDriverEmployLic(View view) {
        // Goes straight to the single-select gallery without the choice picker; the result fills
        // driverCertLicII through request code 11010.
        hideInput();
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 11010);  //单选不需要裁剪，返回数据
    }


    /**
     * 图片点击
     **/
    private View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is set before and cleared after launching the viewer, within this same
            // call.
            if (preventDoubleClick) { //防止重复点击
                return;
            }
            preventDoubleClick = true;
            // The start index and the URL array come from view tags; the viewer opens at that
            // index within imgUrls.
            int index = (int) v.getTag(R.id.photo_view_index_tag);
            String[] imgUrls = (String[]) v.getTag(R.id.photo_view_img_urls);

            ArrayList<Rect> rectList = new ArrayList<Rect>();
            // One image uses its own on-screen bounds. Several images use the bounds of every
            // sibling in the parent, in child order, so the viewer gets one rectangle per
            // thumbnail position.
            if (imgUrls.length == 1) {
                //处理单个
                Rect bound = new Rect();
                v.getGlobalVisibleRect(bound);
                rectList.add(bound);
            } else {
                ViewGroup viewGroup = (ViewGroup) v.getParent();
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    Rect bound = new Rect();
                    View view = viewGroup.getChildAt(i);
                    view.getGlobalVisibleRect(bound);
                    rectList.add(bound);
                }
            }
            Intent intent = new Intent(AuthDriverActivity.this, PhotoActivity.class);
            intent.putExtra("imgUrls", imgUrls);
            intent.putExtra("index", index);
            intent.putExtra("bounds", rectList);
            startActivity(intent);
            // Passing 0 for both animations turns off the default activity transition.
            overridePendingTransition(0, 0);
            preventDoubleClick = false;
        }
    };
}
