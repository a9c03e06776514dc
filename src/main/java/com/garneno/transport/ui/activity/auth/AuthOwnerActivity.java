/*
 * Collects a shipper's company certification details on one form and posts them, with up to two
 * compressed photos, either as a new registration or as an edit of an earlier one. onCreate
 * configures the shared image picker and binds the views, then a posted task fills the picker
 * option lists from the cached dictionary and, when the login data's hzAuth is "2", fetches the
 * earlier record to prefill the form. The pickers and the photo results write the selected codes
 * and ImageItems into fields. checkAuth then reads those fields to validate and build the request.
 * Whether a prefill reply was parsed (responseEditRes non-null) picks the endpoint that checkAuth
 * posts to.
 */
package com.garneno.transport.ui.activity.auth;

import android.app.Activity;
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
import com.garneno.transport.model.AreaProvince;
import com.garneno.transport.model.DictArrayContentBean;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.HuozhuVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestHzVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseEditHzVo;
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

/**
 * 发布方认证
 */
public class AuthOwnerActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * know which of the two photo slots a returned image fills.
     */
    private static final int REQUEST_CODE_SELECT_BUSINESS_LICENSE_IMG = 1003;
    private static final int REQUEST_CODE_SELECT_BUSINESS_AUTH_IMG = 1009;

    /*
    发货人注册
     */
    private ImageView busiLicIv, busiAuthIv;

    private EditText authOwnerUserNameEt, authOwnerUserPhoneEt, authOwnerUserEmailEt, authOwnerGroupNameEt, authOwnerGroupEnNameEt, authOwnerLicenseNoEt, authOwnerAddrEt;
    private TextView compScaleTv, compMainClassTv, compRealClassTv, addrProvinceTv, addrCityTv, addrCountyTv;


    /**
     * Area codes for the request, set either by the address picker or by prefill from the loaded
     * record; checkAuth requires only the city code to be non-blank.
     */
    private String selectProvinceCode;
    private String selectCityCode;
    private String selectCountyCode;
    protected TextView auditErrTv;


    /**
     * Dictionary codes set by the scale and industry pickers or by prefill; only compMainClassCode
     * is required before submitting.
     */
    private String compScaleCode;
    private String compMainClassCode;
    private String compClassCode;


    /**
     * Stay null until an image is picked; a null item means that photo part is left out of the
     * upload.
     */
    private ImageItem busiLicII, busiAuthII;

    /**
     * Each picker is built on its first use and then reused, so its option lists must already be
     * filled when it is first opened.
     */
    private OptionsPickerView addrPvOptions;
    private OptionsPickerView compScalePvOptions;
    private OptionsPickerView compClassPvOptions;


    /**
     * Index-aligned with options2Items and options3Items: entry i of each list belongs to the same
     * province, which the three-column address picker relies on.
     */
    private ArrayList<AreaProvince> options1Items = new ArrayList<>();

    private ArrayList<ArrayList<DictArrayContentBean>> options2Items = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<DictContentBean>>> options3Items = new ArrayList<>();

    /**
     * Replaced wholesale by initJSONData with the dictionary's own list rather than appended to.
     */
    private ArrayList<DictContentBean> optionsCompScaleItems = new ArrayList<>();

    /**
     * Index-aligned pair for the two-column industry picker: the sub-list at index i holds the
     * children of the main industry at index i.
     */
    private ArrayList<DictContentBean> optionsCompMainItems = new ArrayList<>();

    private ArrayList<ArrayList<DictContentBean>> optionsCompRealItems = new ArrayList<>();

    /**
     * Non-null once the prefill request returned a parseable body; checkAuth uses this to choose
     * the edit endpoint and to accept an already uploaded license photo.
     */
    private ResponseVo<ResponseEditHzVo> responseEditRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before the base onCreate runs, and the view lookups in initChildView
        // come after both.
        setContentView(R.layout.activity_auth_owner);
        super.onCreate(savedInstanceState);
        initImagePicker();
        initChildView();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setMultiMode(false);   //单选模式（选中一张关闭列表）
    }

    /**
     * Only runs when the login data's hzAuth equals "2"; otherwise the form starts empty and
     * responseEditRes stays null, so checkAuth registers instead of editing.
     */
    private void loadEditInfo() {
        if (StringUtils.equals("2", TransportHelper.getInstance().getmLoginData().hzAuth)) {
            RequestVo request = new RequestVo();
            EncryptService.getInstance().postData("https://app.carrier.example/app/getEditHz.json", request, new LoadingDialogCallback(this, "正在加载中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    Logger.d("jztDriver", "onSuccess is " + response.body());
                    // The field is assigned before the success check, so any parseable reply,
                    // successful or not, switches checkAuth to the edit endpoint.
                    responseEditRes = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ResponseEditHzVo>>() {
                    });
                    if (responseEditRes == null) {
                        return;
                    } else if (!responseEditRes.isSuccess()) {
                        return;
                    }
                    initEditData(responseEditRes.getData());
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
     * Copies the earlier submission into the form fields and the stored codes, so a resubmission
     * without new picks sends the same codes back.
     */
    private void initEditData(ResponseEditHzVo data) {
        if (data == null) {
            return;
        }
        // A check_status of "0" shows a toast and stops, leaving the form empty.
        if (StringUtils.equals(data.getCheck_status(), "0")) {
            toast("已审核通过，请重新登录");
            return;
        }
        HuozhuVo huozhu = data.getHuozhu();
        // Prefill continues only for check_status "2" with a huozhu record present; any other
        // status leaves the form untouched.
        if (!StringUtils.equals(data.getCheck_status(), "2") || huozhu == null) {
            return;
        }

        // The audit opinion is revealed above the form only in the prefill case; otherwise this
        // view keeps its layout visibility.
        auditErrTv.setText(huozhu.getAuditOpinion());
        auditErrTv.setVisibility(View.VISIBLE);

        authOwnerUserNameEt.setText(huozhu.getGroupAccountName());
        authOwnerUserPhoneEt.setText(huozhu.getGroupTel());
        authOwnerUserEmailEt.setText(huozhu.getGroupMail());
        authOwnerGroupNameEt.setText(huozhu.getGroupName());
        authOwnerGroupEnNameEt.setText(huozhu.getGroupEnName());
        authOwnerLicenseNoEt.setText(huozhu.getGroupLicenseNo());
        authOwnerAddrEt.setText(huozhu.getGroupAddress());
        addrProvinceTv.setText(huozhu.getProvinceName());
        selectProvinceCode = huozhu.getProvince();
        addrCityTv.setText(huozhu.getCityName());
        selectCityCode = huozhu.getCity();
        addrCountyTv.setText(huozhu.getCountyName());
        selectCountyCode = huozhu.getCounty();
        compScaleTv.setText(huozhu.getGroupPeopleName());
        compScaleCode = huozhu.getGroupPeople();
        compMainClassTv.setText(huozhu.getIndustryName());
        compMainClassCode = huozhu.getIndustry();
        compRealClassTv.setText(huozhu.getIndustryTypeName());
        compClassCode = huozhu.getIndustryType();


        // Stored photos are shown from their remote path, but busiLicII and busiAuthII stay null,
        // so they are not re-uploaded unless the user picks new images.
        if (StringUtils.isNotBlank(huozhu.getGroupLicensePhoto())) {
            TransportHelper.getInstance().showImage(busiLicIv, huozhu.getGroupLicensePhoto(), R.drawable.input_photo);
        }

        if (StringUtils.isNotBlank(huozhu.getComProofOfAuthorizing())) {
            TransportHelper.getInstance().showImage(busiAuthIv, huozhu.getComProofOfAuthorizing(), R.drawable.input_photo);
        }

    }

    /**
     * Called with the submit view, which stays disabled while the request is in flight. Checks run
     * in a fixed order and stop at the first failure with a toast: network, contact name, phone,
     * company name, license number, license photo, industry, city, detailed address.
     */
    public void checkAuth(final View v) {

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            toast("请联网再试");
            return;
        }

        if (StringUtils.isBlank(authOwnerUserNameEt.getText().toString())) {
            toast("请输入企业联系人姓名");
            return;
        }
        if (StringUtils.isBlank(authOwnerUserPhoneEt.getText().toString())) {
            toast("请输入企业联系人号码");
            return;
        }
        if (StringUtils.isBlank(authOwnerGroupNameEt.getText().toString())) {
            toast("请输入承运人名称");
            return;
        }
        if (StringUtils.isBlank(authOwnerLicenseNoEt.getText().toString())) {
            toast("请输入社会信用代码");
            return;
        }
        // The license photo passes when a new one was picked, or when the loaded record already
        // holds a non-blank license photo path. The authorization photo is never required.
        if (busiLicII == null && (responseEditRes == null || responseEditRes.getData() == null || responseEditRes.getData().getHuozhu() == null || StringUtils.isBlank(responseEditRes.getData().getHuozhu().getGroupLicensePhoto()))) {
            toast("请提交企业营业执照照片");
            return;
        }
        if (StringUtils.isBlank(compMainClassCode)) {
            toast("请选择所属行业");
            return;
        }

        if (StringUtils.isBlank(selectCityCode)) {
            toast("请选择企业地址");
            return;
        }

        if (StringUtils.isBlank(authOwnerAddrEt.getText().toString())) {
            toast("请输入企业详细地址");
            return;
        }
        // Province and county codes may still be null here, since only the city code was checked.
        RequestVo request = new RequestVo();
        RequestHzVo requestHzVo = new RequestHzVo();
        requestHzVo.setUser_id(TransportHelper.getInstance().getmLoginData().user_id);
        requestHzVo.setGroup_name(authOwnerGroupNameEt.getText().toString());
        requestHzVo.setProvince(selectProvinceCode);
        requestHzVo.setCity(selectCityCode);
        requestHzVo.setCounty(selectCountyCode);
        requestHzVo.setAddress(authOwnerAddrEt.getText().toString());
        requestHzVo.setTel(authOwnerUserPhoneEt.getText().toString());
        requestHzVo.setContact(authOwnerUserNameEt.getText().toString());

        // Email and English name are set only when non-blank, so empty fields leave those request
        // values unset.
        if (StringUtils.isNotBlank(authOwnerUserEmailEt.getText().toString())) {
            requestHzVo.setEmail(authOwnerUserEmailEt.getText().toString());
        }

        if (StringUtils.isNotBlank(authOwnerGroupEnNameEt.getText().toString())) {
            requestHzVo.setEn_name(authOwnerGroupEnNameEt.getText().toString());
        }
        requestHzVo.setLicense_no(authOwnerLicenseNoEt.getText().toString());
        requestHzVo.setIndustry(compMainClassCode);
        requestHzVo.setMin_industry(compClassCode);
        requestHzVo.setPeople(compScaleCode);

        // Holds zero, one or two parts; only photos picked in this session are attached.
        List<FileVo> files = new ArrayList<>();
        if (busiLicII != null) {
            FileVo file = new FileVo();
            file.setForm_name("license_photo");
            // Name, size and bytes all come from the file returned by ImageUtil.compressImage, not
            // from the picked original. Size is the byte length as text, for example 204800 bytes
            // gives "204800".
            File jpgFile = ImageUtil.compressImage(busiLicII.path);
            file.setFile_name(jpgFile.getName());
            file.setFile_size(String.valueOf(jpgFile.length()));
            file.setFile(ImageUtil.FileToByte(jpgFile.getAbsolutePath()));
            files.add(file);
        }

        if (busiAuthII != null) {
            FileVo file = new FileVo();
            file.setForm_name("auth_photo");
            File jpgFile = ImageUtil.compressImage(busiAuthII.path);
            file.setFile_name(jpgFile.getName());
            file.setFile_size(String.valueOf(jpgFile.length()));
            file.setFile(ImageUtil.FileToByte(jpgFile.getAbsolutePath()));
            files.add(file);
        }
        request.setData(requestHzVo);
        request.setFiles(files);
        // The edit endpoint is chosen whenever the prefill request produced a parsed reply, the
        // register endpoint otherwise.
        String url = responseEditRes != null ? "https://app.carrier.example/app/doEditHz.json" : "https://app.carrier.example/app/registerHz.json";
        // Disabling the button blocks a second submission; both callbacks re-enable it.
        v.setEnabled(false);
        EncryptService.getInstance().postData(url, request, new LoadingDialogCallback(this, "正在提交认证信息...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                v.setEnabled(true);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                HttpRes res = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes>() {
                });
                // A reply that needs a fresh login returns without any toast. Any other failure
                // shows a toast and keeps the screen open for correction.
                if (res == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                } else if (res.needRelogin()) {
                    return;
                } else if (!res.isSuccess()) {
                    toast(res.message);
                    return;
                }
                // Only a successful reply closes the screen, reporting RESULT_OK to the caller.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                v.setEnabled(true);
                toast("请求错误");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }


    /**
     * Only binds views; the dictionary load and the prefill request are deferred through post.
     */
    private void initChildView() {
        auditErrTv = findViewById(R.id.audit_err_tv);
        // The view with this id is hidden, yet checkAuth still reads the email field and sends it
        // when non-blank.
        findViewById(R.id.reg_user_email_view).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title_tv)).setText("发货人认证");
        // The posted task runs after onCreate returns, so every field assigned below is bound
        // before initEditData writes to it.
        findViewById(R.id.title_tv).post(new Runnable() {
            @Override
            public void run() {
                initJSONData();
                loadEditInfo();
            }
        });


        busiLicIv = findViewById(R.id.id_business_license_iv);
        busiAuthIv = findViewById(R.id.id_business_auth_iv);

        authOwnerUserNameEt = findViewById(R.id.auth_owner_name_et);
        authOwnerUserPhoneEt = findViewById(R.id.auth_owner_phone_et);
        authOwnerUserEmailEt = findViewById(R.id.auth_owner_email_et);
        authOwnerGroupNameEt = findViewById(R.id.auth_owner_group_name_et);
        authOwnerGroupEnNameEt = findViewById(R.id.auth_owner_group_en_name_et);
        authOwnerLicenseNoEt = findViewById(R.id.auth_owner_license_no_et);
        authOwnerAddrEt = findViewById(R.id.auth_owner_addr_et);

        compScaleTv = findViewById(R.id.comp_scale_tv);
        compMainClassTv = findViewById(R.id.comp_main_class_tv);
        compRealClassTv = findViewById(R.id.comp_real_class_tv);
        addrProvinceTv = findViewById(R.id.addr_province_tv);
        addrCityTv = findViewById(R.id.addr_city_tv);
        addrCountyTv = findViewById(R.id.addr_district_tv);


    }

    /**
     * Hides the keyboard, then opens the cached address picker, building it with the province,
     * city and district lists on first use.
     */
    public void selectAddr(View view) {
        hideInput();
        if (addrPvOptions == null) {
            addrPvOptions = new OptionsPickerBuilder(AuthOwnerActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Each index is checked before use. A city without districts only has the
                    // blank placeholder added by initJSONData, so picking it stores that
                    // placeholder's code and text. Example: columns (0, 1, 0) read
                    // options3Items[0][1][0] for the county and options2Items[0][1] for the city.
                    if ((options3Items.get(options1) != null) && (options3Items.get(options1).get(options2) != null)
                            && !(options3Items.get(options1).get(options2).isEmpty())
                            && (options3Items.get(options1).get(options2).get(options3) != null)) {
                        selectCountyCode = options3Items.get(options1).get(options2).get(options3).code;
                        addrCountyTv.setText(options3Items.get(options1).get(options2).get(options3).getPickerViewText());
                    }

                    if ((options2Items.get(options1) != null) && !(options2Items.get(options1).isEmpty())
                            && (options2Items.get(options1).get(options2) != null)) {
                        selectCityCode = options2Items.get(options1).get(options2).code;
                        addrCityTv.setText(options2Items.get(options1).get(options2).name);
                    }

                    // The province is set last, from the first column alone.
                    if (options1Items.get(options1) != null) {
                        selectProvinceCode = options1Items.get(options1).code;
                        addrProvinceTv.setText(options1Items.get(options1).name);
                    }

                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            // Bound once at build time; later changes to these lists are not pushed into the
            // picker.
            addrPvOptions.setPicker(options1Items, options2Items, options3Items);

        }
        addrPvOptions.show();
    }

    /**
     * Single-column picker over the employee-count dictionary; the pick sets both the stored code
     * and the shown name.
     */
    public void selectCompUserNum(View view) {
        hideInput();
        if (compScalePvOptions == null) {
            compScalePvOptions = new OptionsPickerBuilder(AuthOwnerActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    compScaleCode = optionsCompScaleItems.get(options1).code;
                    compScaleTv.setText(optionsCompScaleItems.get(options1).name);
                }
            })
                    .setTitleText("员工数量选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            compScalePvOptions.setPicker(optionsCompScaleItems);
        }
        compScalePvOptions.show();
    }

    /**
     * The two-column industry picker. It does not hide the keyboard first, unlike the other
     * pickers.
     */
    public void selectCompClass(View view) {

        if (compClassPvOptions == null) {
            compClassPvOptions = new OptionsPickerBuilder(AuthOwnerActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Both levels are set from the same column indexes, e.g. (2, 0) stores the
                    // code of main industry 2 and of its first child.
                    compMainClassCode = optionsCompMainItems.get(options1).code;
                    compClassCode = optionsCompRealItems.get(options1).get(options2).code;
                    compMainClassTv.setText(optionsCompMainItems.get(options1).name);
                    compRealClassTv.setText(optionsCompRealItems.get(options1).get(options2).name);
                }
            })
                    .setTitleText("行业选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            compClassPvOptions.setPicker(optionsCompMainItems, optionsCompRealItems);
        }
        compClassPvOptions.show();
    }

    /**
     * Starts the picker's grid screen in single-select mode; the result comes back in
     * onActivityResult under the license request code.
     */
    public void pickBusinessLicenseBack(View view) {
        hideInput();
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_BUSINESS_LICENSE_IMG);
    }

    public void pickBusinessAuthI(View view) {
        hideInput();
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_BUSINESS_AUTH_IMG);
    }

    /**
     * Only handles results carrying picked items; a cancel or any other result code returns
     * without changing the current photos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != ImagePicker.RESULT_CODE_ITEMS) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_BUSINESS_LICENSE_IMG) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Anything other than exactly one image shows a toast and keeps the earlier selection.
            if (images == null || images.size() != 1) {
                toast("未选中图片");
                return;
            }
            busiLicII = images.get(0);
            TransportHelper.getInstance().loadLocalImg(busiLicIv, busiLicII.path);
        } else if (requestCode == REQUEST_CODE_SELECT_BUSINESS_AUTH_IMG) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images == null || images.size() != 1) {
                toast("未选中图片");
                return;
            }
            // The chosen item replaces any earlier pick and is previewed from its local path;
            // compression happens only at submit time.
            busiAuthII = images.get(0);
            TransportHelper.getInstance().loadLocalImg(busiAuthIv, busiAuthII.path);
        }

    }


    /**
     * Fills the picker lists from the cached dictionary. Industry and area entries are appended,
     * so running it twice would duplicate them.
     */
    protected void initJSONData() {
        optionsCompScaleItems = TransportHelper.getInstance().getmDictRes().data.dict.user_num_class;
        // Each main industry adds its child list at the same index, which the industry picker's
        // second column depends on.
        for (DictArrayContentBean industryBean : TransportHelper.getInstance().getmDictRes().data.dict.industry) {
            optionsCompMainItems.add(industryBean);
            optionsCompRealItems.add(industryBean.child);
        }
        for (AreaProvince provinceBean : TransportHelper.getInstance().getmDictRes().data.dict.area) {
            ArrayList<DictArrayContentBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<DictContentBean>> areaList = new ArrayList<>();
            // A province without cities is skipped before anything is added, so none of the three
            // address lists gets an entry for it and they stay index-aligned.
            if (provinceBean.child == null) {
                continue;
            }
            for (DictArrayContentBean cityBean : provinceBean.child) {
                cityList.add(cityBean);
                // cities without districts get a single blank entry so the picker columns stay aligned
                if (cityBean.child == null) {
                    ArrayList<DictContentBean> emptyList = new ArrayList<>();
                    DictContentBean emptyBean = new DictContentBean();
                    emptyBean.name = "";
                    emptyList.add(emptyBean);
                    areaList.add(emptyList);
                } else {
                    areaList.add(cityBean.child);
                }
            }
            // All three lists receive one entry per kept province in the same step, keeping index
            // i consistent across the picker columns.
            options1Items.add(provinceBean);
            options2Items.add(cityList);
            options3Items.add(areaList);
        }
    }

}
