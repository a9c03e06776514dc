/*
 * Collects an identity card's name, number and two photos, checks them, and copies them into
 * outgoing driver or carrier requests. Photos come from a gallery picker or from an ID-card camera
 * screen. Both paths end in onActivityResult, which stores an ImageItem for the chosen side and
 * shows a preview. Camera shots are also sent for OCR, and its asynchronous callbacks fill the
 * text fields plus the address, nationality, issuer and date fields that the append methods read
 * later. initView must run before any check or append method, because those read the EditText
 * fields it binds.
 */
package com.garneno.transport.ui.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.TrueUserVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestCysVo;
import com.garneno.transport.model.request.RequestDriverVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseEditDriverVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.image.GlideImageLoader;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.ImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.DateUtil;
import com.util.common.StringUtils;
import com.wildma.idcardcamera.camera.CameraActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Picker results, OCR callbacks and request building happen at different times, so all shared
 * ID-card state lives in instance fields that each of these steps reads or writes.
 */
public class IdAuthContentActivity extends BaseActivity {

    /**
     * Shared by both pickers and filled lazily with two entries. Index 0 chooses the camera and
     * any other index chooses the gallery.
     */
    protected ArrayList<String> optionsPhotoItems = new ArrayList<>();      // 拍照选择项
    /**
     * Rebuilt on every pickIdFront or pickIdBack call, so it refers only to the most recent
     * dialog.
     */
    private OptionsPickerView photoPvOptions;   // 照片picker

