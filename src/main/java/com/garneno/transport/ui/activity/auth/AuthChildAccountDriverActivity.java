/*
 * Runs a driver-certification form: it gathers licence and qualification-certificate details, two
 * photos and a list of transport lines, checks them and posts them to either an apply or an update
 * endpoint. onCreate wires the views and then, one main-thread message later, loads the
 * licence-type dictionary and, when the login data's driverAuth is "2", fetches the saved record
 * to prefill the form. A non-null responseEditRes from that fetch makes checkAuth skip the photo
 * requirement and submit to the update endpoint. Pickers for dates, licence type and photo source
 * write into the views and fields that checkAuth later reads. onActivityResult routes gallery,
 * camera/OCR and line-selection results by request code.
 */
package com.garneno.transport.ui.activity.auth;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.DictBean;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.model.entity.YyLineVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestDriverVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseEditDriverVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.adapter.DriverLineAdapter;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.image.GlideImageLoader;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.ImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.DateUtil;
import com.util.common.StringUtils;
import com.wildma.idcardcamera.camera.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Identity-card fields and checks (regUserNameEt, regUserIdEt, idLicFrontIv, checkChildIdContent)
 * come from the parent IdAuthContentActivity; this class adds the driver-licence part of the form.
 */
public class AuthChildAccountDriverActivity extends IdAuthContentActivity {

    private EditText driverAddrEt;
    private TextView driverLicTypeTv;
    private TextView driverUserNameTv;
    private TextView driverIssueDateTv;
    private TextView driverLicValidStartDateTv;

    private EditText driverPhoneEt;
    private EditText driverLicNoEt;
    private EditText driverLicPublishOrgEt;

    private TextView driverLicValidEndDateTv;

    private ImageView driverLicIv;
    private ImageView driverCertLicIv;

    /**
     * Filled by initJSONData with the current year and the 49 years before it, 50 entries in all.
     */
    private ArrayList<String> optionsCarYearItems = new ArrayList<>();
    /**
     * Starts as an empty list; initJSONData swaps in the dictionary's driver_level list. Picker
     * indexes and OCR code matching are both resolved against this list.
     */
    private ArrayList<DictContentBean> optionsDriverLicTypeItems = new ArrayList<>();

    private OptionsPickerView pvDriverLicTypeOptions;
    private OptionsPickerView onePhotoPvOptions;

    /**
     * Licence-type code sent as driver_level. It is set by the type picker, by initEditData from
     * the saved record, or by OCR only when the recognised type matches a dictionary code.
     * checkAuth rejects a blank value.
     */
    private String selectDriverLicTypeCode;

    private TimePickerView pvTime;

    /**
     * Driver-licence photo from the gallery or the camera; its path is compressed and uploaded
     * only when non-null.
     */
    private ImageItem driverLicII;
    private ImageItem driverCertLicII;

    /**
     * Transport lines shown by mLineAdapter. Lines are appended from the saved record and from the
     * line-selection screen, and removed by swipe-delete. checkAuth needs at least one and joins
     * their codes into main_line.
     */
    private ArrayList<YyLineVo> allDriverLines = new ArrayList<>();

    private DriverLineAdapter mLineAdapter;

    private RecyclerView editLineList;

