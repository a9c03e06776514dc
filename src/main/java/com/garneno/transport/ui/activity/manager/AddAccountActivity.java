/*
 * Adds a new child account or, when a "selectChildAccount" extra is passed, edits an existing one.
 * In edit mode the full record is fetched from the server after the view is set up and used to
 * fill the form, and a title-bar button leads on to the role list. Three ID photos are picked one
 * at a time through the image picker and kept as ImageItem fields. checkAuth validates the form,
 * builds a RequestVo whose data is the account and whose files are the compressed photos, and
 * posts it to the add or the edit endpoint. On success it returns RESULT_OK and closes.
 */
package com.garneno.transport.ui.activity.manager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.ChildAccountVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestAccountVo;
import com.garneno.transport.model.request.RequestEditChildVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.image.GlideImageLoader;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.ImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddAccountActivity extends BaseActivity {
    /**
     * telEt is looked up in initView but is not read when the request is built.
     */
    private EditText mobileEt,telEt,regLoginNameEt,regLoginPwdEt,regLoginPwdAgainEt,regEmailEt,regUserNameEt,regUserIdEt;
    private ImageView idLicFrontIv,idLicBackIv,idLicFaceFrontIv;
    /**
     * The photos the user picked in this session, in the same order as the ImageViews above; null
     * means nothing new was picked. In edit mode they stay null until the user replaces a photo,
     * so the photos already on the server are not uploaded again.
     */
    private ImageItem idLicFrontII,idLicBackII,idLicFaceFrontII;
    /**
     * Read once when the activity object is created, so the dictionary in TransportHelper must
     * already be loaded by then; it backs the ID-type picker.
     */
    private ArrayList<DictContentBean> optionsIdTypesItems = TransportHelper.getInstance().getmDictRes().data.dict.idtype;
    /**
     * Code of the chosen ID type, set by the picker or by initEditData; the label shown in
     * regIdTypeTv is kept separately.
     */
    private String regIdTypeCode;
    private TextView regIdTypeTv;
    /**
     * Null means add mode; otherwise first the object passed in the intent, then replaced by the
     * server's full record.
     */
    private ChildAccountVo editChildAccountVo;
    private TextView rightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_account);
        super.onCreate(savedInstanceState);
        // The presence of this extra decides add versus edit mode for every later step.
        editChildAccountVo = (ChildAccountVo) getIntent().getSerializableExtra("selectChildAccount");
        initView();
        initImagePicker();
    }

    /**
     * Runs its checks in order and stops at the first failure with a toast. In edit mode the
     * password and all three photos are optional, so a user can change only the text fields. The
     * two password fields must always match, so in edit mode leaving both blank passes.
     */
    public void checkAuth(final View v){
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            toast("请联网再试");
            return;
        }
        if(StringUtils.isBlank(regLoginNameEt.getText().toString())){
            toast("请输入账号");
            return;
        }
        // Blank password is rejected only when adding; in edit mode a blank password means "keep
        // the current one".
        if(StringUtils.isBlank(regLoginPwdEt.getText().toString()) && editChildAccountVo == null){
          toast("请输入密码");
          return;
        }
        if(!StringUtils.equals(regLoginPwdEt.getText().toString(),regLoginPwdAgainEt.getText().toString())){
            toast("两次密码输入不一致");
            return;
        }
        if(StringUtils.isBlank(mobileEt.getText().toString())){
            toast("请输入手机号码");
            return;
        }
        if(StringUtils.isBlank(regUserNameEt.getText().toString())){
            toast("请输入证件姓名");
            return;
        }
        // Checks the stored code rather than the label, so the user must have picked a type or
        // loaded one from the server.
        if(StringUtils.isBlank(regIdTypeCode)){
            toast("请选择证件类型");
            return;
        }
        if(StringUtils.isBlank(regUserIdEt.getText().toString())){
            toast("请输入证件号码");
            return;
        }
        if(idLicFrontII == null && editChildAccountVo == null){
            toast("请提交证件正面照");
            return;
        }
        if(idLicBackII == null  && editChildAccountVo == null){
            toast("请提交证件反面照");
            return;
        }
        if(idLicFaceFrontII == null  && editChildAccountVo == null){
            toast("请提交手持证件照");
            return;
        }
        // Disabled to stop a second submit while the request runs; both callbacks enable it again.
        v.setEnabled(false);
        RequestVo requestVo = new RequestVo();
        RequestEditChildVo requestEditChildVo = new RequestEditChildVo();
        ChildAccountVo childAccountVo = new ChildAccountVo();
        childAccountVo.setAccountName(regLoginNameEt.getText().toString());
        childAccountVo.setUserMail(regEmailEt.getText().toString());
        childAccountVo.setUserPhoneNumber(mobileEt.getText().toString());
        childAccountVo.setUserPaperworkNo(regUserIdEt.getText().toString());
        childAccountVo.setUserPaperworkType(regIdTypeCode);
        childAccountVo.setUserName(regUserNameEt.getText().toString());
        requestEditChildVo.ChildAccount = childAccountVo;
        // The password pair is only sent when the first field is filled, so an edit without a
        // password leaves these fields unset.
        if(StringUtils.isNotBlank(regLoginPwdEt.getText().toString())){
            requestEditChildVo.user_password = regLoginPwdEt.getText().toString();
            requestEditChildVo.user_repassword = regLoginPwdAgainEt.getText().toString();
        }
        // Each picked image is passed through compressImage and its bytes are embedded in the request.
        // The form names are user_photo for the hand-held photo, positive_photo for the front and
        // obverse_photo for the back. In edit mode this list may be empty.
        List<FileVo> files = new ArrayList<>();
        if(idLicFaceFrontII != null){
            FileVo fileVo = new FileVo();
            fileVo.setForm_name("user_photo");
            File faceFile = ImageUtil.compressImage(idLicFaceFrontII.path);
            fileVo.setFile_name(faceFile.getName());
            fileVo.setFile_size(String.valueOf(faceFile.length()));
            fileVo.setFile(ImageUtil.FileToByte(faceFile.getAbsolutePath()));
            files.add(fileVo);
        }
        if(idLicFrontII != null) {
            FileVo frontFileVo = new FileVo();
            frontFileVo.setForm_name("positive_photo");
            File frontFile = ImageUtil.compressImage(idLicFrontII.path);
            frontFileVo.setFile_name(frontFile.getName());
            frontFileVo.setFile_size(String.valueOf(frontFile.length()));
            frontFileVo.setFile(ImageUtil.FileToByte(frontFile.getAbsolutePath()));
            files.add(frontFileVo);
        }
        if(idLicBackII != null) {
            FileVo backFileVo = new FileVo();
            backFileVo.setForm_name("obverse_photo");
            File backFile = ImageUtil.compressImage(idLicBackII.path);
            backFileVo.setFile_name(backFile.getName());
            backFileVo.setFile_size(String.valueOf(backFile.length()));
            backFileVo.setFile(ImageUtil.FileToByte(backFile.getAbsolutePath()));
            files.add(backFileVo);
        }
        // Text fields travel as data and photos as files; both go in the same RequestVo.
        requestVo.setData(requestEditChildVo);
        requestVo.setFiles(files);
        String url = "https://app.transport.example/app/manage/addChild.json";//添加子账号
        // Same request body for both endpoints; only the URL shows the server whether this is a
        // new account or a change.
        if(editChildAccountVo != null){
            url = "https://app.transport.example/app/manage/saveEditChild.json";//修改子账号
        }
        EncryptService.getInstance().postData(url, requestVo,new LoadingDialogCallback(this,"正在提交认证信息...") {
            @Override
            public void onSuccess(final Response<String> response) {
                super.onSuccess(response);
                // Enabled before parsing so the button works again even when the server reports an
                // error and the form stays open.
                v.setEnabled(true);
                Logger.d("jztDriver","onSuccess is " + response.body());
                HttpRes httpRes = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<HttpRes>() {
                        });
                // A null parse result means the body could not be read as HttpRes.
                if (httpRes == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                if (!httpRes.isSuccess()) {
                    toast(httpRes.message);
                    return;
                }
                // RESULT_OK tells the caller the list of child accounts has changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                // The button is enabled again so the user can retry.
                v.setEnabled(true);
                super.onError(response);
                Logger.e("jztDriver","onError is  " + response.body());
            }
        });
    }

    /**
     * Sets the title for the mode, and in edit mode shows the right-hand title button and
     * schedules the detail load.
     */
    private void initView(){
        ((TextView)findViewById(R.id.title_tv)).setText(R.string.add_account);
        if(editChildAccountVo != null){
            ((TextView)findViewById(R.id.title_tv)).setText(R.string.edit_account);
            // Posted to the view's queue, so the load starts only after onCreate has returned,
            // when initView has already assigned every EditText that initEditData fills.
            findViewById(R.id.title_tv).post(new Runnable() {
                @Override
                public void run() {
                    loadChildAccountDetail();
                }
            });
            rightTv = findViewById(R.id.right_tv);
            findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
            rightTv.setText(R.string.manager_acount_role_btn);
        }
        mobileEt = findViewById(R.id.account_mobile_et);
        telEt = findViewById(R.id.account_tel_et);
        regLoginNameEt = findViewById(R.id.account_name_et);
        regLoginPwdEt = findViewById(R.id.account_pwd_et);
        regLoginPwdAgainEt = findViewById(R.id.account_again_pwd_et);
        regEmailEt = findViewById(R.id.reg_email_et);
        regUserNameEt = findViewById(R.id.account_real_name_et);
        regUserIdEt = findViewById(R.id.account_id_no_et);
        idLicFrontIv = findViewById(R.id.id_card_front_iv);
        idLicBackIv = findViewById(R.id.id_card_back_iv);
        idLicFaceFrontIv = findViewById(R.id.id_person_card_back_iv);
        regIdTypeTv = findViewById(R.id.account_id_type_tv);
    }

    /**
     * Asks the server for the full child record by account name. On success it replaces
     * editChildAccountVo and fills the form; on a null parse, a relogin case or a failure it
     * leaves the form as it was.
     */
    private void loadChildAccountDetail(){
        if(editChildAccountVo == null)return;
        RequestVo requestVo = new RequestVo();
        RequestAccountVo requestAccountVo = new RequestAccountVo();
        requestAccountVo.setAccount_name(editChildAccountVo.getAccountName());
        requestVo.setData(requestAccountVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/manage/getChild.json", requestVo,new LoadingDialogCallback(this,"正在加载中...") {
            @Override
            public void onSuccess(final Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver","onSuccess is " + response.body());
                ResponseVo resultVo = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ChildAccountVo>>() {
                        });
                if (resultVo == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // Returns without a toast in the relogin case.
                if (resultVo.needRelogin()) {
                    return;
                }
                if (!resultVo.isSuccess()) {
                    toast(resultVo.getMessage());
                    return;
                }
                editChildAccountVo = (ChildAccountVo)resultVo.getData();
                initEditData();
            }

            @Override
            public void onError(Response<String> response) {
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver","onError is  " + response.body());
            }
        });
    }

    /**
     * Fills the form from the server record. The photos are shown from their server paths with a
     * placeholder, but the ImageItem fields are not set, so checkAuth sends only photos the user
     * replaces afterwards.
     */
    private void initEditData(){
        if(editChildAccountVo == null)return;
        regLoginNameEt.setText(editChildAccountVo.getAccountName());
        mobileEt.setText(editChildAccountVo.getUserPhoneNumber());
        regEmailEt.setText(editChildAccountVo.getUserMail());
        regUserNameEt.setText(editChildAccountVo.getUserName());
        regUserIdEt.setText(editChildAccountVo.getUserPaperworkNo());
        regIdTypeTv.setText(editChildAccountVo.getUserPaperworkTypeName());
        // Sets the code as well as the label so the ID-type check in checkAuth passes without a
        // new pick.
        regIdTypeCode = editChildAccountVo.getUserPaperworkType();
        if(StringUtils.isNotBlank(editChildAccountVo.getUserPaperworkObversePhoto())){
            TransportHelper.getInstance().showImage(idLicBackIv,editChildAccountVo.getUserPaperworkObversePhoto(),R.drawable.input_photo);
        }
        if(StringUtils.isNotBlank(editChildAccountVo.getUserPaperworkPositivePhoto())){
            TransportHelper.getInstance().showImage(idLicFrontIv,editChildAccountVo.getUserPaperworkPositivePhoto(),R.drawable.input_photo);
        }
        if(StringUtils.isNotBlank(editChildAccountVo.getUserPhoto())){
            TransportHelper.getInstance().showImage(idLicFaceFrontIv,editChildAccountVo.getUserPhoto(),R.drawable.input_photo);
        }
    }

    /**
     * Request code 1013 marks the front photo, 1014 the back and 1015 the hand-held photo;
     * onActivityResult uses these codes to choose the field to fill.
     */
    public void pickIdFront(View view){
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this,ImageGridActivity.class),1013);
    }
    public void pickIdBack(View view){
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this,ImageGridActivity.class),1014);
    }

    public void pickIdPersonFront(View view){
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this,ImageGridActivity.class),1015);
    }

    /**
     * Configures the shared ImagePicker singleton for single pictures with a camera button and no
     * cropping; the pick methods also set the selection limit to 1 each time.
     */
    private void initImagePicker(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled; a cancelled pick leaves the earlier photo
        // in place.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == 1013) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Anything other than exactly one image is ignored, which keeps the earlier photo
                // and preview.
                if(images == null || images.size() != 1)return;
                idLicFrontII = images.get(0);
                TransportHelper.getInstance().loadLocalImg(idLicFrontIv,idLicFrontII.path);
            } else if (requestCode == 1014) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if(images == null || images.size() != 1)return;
                idLicBackII = images.get(0);
                TransportHelper.getInstance().loadLocalImg(idLicBackIv,idLicBackII.path);
            }else if (requestCode == 1015) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if(images == null || images.size() != 1)return;
                idLicFaceFrontII = images.get(0);
                TransportHelper.getInstance().loadLocalImg(idLicFaceFrontIv,idLicFaceFrontII.path);
            }  else {
                toast("未选中图片");
            }
        }
    }

    /**
     * Builds a new picker each time it is opened. The index options1 selects from
     * optionsIdTypesItems, and both the code and the display name are stored.
     */
    public void selectIdType(View view) {
        hideInput();
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                regIdTypeCode = optionsIdTypesItems.get(options1).code;
                regIdTypeTv.setText(optionsIdTypesItems.get(options1).name);
            }
        }).setTitleText("证件类型选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        pvCustomOptions.setPicker(optionsIdTypesItems);
        pvCustomOptions.show();
    }

    /**
     * Passes the current account, which after loading is the server's full record, to the role
     * list. The button is only made visible in edit mode.
     */
    public void rightClick(final View view){
        open(RoleListActivity.class,"selectChildAccount",editChildAccountVo);
    }
}