    protected TextView auditErrTv;
    protected EditText regUserNameEt;
    protected EditText regUserIdEt;
    protected ImageView idLicFrontIv;
    protected ImageView idLicBackIv;
    /**
     * Null until a photo for that side is picked or captured. A non-null value means a new image
     * will be uploaded, and it satisfies the photo checks.
     */
    protected ImageItem idLicFrontII;
    protected ImageItem idLicBackII;
    /**
     * Set only by the OCR callbacks. They stay null if OCR never succeeds, and the driver append
     * methods then leave the matching request fields untouched.
     */
    private String idIssue;    // 签发机关
    private String idStartDate;    // 起始日期
    private String idEndDate;  // 终止日期
    private String nation; // 国籍
    private String idAddr; // 地址
    /**
     * Previously saved user, or null. Its stored photo values let checkIdContent accept a side
     * that was not picked again.
     */
    private TrueUserVo editUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the shared ImagePicker singleton before either picker can be opened.
        initImagePicker();
    }

    /**
     * Only records the user. After the two early returns nothing else follows, so no field is
     * prefilled here.
     */
    protected void initEditData(TrueUserVo user, String reason) {
        this.editUser = user;
        if(user == null){
            return;
        }
        if(StringUtils.equals(TransportHelper.getInstance().getmLoginData().status, "0")){
            return;
        }
    }

    /**
     * Empty hooks that subclasses may override; calling them on this class does nothing.
     */
    protected void initJSONData() {
    }
    protected void initChildAccountEditData(TrueUserVo userVo,String editReason) {
    }

    protected void initView() {
        auditErrTv = findViewById(R.id.audit_err_tv);
        regUserNameEt = findViewById(R.id.reg_id_name_et);
        regUserIdEt = findViewById(R.id.reg_id_no_et);
        idLicFrontIv = findViewById(R.id.id_card_front_iv);
        idLicBackIv = findViewById(R.id.id_card_back_iv);
    }

    /**
     * Validation for the main account. Every check is skipped when the login status equals "0". A
     * photo side passes if a new image was picked, or if editUser already has a stored photo.
     * idLicFrontII pairs with the obverse photo and idLicBackII with the positive photo.
     */
    protected boolean checkIdContent() {
        if(StringUtils.equals(TransportHelper.getInstance().getmLoginData().status, "0")){
            return true;
        }
        if (StringUtils.isBlank(regUserNameEt.getText().toString())) {
            toast("请输入证件姓名");
            return false;
        }
        if (StringUtils.isBlank(regUserIdEt.getText().toString())) {
            toast("请输入身份证号码");
            return false;
        }
        String licNo = regUserIdEt.getText().toString();
        // Only the length is checked. A 17-character entry fails, while any 15- or 18-character
        // string passes, letters included.
        if (!(licNo.length() == 18 || licNo.length() == 15)) {
            toast("请输入15或18位身份证号码");
            return false;
        }
        // Example: editing a user who has a stored positive photo and has picked nothing new
        // passes this check. A new registration (editUser null) with no back pick fails it.
        if (idLicBackII == null && (editUser == null || StringUtils.isBlank(editUser.getUserPaperworkPositivePhoto()))) {
            toast("请提交身份证正面(国徽)照");
            return false;
        }
        if (idLicFrontII == null && (editUser == null || StringUtils.isBlank(editUser.getUserPaperworkObversePhoto()))) {
            toast("请提交身份证背面(人脸)照");
            return false;
        }
        return true;
    }

    /**
     * Any non-null responseVo satisfies both photo checks. Length must be 15 or 18, as in
     * checkIdContent.
     */
    protected boolean checkChildIdContent(ResponseVo<ResponseEditDriverVo> responseVo) {
        // Unlike checkIdContent, this method runs its checks whatever the login status is.
        if (StringUtils.isBlank(regUserNameEt.getText().toString())) {
            toast("请输入真实姓名");
            return false;
        }
        if (StringUtils.isBlank(regUserIdEt.getText().toString())) {
            toast("请输入身份证号码");
            return false;
        }
        String licNo = regUserIdEt.getText().toString();
        if (!(licNo.length() == 18 || licNo.length() == 15)) {
            toast("请输入15或18位身份证号码");
            return false;
        }
        if (idLicBackII == null && responseVo == null) {
            toast("请提交身份证正面照");
            return false;
        }
        if (idLicFrontII == null && responseVo == null) {
            toast("请提交身份证反面照");
            return false;
        }
        return true;
    }

    /**
     * Builds upload entries for newly picked photos only: the front goes under the form name
     * obverse_photo and the back under positive_photo. A side with no pick adds nothing. With no
     * picks and a null input list, the result is an empty list.
     */
    private List<FileVo> appendRequestFiles(List<FileVo> fileVos) {
        List<FileVo> fileVoList = new ArrayList<>();
        if (idLicFrontII != null) {
            FileVo fileVo = new FileVo();
            fileVo.setForm_name("obverse_photo");
            // If compression returns null, the original file is used instead, so the reported name
            // and size always match the file whose bytes are read.
            File compressedImgFile = ImageUtil.compressImage(idLicFrontII.path);
            if (compressedImgFile == null) {
                compressedImgFile = new File(idLicFrontII.path);
            }
            fileVo.setFile_name(compressedImgFile.getName());
            fileVo.setFile_size(String.valueOf(compressedImgFile.length()));
            fileVo.setFile(ImageUtil.FileToByte(compressedImgFile.getAbsolutePath()));
            fileVoList.add(fileVo);
        }
        if (idLicBackII != null) {
            FileVo fileVo = new FileVo();
            fileVo.setForm_name("positive_photo");
            File compressedImgFile = ImageUtil.compressImage(idLicBackII.path);
            if (compressedImgFile == null) {
                compressedImgFile = new File(idLicBackII.path);
            }
            fileVo.setFile_name(compressedImgFile.getName());
            fileVo.setFile_size(String.valueOf(compressedImgFile.length()));
            fileVo.setFile(ImageUtil.FileToByte(compressedImgFile.getAbsolutePath()));
            fileVoList.add(fileVo);
        }
        if (fileVos == null) {
            return fileVoList;
        }
        // Mutates and returns the caller's list, so setFiles at the call sites stores that same
        // list object with the photo entries added.
        fileVos.addAll(fileVoList);
        return fileVos;
    }

    /**
     * Skipped entirely when driverAuth is "0". Past the guards, name and number are always
     * written. OCR-derived values are written only when non-empty, so existing request data
     * survives when OCR did not run or returned nothing.
     */
    protected void appendDriverIdContentReqData(RequestVo<RequestDriverVo> requestVo) {
        if(StringUtils.equals(TransportHelper.getInstance().getmLoginData().driverAuth,"0")){
            return;
        }
        // getData() is dereferenced without a check, so the request must already carry its data
        // object.
        if (requestVo == null)
            return;
        requestVo.getData().setUser_name(regUserNameEt.getText().toString());
        requestVo.getData().setPaperwork_no(regUserIdEt.getText().toString());
        if (!TextUtils.isEmpty(idAddr)) {
            requestVo.getData().setAddress(idAddr);
        }
        if (!TextUtils.isEmpty(nation)) {
            requestVo.getData().setNation(nation);
        }
        if (!TextUtils.isEmpty(idIssue)) {
            requestVo.getData().setSfz_qsjg(idIssue);
        }
        if (!TextUtils.isEmpty(idStartDate)) {
            requestVo.getData().setSfz_qfrq(idStartDate);
        }
        if (!TextUtils.isEmpty(idEndDate)) {
            requestVo.getData().setSfz_sxrq(idEndDate);
        }
        requestVo.setFiles(appendRequestFiles(requestVo.getFiles()));
    }


    /**
     * Same steps as appendDriverIdContentReqData, but with no driverAuth gate, so it writes
     * whenever requestVo is non-null.
     */
    protected void appendChildDriverIdContentReqData(RequestVo<RequestDriverVo> requestVo) {
        if (requestVo == null)
            return;
        requestVo.getData().setUser_name(regUserNameEt.getText().toString());
        requestVo.getData().setPaperwork_no(regUserIdEt.getText().toString());
        if (!TextUtils.isEmpty(idAddr)) {
            requestVo.getData().setAddress(idAddr);
        }
        if (!TextUtils.isEmpty(nation)) {
            requestVo.getData().setNation(nation);
        }
        if (!TextUtils.isEmpty(idIssue)) {
            requestVo.getData().setSfz_qsjg(idIssue);
        }
        if (!TextUtils.isEmpty(idStartDate)) {
            requestVo.getData().setSfz_qfrq(idStartDate);
        }
        if (!TextUtils.isEmpty(idEndDate)) {
            requestVo.getData().setSfz_sxrq(idEndDate);
        }
        requestVo.setFiles(appendRequestFiles(requestVo.getFiles()));
    }

    /**
     * Gated on status rather than driverAuth. It carries only the name, number and photos; the OCR
     * address, nationality, issuer and dates are not sent.
     */
    protected void appendCysIdContentReqData(RequestVo<RequestCysVo> requestVo) {
        if(StringUtils.equals(TransportHelper.getInstance().getmLoginData().status, "0")){
            return;
        }
        if (requestVo == null)
            return;
        requestVo.getData().setUser_name(regUserNameEt.getText().toString());
        requestVo.getData().setPaperwork_no(regUserIdEt.getText().toString());
        requestVo.setFiles(appendRequestFiles(requestVo.getFiles()));
    }

    /**
     * Its View parameter fits an onClick handler. It shows a one-column, two-option dialog and
     * passes the chosen index to pickIdFrontPhotoType.
     */
    public void pickIdFront(View v) {
        hideInput();
        // Options are added only when the list is empty, so repeated taps never grow it beyond two
        // entries.
        if (optionsPhotoItems == null) {
            optionsPhotoItems = new ArrayList<>();
        }
        //添加选项
        if (optionsPhotoItems.isEmpty()) {
            optionsPhotoItems.add("自动识别");
            optionsPhotoItems.add("手动选择");
        }
        //条件选择器
        photoPvOptions = new OptionsPickerBuilder(IdAuthContentActivity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pickIdFrontPhotoType(options1);
            }
        })
                .setTitleText("照片信息提交选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        photoPvOptions.setPicker(optionsPhotoItems);
        photoPvOptions.show();
    }

    /**
     * Index 0 opens the ID-card camera with type 1. Any other index opens the single-image gallery
     * with request code 1013, which onActivityResult matches to the front side.
     */
    private void pickIdFrontPhotoType(int type) {
        if (0 == type) {
            CameraActivity.toCameraActivity(IdAuthContentActivity.this, 1);
        } else {
            // Set again on each call because the picker is a shared singleton. onActivityResult
            // accepts a gallery result only when it holds exactly one item.
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 1013);
        }
    }

    /**
     * Back-side counterpart: camera type 2, or gallery request code 1014, which onActivityResult
     * matches to the back side.
     */
    private void pickIdBackPhotoType(int type) {
        if (0 == type) {
            CameraActivity.toCameraActivity(IdAuthContentActivity.this, 2);
        } else {
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 1014);
        }
    }

    /**
     * Mirror of pickIdFront for the back side. It reuses the shared option list and replaces
     * photoPvOptions.
     */
    public void pickIdBack(View v) {
        hideInput();
        if (optionsPhotoItems == null) {
            optionsPhotoItems = new ArrayList<>();
        }
        //添加选项
        if (optionsPhotoItems.isEmpty()) {
            optionsPhotoItems.add("自动识别");
            optionsPhotoItems.add("手动选择");
        }
        //条件选择器
        photoPvOptions = new OptionsPickerBuilder(IdAuthContentActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pickIdBackPhotoType(options1);
            }
        })
                .setTitleText("照片信息提交选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        photoPvOptions.setPicker(optionsPhotoItems);
        photoPvOptions.show();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setMultiMode(false);     //设置是否为多选模式
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch depends on the codes. Gallery results are matched by request codes 1013 and
        // 1014 under ImagePicker's result code; camera results are matched by request codes 33 and
        // 34 under result code 18.
        super.onActivityResult(requestCode, resultCode, data);
        // 系统相册选择图片返回事件
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == 1013) {
                // A missing list, an empty list or more than one item leaves the previous photo in
                // place.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() == 1) {
                    //添加图片展示对象,必须是ImageItem对象
                    idLicFrontII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(idLicFrontIv, idLicFrontII.path);
                }
            } else if (requestCode == 1014) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() == 1) {
                    //添加图片展示对象,必须是ImageItem对象
                    idLicBackII = images.get(0);
                    TransportHelper.getInstance().loadLocalImg(idLicBackIv, idLicBackII.path);
                }
            }
        }
        // 照相机返回结果事件
        else if (resultCode == 18) {
            // 拍摄身份证正面
            if (requestCode == 33) {
                // Reuses any existing item, so a camera shot replaces an earlier gallery pick for
                // the same side.
                if (idLicFrontII == null) {
                    idLicFrontII = new ImageItem();
                }
                // The path is assigned even when it is empty. In that case no preview loads, but
                // the item stays non-null, and the check methods count it as a picked photo.
                idLicFrontII.path = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(idLicFrontII.path)) {
                    //添加图片展示对象,必须是ImageItem对象
                    TransportHelper.getInstance().loadLocalImg(idLicFrontIv, idLicFrontII.path);
                }
                // OCR识别
                String imgStr = ImageUtil.encodeBase64Img(idLicFrontII.path);
                // The "face" side fills the name and number fields and stores address and
                // nationality. The callback runs later and overwrites these with whatever arrives;
                // a missing key gives null, except that a missing name or number keeps the typed
                // one.
                EncryptService.getInstance().postOcrData("https://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json", imgStr, "face", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only an HTTP 200 with a non-empty body is parsed. Anything else shows a
                        // toast asking for manual entry, and all fields keep their values.
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response.body())) {
                            Logger.d("jztDriver", "onSuccess is " + response.body());
                            // If the body does not parse to an object, nothing changes and no
                            // toast is shown.
                            JSONObject jsonObject = FastJsonUtils.parseObject(response.body());
                            if (jsonObject != null) {
                                if (!TextUtils.isEmpty(jsonObject.getString("name"))) {
                                    regUserNameEt.setText(jsonObject.getString("name"));
                                }
                                if (!TextUtils.isEmpty(jsonObject.getString("num"))) {
                                    regUserIdEt.setText(jsonObject.getString("num"));
                                }
                                idAddr = jsonObject.getString("address");
                                nation = jsonObject.getString("nationality");
                            }
                        } else {
                            toast("自动识别暂不能使用，使用手动添加方式");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures are only logged. The user sees no message, and the fields keep
                        // their earlier values.
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
            }
            // 拍摄身份证反面
            else if (requestCode == 34) {
                // As with the front side, the existing item is reused and only its path is
                // replaced.
                if (idLicBackII == null) {
                    idLicBackII = new ImageItem();
                }
                idLicBackII.path = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(idLicBackII.path)) {
                    //添加图片展示对象,必须是ImageItem对象
                    TransportHelper.getInstance().loadLocalImg(idLicBackIv, idLicBackII.path);
                }
                // OCR识别
                String imgStr = ImageUtil.encodeBase64Img(idLicBackII.path);
                // The "back" side supplies the validity dates and the issuing authority, which the
                // driver append methods copy into the request when non-empty.
                EncryptService.getInstance().postOcrData("https://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json", imgStr, "back", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response.body())) {
                            Logger.d("jztDriver", "onSuccess is " + response.body());
                            JSONObject jsonObject = FastJsonUtils.parseObject(response.body());
                            if (jsonObject != null) {
                                // Each callback replaces the earlier values: both dates take
                                // whatever parseOcrDate returns for the raw strings, and issue
                                // becomes null when its key is missing.
                                idStartDate = DateUtil.parseOcrDate(jsonObject.getString("start_date"));
                                idEndDate = DateUtil.parseOcrDate(jsonObject.getString("end_date"));
                                idIssue = jsonObject.getString("issue");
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
    }

}