    /**
     * Non-null only after the edit-info fetch parsed a response. checkAuth uses it as the
     * update-mode flag: update URL, and existing photos accepted without new ones.
     */
    private ResponseVo<ResponseEditDriverVo> responseEditRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // parent's onCreate runs.
        setContentView(R.layout.activity_auth_child_account_driver);
        super.onCreate(savedInstanceState);
        // initChildView must run first: it creates mLineAdapter and the views that the posted
        // loader and the pickers write into.
        initChildView();
        initImagePicker();
        initTimePicker();

    }

    /**
     * Tells the shared time picker which field to fill: 0 is the validity start, 1 the validity
     * end, 4 the first-issue date. Each select method sets it just before showing the picker.
     */
    private int selectDateType;

    public void selectDriverLicValidDate(View view) {
        selectDateType = 0;
        pvTime.show(view);
    }


    public void selectDriverLicValidEndDate(View view) {
        selectDateType = 1;
        pvTime.show(view);
    }


    /**
     * Configures the shared ImagePicker singleton for one uncropped image at a time, with a camera
     * entry and Glide loading. The settings apply to every later ImageGridActivity launch.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setMultiMode(false);
    }

    private void loadEditInfo() {
        // The fetch runs only when the logged-in user's driverAuth is "2"; otherwise
        // responseEditRes stays null and the form works as a new application.
        if (StringUtils.equals("2", TransportHelper.getInstance().getmLoginData().driverAuth)) {
            RequestVo requestVo = new RequestVo();
            EncryptService.getInstance().postData("https://app.freight.example/app/getEditDriver.json", requestVo, new LoadingDialogCallback(this, "正在加载中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    Logger.d("jztDriver", "onSuccess is " + response.body());
                    // The result is stored whenever parsing returns an object, whether or not
                    // isSuccess holds. Any non-null value still switches checkAuth into update
                    // mode, even though the form is then not prefilled.
                    responseEditRes = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ResponseEditDriverVo>>() {});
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

    /**
     * Copies the saved record into the form. A null response or driver leaves the form untouched.
     */
    private void initEditData(ResponseEditDriverVo resInfo) {
        if (resInfo == null || resInfo.getDriver() == null) {
            return;
        }
        DriverVo driverVo = resInfo.getDriver();
        // Status "0" shows a toast and returns before any field is filled, so the form stays
        // empty.
        if (StringUtils.equals(driverVo.getStatus(), "0")) {
            toast("已审核通过，请重新登录");
            return;
        }
        // The parent fills its identity-card part from the true-user data and check status before
        // the driver fields are set here.
        super.initChildAccountEditData(resInfo.getTrueUser(), resInfo.getCheck_status());
        if (StringUtils.isNotBlank(driverVo.getAuditOpinion())) {
            auditErrTv.setText("审核备注：" + driverVo.getAuditOpinion());
            auditErrTv.setVisibility(View.VISIBLE);
        }
        driverAddrEt.setText(driverVo.getAddress());
        driverLicTypeTv.setText(driverVo.getDriverLevel());
        // The type view shows the stored code itself, not a dictionary name, and the same code is
        // kept as the value to resubmit.
        selectDriverLicTypeCode = driverVo.getDriverLevel();
        driverLicNoEt.setText(driverVo.getCyzgzh());
        driverPhoneEt.setText(driverVo.getPhoneNum());
        driverIssueDateTv.setText(driverVo.getFirstCertDate());
        driverLicValidStartDateTv.setText(driverVo.getDriverStart());
        driverLicValidEndDateTv.setText(driverVo.getDriverEnd());
        driverLicPublishOrgEt.setText(driverVo.getDriverFzjg());
        regUserNameEt.setText(driverVo.getDriverName());
        regUserIdEt.setText(driverVo.getDriverNum());
        // Remote photos are shown only when a URL is present; driverLicII and driverCertLicII stay
        // null, so nothing is re-uploaded unless the user picks new images.
        if (StringUtils.isNotBlank(driverVo.getDriverPhoto())) {
            TransportHelper.getInstance().showImage(driverLicIv, driverVo.getDriverPhoto(), R.drawable.input_photo);
        }

        if (StringUtils.isNotBlank(driverVo.getCyzgzPhoto())) {
            TransportHelper.getInstance().showImage(driverCertLicIv, driverVo.getCyzgzPhoto(), R.drawable.input_photo);

        }
        if (StringUtils.isNotBlank(driverVo.getUserPaperworkPositivePhoto())) {
            TransportHelper.getInstance().showImage(idLicBackIv, driverVo.getUserPaperworkPositivePhoto(), R.drawable.input_photo);
        }
        if (StringUtils.isNotBlank(driverVo.getUserPaperworkObversePhoto())) {
            TransportHelper.getInstance().showImage(idLicFrontIv, driverVo.getUserPaperworkObversePhoto(), R.drawable.input_photo);
        }

        if (resInfo.getLine() != null) {
            // Saved lines are appended to whatever the list already holds and then handed to the
            // adapter.
            allDriverLines.addAll(resInfo.getLine());
            mLineAdapter.setDataList(allDriverLines);
        }
    }

    /**
     * Validates the form in a fixed order; the first failing check shows its toast and returns
     * before anything is sent. On success it builds the request, compresses and attaches any newly
     * picked photos, and posts to the update or apply endpoint depending on responseEditRes.
     */
    public void checkAuth(final View view) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            toast("请联网再试");
            return;
        }
        // The parent's identity checks run first and are given responseEditRes, so they can also
        // tell create from update.
        if (!checkChildIdContent(responseEditRes)) {
            return;
        }


        // Photos are required only for a new application. In update mode the server-side photos
        // stand when no new image is picked.
        if (this.driverLicII == null && responseEditRes == null) {
            toast("请提交驾驶证照片");
            return;
        }
        if (this.driverCertLicII == null && responseEditRes == null) {
            toast("请提交从业资格证照片");
            return;
        }
        if (StringUtils.isBlank(driverPhoneEt.getText().toString())) {
            toast("请输入手机号码");
            return;
        }
        if (StringUtils.isBlank(driverLicNoEt.getText().toString())) {
            toast("请输入从业资格证编号");
            return;
        }
        if (StringUtils.isBlank(selectDriverLicTypeCode)) {
            toast("请选择准驾车型");
            return;
        }

        if (StringUtils.isBlank(driverIssueDateTv.getText().toString())) {
            toast("请选择驾照初始领证日期");
            return;
        }

        if (StringUtils.isBlank(driverLicValidStartDateTv.getText().toString())) {
            toast("请选择驾照有效期开始日期");
            return;
        }
        if (StringUtils.isBlank(driverLicValidEndDateTv.getText().toString())) {
            toast("请选择驾照有效期结束日期");
            return;
        }

        if (StringUtils.isBlank(driverLicPublishOrgEt.getText().toString())) {
            toast("请输入发证机关");
            return;
        }
        if (allDriverLines == null || allDriverLines.isEmpty()) {
            toast("请选择运输路线");
            return;
        }

        // The button stays disabled from here until one of the callbacks re-enables it, which
        // blocks double submission while the request is in flight.
        view.setEnabled(false);
        RequestVo<RequestDriverVo> requestVo = new RequestVo<>();
        RequestDriverVo requestDriverVo = new RequestDriverVo();
        requestDriverVo.setUser_id(TransportHelper.getInstance().getmLoginData().user_id);
        requestDriverVo.setCyzgzh(driverLicNoEt.getText().toString());
        requestDriverVo.setFirst_cert_date(driverIssueDateTv.getText().toString());
        requestDriverVo.setDriver_start(driverLicValidStartDateTv.getText().toString());
        requestDriverVo.setDriver_end(driverLicValidEndDateTv.getText().toString());
        requestDriverVo.setDriver_fzjg(driverLicPublishOrgEt.getText().toString());
        requestDriverVo.setDriver_name(regUserNameEt.getText().toString());
        requestDriverVo.setDriver_phone(driverPhoneEt.getText().toString());

        requestDriverVo.setDriver_level(selectDriverLicTypeCode);
        requestDriverVo.setDriver_dabh(regUserIdEt.getText().toString());
        requestDriverVo.setDriver_num(regUserIdEt.getText().toString());
        // Line codes are joined with commas and the trailing comma removed. For example, codes A1
        // and B2 build "A1,B2," and become "A1,B2". main_line is left unset if the joined text is
        // blank.
        if (allDriverLines != null) {
            StringBuilder codes = new StringBuilder();
            for (YyLineVo lineVo : allDriverLines) {
                codes.append(lineVo.getCode()).append(",");
            }
            if (StringUtils.isNotBlank(codes.toString())) {
                requestDriverVo.setMain_line(StringUtils.removeEnd(codes.toString(), ","));
            }
        }
        List<FileVo> files = new ArrayList<>();
        // Each picked image is compressed to a file whose name, byte length (as a string) and raw
        // bytes make up one FileVo under the form field name the server expects.
        if (this.driverLicII != null) {
            FileVo driverPhotoFileVo = new FileVo();
            driverPhotoFileVo.setForm_name("driver_photo");
            // 保存裁剪后的第一张图片
            File file = ImageUtil.compressImage(this.driverLicII.path);
            driverPhotoFileVo.setFile_name(file.getName());
            driverPhotoFileVo.setFile_size(String.valueOf(file.length()));
            driverPhotoFileVo.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
            files.add(driverPhotoFileVo);
        }

        if (this.driverCertLicII != null) {
            FileVo cyzgzPhotoFileVo = new FileVo();
            cyzgzPhotoFileVo.setForm_name("cyzgz_photo");

            // 保存裁剪后的第一张图片
            File file = ImageUtil.compressImage(this.driverCertLicII.path);
            cyzgzPhotoFileVo.setFile_name(file.getName());
            cyzgzPhotoFileVo.setFile_size(String.valueOf(file.length()));
            cyzgzPhotoFileVo.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
            files.add(cyzgzPhotoFileVo);
        }
        requestVo.setData(requestDriverVo);
        requestVo.setFiles(files);
        // The parent adds its identity-card data and files to the same request before it is
        // posted.
        appendChildDriverIdContentReqData(requestVo);
        // Address is optional and is set only when the user typed something.
        if (StringUtils.isNotBlank(driverAddrEt.getText().toString())) {
            requestDriverVo.setAddress(driverAddrEt.getText().toString());
        }
        String url;
        // Update mode is decided only by whether responseEditRes is non-null.
        if (responseEditRes != null) {
            url = "https://app.freight.example/app/driver/updateDriver.json";
        } else {
            url = "https://app.freight.example/app/driver/applyDriver.json";
        }
        EncryptService.getInstance().postData(url, requestVo, new LoadingDialogCallback(this, "正在提交认证信息...") {
            @Override
            public void onSuccess(Response<String> response) {
                // Re-enabling the button comes first, so every outcome below, including an early
                // return, leaves it usable again.
                super.onSuccess(response);
                view.setEnabled(true);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                HttpRes httpRes = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes>() {});
                // Checks run in order: an unparseable body gives a generic network toast, a
                // relogin response returns without a toast, and any other failure shows the server
                // message. Only success sets RESULT_OK and closes the screen.
                if (httpRes == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                if (httpRes.needRelogin()) {
                    return;
                }
                if (!httpRes.isSuccess()) {
                    toast(httpRes.message);
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                view.setEnabled(true);
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });

    }

    private void initChildView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("司机认证");

        // Posting defers the dictionary load and edit fetch until after onCreate has finished. By
        // then mLineAdapter and the rest of the views assigned below exist.
        findViewById(R.id.title_tv).post(new Runnable() {
            @Override
            public void run() {
                initJSONData();
                loadEditInfo();
            }
        });
        auditErrTv = findViewById(R.id.audit_err_tv);
        driverPhoneEt = findViewById(R.id.reg_driver_phone_et);
        driverLicTypeTv = findViewById(R.id.driver_license_type_tv);
        driverIssueDateTv = findViewById(R.id.driver_license_issue_date_tv);
        driverCertLicIv = findViewById(R.id.id_driver_certified_iv);

        driverLicNoEt = findViewById(R.id.reg_driver_lic_et);
        driverLicValidStartDateTv = findViewById(R.id.reg_driver_lic_valid_start_date_tv);
        driverLicValidEndDateTv = findViewById(R.id.reg_driver_lic_valid_end_date_tv);
        driverLicPublishOrgEt = findViewById(R.id.reg_driver_lic_org_et);

        driverLicValidStartDateTv = findViewById(R.id.reg_driver_lic_valid_start_date_tv);
        driverLicValidEndDateTv = findViewById(R.id.reg_driver_lic_valid_end_date_tv);
        driverUserNameTv = findViewById(R.id.auth_driver_username_tv);
        driverAddrEt = findViewById(R.id.auth_driver_addr_et);
        driverLicIv = findViewById(R.id.id_driver_license_iv);


        editLineList = findViewById(R.id.edit_line_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        editLineList.setLayoutManager(layoutManager);


        mLineAdapter = new DriverLineAdapter(this);
        // Swipe-delete removes the line at the reported position. A position at or past the list
        // end is ignored, and so is a null entry.
        mLineAdapter.setOnDelListener(new DriverLineAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                if (allDriverLines == null || pos >= allDriverLines.size()) {
                    return;
                }
                if (allDriverLines.get(pos) != null) {
                    allDriverLines.remove(pos);
                    mLineAdapter.setDataList(allDriverLines);
                }
            }
        });

        editLineList.setAdapter(mLineAdapter);
        // This view shows the login user_id, not a name.
        driverUserNameTv.setText(TransportHelper.getInstance().getmLoginData().user_id);

    }

    public void selectDriverLicYear(View view) {
        hideInput();
        // Type 4 routes the picked date into the first-issue date view.
        selectDateType = 4;
        pvTime.show(view);
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // One picker instance serves all three date fields; the callback reads selectDateType at
        // selection time to choose the target.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                switch (selectDateType) {
                    case 0:
                        driverLicValidStartDateTv.setText(getTime(date));
                        break;
                    case 1:
                        driverLicValidEndDateTv.setText(getTime(date));
                        break;
                    case 4:
                        driverIssueDateTv.setText(getTime(date));
                        break;
                    default:
                        break;
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        // In dialog mode the container is stretched to full width with no side margins and
        // anchored to the bottom. If the dialog or its window is null, the default layout is kept.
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
     * Every date view is filled through this formatter, so the submitted dates share
     * DateUtil.DATE_FORMAT.
     */
    private String getTime(Date date) {
        return DateUtil.DATE_FORMAT.format(date);
    }

    /**
     * The picker is built once and reused. It is bound to whichever list optionsDriverLicTypeItems
     * referenced on first open, while the select callback reads the field's current list by index.
     */
    public void selectDriverLicType(View view) {
        hideInput();
        if (pvDriverLicTypeOptions == null) {
            pvDriverLicTypeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    selectDriverLicTypeCode = optionsDriverLicTypeItems.get(option1).code;
                    driverLicTypeTv.setText(optionsDriverLicTypeItems.get(option1).name);
                }
            })
                    .setTitleText("准驾车型选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) // 设置选中项文字颜色
                    .setContentTextSize(20)
                    .build();
            pvDriverLicTypeOptions.setPicker(optionsDriverLicTypeItems);
        }
        pvDriverLicTypeOptions.show();
    }

    /**
     * The two choices are added only when the parent's list is empty, so repeat taps do not
     * duplicate them. The picker itself is rebuilt on every tap.
     */
    public void pickDriverLicI(View view) {
        hideInput();

        if (optionsPhotoItems == null) {
            optionsPhotoItems = new ArrayList<>();
        }
        if (optionsPhotoItems.isEmpty()) {
            optionsPhotoItems.add("自动识别");
            optionsPhotoItems.add("手动选择");
        }
        //选项选择器
        onePhotoPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                pickDriverLicType(options1);
            }
        })
                .setTitleText("照片信息提交选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) // 设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        onePhotoPvOptions.setPicker(optionsPhotoItems);
        onePhotoPvOptions.show();
    }

    /**
     * Index 0 ("自动识别") opens the ID-card camera for capture and OCR. Any other index opens the
     * single-image gallery with request code 1006.
     */
    private void pickDriverLicType(int options1) {
        if (options1 == 0) {
            CameraActivity.toCameraActivity(this, 3);
        } else {
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 1006);
        }
    }


    /**
     * The certificate photo has no OCR path; it always opens the single-image gallery with request
     * code 11010.
     */
    public void pickDriverCertifiedLic(View view) {
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 11010);
    }

    private String driverNum;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are accepted only when exactly one image came back; any other count
        // leaves the current photo unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == 1006) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() == 1) {
                    driverLicII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(driverLicIv, driverLicII.path);
                }
            } else if (requestCode == 11010) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() == 1) {
                    driverCertLicII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(driverCertLicIv, driverCertLicII.path);
                }
            }
        } else {
            // 拍照识别返回
            if (resultCode == 18) {
                //获取图片路径，显示图片
                if (requestCode == 35) {
                    if (driverLicII == null) {
                        driverLicII = new ImageItem();
                    }

                    driverLicII.path = CameraActivity.getImagePath(data);
                    if (!TextUtils.isEmpty(driverLicII.path)) {
                        TransportHelper.getInstance().loadLocalImg(driverLicIv, driverLicII.path);
                    }
                    // The captured image is sent as Base64 to the driver-licence OCR service for
                    // the "face" side; the response then fills the form.
                    String imgBase64 = ImageUtil.encodeBase64Img(driverLicII.path);
                    EncryptService.getInstance().postOcrData("https://dm-52.data.aliyun.com/rest/160601/ocr/ocr_driver_license.json", imgBase64, "face", new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A null response, a status other than 200 or an empty body falls back
                            // to manual entry; the photo is kept but no fields are filled.
                            if (response == null || response.code() != 200 || TextUtils.isEmpty(response.body())) {
                                toast("自动识别暂不能使用，使用手动添加方式");
                                return;
                            }
                            Logger.d("jztDriver", "https://dm-52.data.aliyun.com/rest/160601/ocr/ocr_driver_license.json" + "onSuccess is " + response.body());
                            JSONObject jsonObj = FastJsonUtils.parseObject(response.body());
                            if (jsonObj != null) {
                                // If an ID number was already entered and the OCR number differs,
                                // nothing is filled. For example, an ID field of 110 with OCR num
                                // 220 stops here, while an empty ID field accepts the OCR values.
                                if (!TextUtils.isEmpty(regUserIdEt.getText().toString()) && !TextUtils.equals(jsonObj.getString("num"), regUserIdEt.getText().toString())) {
                                    toast("请提交驾驶证与身份证一致的证件");
                                    return;
                                }
                                //记载面信息
                                driverIssueDateTv.setText(DateUtil.parseOcrDate(jsonObj.getString("issue_date")));
                                String validFrom = jsonObj.getString("start_date");
                                String validTo = jsonObj.getString("end_date");
                                driverLicValidStartDateTv.setText(DateUtil.parseOcrDate(validFrom));
                                driverLicValidEndDateTv.setText(DateUtil.parseOcrDate(validTo));
                                driverNum = jsonObj.getString("num");
                                regUserIdEt.setText(driverNum);
                                regUserNameEt.setText(jsonObj.getString("name"));
                                String licCode = jsonObj.getString("vehicle_type");
                                // The type is set only when the OCR vehicle_type equals a
                                // dictionary code; otherwise the previous selection stands.
                                for (DictContentBean bean : optionsDriverLicTypeItems) {
                                    if (StringUtils.equals(licCode, bean.code)) {
                                        driverLicTypeTv.setText(licCode);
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
            } else {
                // A line returned from the selection screen is appended only with RESULT_OK and a
                // non-null extra. Nothing is checked for duplicates.
                if (requestCode == 1017) {
                    if (resultCode == RESULT_OK) {
                        YyLineVo line = (YyLineVo) data.getSerializableExtra("selectDriverLine");
                        if (line != null) {
                            allDriverLines.add(line);
                            mLineAdapter.setDataList(allDriverLines);
                        }
                    }
                }
            }
        }

    }


    @Override
    protected void initJSONData() {
        // This replaces the list reference with the dictionary's driver_level list.
        DictBean dictBean = TransportHelper.getInstance().getmDictRes().data;
        optionsDriverLicTypeItems = dictBean.dict.driver_level;

        // For current year Y the list receives Y down to Y-49. Each call appends 50 more entries
        // to the existing list.
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 50; i ++) {
            optionsCarYearItems.add(String.valueOf(curYear - i));
        }
    }


    /**
     * Result code 1017 is handled in onActivityResult, where the chosen line is appended to
     * allDriverLines.
     */
    public void addLine(View view) {
        open(SelectDriverLineActivity.class, 1017);
    }
}
