/*
 * Collects a carrier's verification details and posts them, with compressed images, to a register
 * endpoint, or to an edit endpoint when an earlier submission was returned for correction. The
 * details are contact, company name, licence number, address, staff-size code, transport lines and
 * photos. A task posted after layout builds the area and staff-size picker data from the
 * dictionary held by TransportHelper and, for users whose cysAuth is "2", loads the previous
 * submission to prefill the form. The shared ImagePicker singleton is reconfigured before each
 * pick, and onActivityResult routes results by request code. Whether responseEditRes is set
 * decides both the endpoint checkAuth posts to and whether its photo checks apply.
 */
package com.garneno.transport.ui.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.garneno.transport.model.entity.CysVo;
import com.garneno.transport.model.entity.YyLineVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestCysVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseEditCysVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.adapter.DriverLineAdapter;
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
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;
import com.util.widgets.photoView.PhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ImagePick listener: openPickImage treats a null item as a request to add yard photos
 * and a non-null one as a request to preview the current selection.
 */
public class AuthProxyActivity extends BaseActivity implements ImagePick {

    private EditText authProxyUserNameEt;
    private EditText authProxyUserPhoneEt;
    private EditText authProxyUserEmailEt;
    private EditText authProxyGroupNameEt;
    private EditText authProxyGroupEnNameEt;
    private EditText authProxyLicenseNoEt;

    private ImageView busiLicIv, busiAuthIv;
    private TextView compScaleTv, addrProvinceTv, addrCityTv, addrCountyTv;

    private RecyclerView activityPubImgRv;
    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;//货场图片list适配器
    private ArrayList<ImageItem> selectImages;//选中的货场图片list

    private ImageItem busiLicII;//营业执照
    private ImageItem busiAuthII;//法定代表人授权书
    private EditText authProxyAddrEt;

    /**
     * Codes of the chosen province, city and county, filled by the address picker or by prefill;
     * checkAuth requires only the city code to be non-blank.
     */
    private String selectProvinceCode;
    private String selectCityCode;
    private String selectCountyCode;
    /**
     * Staff-size code from selectCompUserNum or from prefill; it is sent as it stands, even when
     * nothing was chosen.
     */
    private String compScaleCode;
    /**
     * Parallel picker levels built by initJSONData: index i of each list belongs to the same
     * province, and options3Items[i][j] holds the counties of city j in that province.
     */
    private ArrayList<AreaProvince> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<DictArrayContentBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<DictContentBean>>> options3Items = new ArrayList<>();
    private ArrayList<DictContentBean> optionsCompMainItems = new ArrayList<>();
    private ArrayList<ArrayList<DictContentBean>> optionsCompRealItems = new ArrayList<>();
    /**
     * Replaced wholesale by the dictionary's user_num_class list in initJSONData; the staff-size
     * picker indexes it with its first selected position.
     */
    private ArrayList<DictContentBean> optionsCompScaleItems = new ArrayList<>();
    /**
     * Built lazily on the first tap and reused afterwards, so each shows whatever its lists held
     * at that moment.
     */
    private OptionsPickerView addrPvOptions, compScalePvOptions;
    private RecyclerView editLineList;
    private DriverLineAdapter mLineAdapter;
    /**
     * Lines to submit: grown by the line-selection result and by prefill, shrunk by the adapter's
     * delete callback, and every change is pushed to mLineAdapter through setDataList.
     */
    private ArrayList<YyLineVo> allDriverLines = new ArrayList<>();
    /**
     * Grid of server photo URLs; only initEditData creates it, so it stays null unless a returned
     * submission was prefilled.
     */
    private GridImageRecyclerViewAdapter mCarPhotoRecyclerViewAdapter; // 车辆照片
    /**
     * True while the local picker grid is the adapter on activityPubImgRv; initEditData sets it to
     * false when it swaps in the server grid, and repickImage flips it on each tap.
     */
    private boolean editPhoto = true;
    /**
     * Made visible with the audit opinion only when a returned submission is prefilled.
     */
    protected TextView auditErrTv;
    private ResponseVo<ResponseEditCysVo> responseEditRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_proxy);

        super.onCreate(savedInstanceState);
        // Picker defaults must be in place before any pick button is tapped; initChildView then
        // binds the views and queues the data loading.
        initImagePicker();

        initChildView();

    }

    /**
     * Sets defaults on the process-wide ImagePicker singleton: Glide loading, a camera tile, no
     * cropping, single selection. Because the singleton is shared, each pick method below resets
     * multi-mode and the selection limit itself before launching.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不剪裁
        imagePicker.setSaveRectangle(false);
        imagePicker.setMultiMode(false);
    }

    private void loadEditInfo() {
        // Edit data is fetched only when the logged-in user's cysAuth equals "2"; otherwise
        // responseEditRes stays null and the form submits as a new registration.
        if (StringUtils.equals("2",
                TransportHelper.getInstance().getmLoginData().cysAuth)) {
            // No data is set on this request.
            RequestVo editReq = new RequestVo<>();
            EncryptService.getInstance().postData("https://app.transport.example/app/getEditCys.json", editReq,
                    new LoadingDialogCallback(this, "正在加载中...") {

                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            Logger.d("jztDriver", "onSuccess is " + response.body());
                            // The parsed result is kept only when it is a success. From then on,
                            // a non-null value puts checkAuth into edit mode: it posts to
                            // doEditCys and skips the licence and yard photo checks.
                            responseEditRes = FastJsonUtils.parseObject(response.body(),
                                    new TypeReference<ResponseVo<ResponseEditCysVo>>() {
                                    });
                            if (responseEditRes != null && responseEditRes.isSuccess()) {
                                initEditData(responseEditRes.getData());
                            } else {
                                responseEditRes = null;
                            }

                        }

                        // On failure only a log entry is written, leaving responseEditRes null, so
                        // checkAuth falls back to the register endpoint and the full photo checks.
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Logger.d("jztDriver", "onError is  " + response.body());
                        }
                    });
        }
    }

    /**
     * Prefills the form from a previous submission. A check_status of "0" only shows a toast
     * asking the user to log in again. Any status other than "2", or a missing cys object, leaves
     * the form untouched. For "2" it shows the audit opinion and copies the text fields, the area
     * and staff-size codes with their labels, and the two document images. It also appends the
     * stored lines and swaps the yard photo grid for the stored photos.
     */
    private void initEditData(ResponseEditCysVo responseEditCysVo) {
        if (responseEditCysVo == null) {
            return;
        }

        if (StringUtils.equals(responseEditCysVo.getCheck_status(), "0")) {
            toast("已审核通过，请重新登录");
            return;
        }

        CysVo cysVo = responseEditCysVo.getCys();
        if (!StringUtils.equals(responseEditCysVo.getCheck_status(), "2") || cysVo == null) {
            return;
        }

        auditErrTv.setText(cysVo.getAuditOpinion());
        auditErrTv.setVisibility(View.VISIBLE);


        authProxyUserNameEt.setText(cysVo.getGroupAccountName());
        authProxyUserPhoneEt.setText(cysVo.getGroupTel());
        authProxyUserEmailEt.setText(cysVo.getGroupMail());

        authProxyGroupNameEt.setText(cysVo.getGroupName());
        authProxyGroupEnNameEt.setText(cysVo.getGroupEnName());
        authProxyLicenseNoEt.setText(cysVo.getGroupLicenseNo());
        authProxyAddrEt.setText(cysVo.getGroupAddress());

        addrProvinceTv.setText(cysVo.getProvinceName());
        selectProvinceCode = cysVo.getProvince();
        addrCityTv.setText(cysVo.getCityName());
        selectCityCode = cysVo.getCity();
        addrCountyTv.setText(cysVo.getCountyName());
        selectCountyCode = cysVo.getCounty();

        compScaleTv.setText(cysVo.getGroupPeopleName());
        compScaleCode = cysVo.getGroupPeople();

        // The document images are only displayed here; busiLicII and busiAuthII stay null, so
        // neither document is uploaded again unless the user picks a new image.
        if (StringUtils.isNotBlank(cysVo.getGroupLicensePhoto())) {
            TransportHelper.getInstance().showImage(busiLicIv,
                    cysVo.getGroupLicensePhoto(), R.drawable.input_photo);
        }
        if (StringUtils.isNotBlank(cysVo.getComProofOfAuthorizing())) {
            TransportHelper.getInstance().showImage(busiAuthIv,
                    cysVo.getComProofOfAuthorizing(), R.drawable.input_photo);
        }

        if (responseEditCysVo.getLine() != null) {
            // Appended rather than replaced, so any lines already in allDriverLines stay ahead of
            // the stored ones.
            allDriverLines.addAll(responseEditCysVo.getLine());
            mLineAdapter.setDataList(allDriverLines);
        }

        // Collects the non-blank URLs among the four stored photo fields in order; if only the
        // first and third are set, imgUrls becomes a two-element array holding those two.
        ArrayList<String> photos = new ArrayList<>();
        if (StringUtils.isNotBlank(cysVo.getPhotoSrc1())) {
            photos.add(cysVo.getPhotoSrc1());
        }
        if (StringUtils.isNotBlank(cysVo.getPhotoSrc2())) {
            photos.add(cysVo.getPhotoSrc2());
        }
        if (StringUtils.isNotBlank(cysVo.getPhotoSrc3())) {
            photos.add(cysVo.getPhotoSrc3());
        }
        if (StringUtils.isNotBlank(cysVo.getPhotoSrc4())) {
            photos.add(cysVo.getPhotoSrc4());
        }

        String[] imgUrls = new String[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            imgUrls[i] = photos.get(i);
        }

        // 车辆照片
        mCarPhotoRecyclerViewAdapter = new GridImageRecyclerViewAdapter(this, imgUrls,
                imgUrls, photoListener);
        activityPubImgRv.setAdapter(mCarPhotoRecyclerViewAdapter);
        // Marks the server grid as shown and reveals the button that lets repickImage toggle to
        // the local picker grid.
        editPhoto = false;
        findViewById(R.id.re_pick_photo_tv).setVisibility(View.VISIBLE);
    }

    private boolean preventDoubleClick = false;

    /**
     * Opens a full-screen viewer for a tapped server photo, reading the tapped index and the URL
     * array from tags on the clicked view and passing both on with the on-screen rectangles.
     */
    private View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preventDoubleClick) {
                return;
            }
            preventDoubleClick = true;
            // 你需要这个index, 在gridView中的index
            int photoViewIndex = (int) v.getTag(R.id.photo_view_index_tag);
            String[] imgUrls = (String[]) v.getTag(R.id.photo_view_img_urls);

            // 两种情况，imgUrls 的大小为1的情况下只获取本item 大小
            ArrayList<Rect> bounds = new ArrayList<>();
            if (imgUrls.length == 1) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                bounds.add(rect);
            } else {
                // Takes one visible rectangle per child of the grid, in child order; with three
                // thumbnails on screen, bounds holds three Rects.
                ViewGroup parent = (ViewGroup) v.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    Rect rect = new Rect();
                    //获取它在当前视口内的可见区域
                    parent.getChildAt(i).getGlobalVisibleRect(rect);
                    bounds.add(rect);
                }
            }

            Intent intent = new Intent(AuthProxyActivity.this, PhotoActivity.class);
            intent.putExtra("imgUrls", imgUrls);
            intent.putExtra("index", photoViewIndex);
            intent.putExtra("bounds", bounds);
            startActivity(intent);

            // Called right after startActivity to replace the default window transition with none.
            overridePendingTransition(0, 0);
            preventDoubleClick = false;
        }
    };

    /**
     * Submit handler. It runs checks in a fixed order and stops at the first failure with a toast:
     * network, contact name, phone, company name, licence number, licence photo, at least one yard
     * photo, city code, detailed address, at least one line. The two photo checks are skipped once
     * responseEditRes is set.
     */
    public void checkAuth(View v) {

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            toast("请联网再试");
            return;
        }

        if (StringUtils.isBlank(authProxyUserNameEt.getText().toString())) {
            toast("请输入企业联系人姓名");
            return;
        }

        if (StringUtils.isBlank(authProxyUserPhoneEt.getText().toString())) {
            toast("请输入企业联系人号码");
            return;
        }

        if (StringUtils.isBlank(authProxyGroupNameEt.getText().toString())) {
            toast("请输入承运人名称");
            return;
        }

        if (StringUtils.isBlank(authProxyLicenseNoEt.getText().toString())) {
            toast("请输入社会信用代码");
            return;
        }

        if (busiLicII == null && responseEditRes == null) {
            toast("请提交企业营业执照照片");
            return;
        }

        if ((selectImages == null || selectImages.size() < 1) && responseEditRes == null) {
            toast("请至少提交一张张企业货场照片");
            return;
        }

        // Only the city code is checked; the province and county codes are sent as they stand.
        if (StringUtils.isBlank(selectCityCode)) {
            toast("请选择企业地址");
            return;
        }

        if (StringUtils.isBlank(authProxyAddrEt.getText().toString())) {
            toast("请输入企业详细地址");
            return;
        }

        if (allDriverLines == null || allDriverLines.isEmpty()) {
            toast("请选择运输路线");
            return;
        }

        RequestVo regReq = new RequestVo<>();
        RequestCysVo requestCysVo = new RequestCysVo();
        requestCysVo.setUser_id(TransportHelper.getInstance().getmLoginData().user_id);
        requestCysVo.setGroup_name(authProxyGroupNameEt.getText().toString());
        requestCysVo.setProvince(selectProvinceCode);
        requestCysVo.setCity(selectCityCode);
        requestCysVo.setCounty(selectCountyCode);
        requestCysVo.setAddress(authProxyAddrEt.getText().toString());
        requestCysVo.setTel(authProxyUserPhoneEt.getText().toString());
        requestCysVo.setContact(authProxyUserNameEt.getText().toString());
        // Email and English name are optional and are only set when non-blank.
        if (StringUtils.isNotBlank(authProxyUserEmailEt.getText().toString())) {
            requestCysVo.setEmail(authProxyUserEmailEt.getText().toString());
        }
        if (StringUtils.isNotBlank(authProxyGroupEnNameEt.getText().toString())) {
            requestCysVo.setEn_name(authProxyGroupEnNameEt.getText().toString());
        }
        requestCysVo.setLicense_no(authProxyLicenseNoEt.getText().toString());

        requestCysVo.setPeople(compScaleCode);
        // Joins line codes with commas and trims the trailing one: codes A and B give "A,B," and
        // then "A,B".
        StringBuilder lineSb = new StringBuilder();
        for (YyLineVo line : allDriverLines) {
            lineSb.append(line.getCode()).append(",");
        }
        if (StringUtils.isNotBlank(lineSb.toString())) {
            requestCysVo.setMain_line(StringUtils.removeEnd(lineSb.toString(), ","));
        }

        // Each chosen image is compressed with ImageUtil.compressImage and sent as bytes, with its
        // name and size, under a form name. Yard photos are numbered from 1, so three picks become
        // hc_photo1, hc_photo2 and hc_photo3. Images not picked in this session are not sent.
        List<FileVo> files = new ArrayList<>();
        FileVo fileVo;
        if (busiLicII != null) {
            fileVo = new FileVo();
            fileVo.setForm_name("license_photo");
            File file = ImageUtil.compressImage(busiLicII.path);
            fileVo.setFile_name(file.getName());
            fileVo.setFile_size(String.valueOf(file.length()));
            fileVo.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
            files.add(fileVo);
        }

        if (busiAuthII != null) {
            fileVo = new FileVo();
            fileVo.setForm_name("auth_photo");
            File file = ImageUtil.compressImage(busiAuthII.path);
            fileVo.setFile_name(file.getName());
            fileVo.setFile_size(String.valueOf(file.length()));
            fileVo.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
            files.add(fileVo);
        }

        if (selectImages != null) {
            for (int i = 0; i < selectImages.size(); i++) {
                fileVo = new FileVo();
                fileVo.setForm_name("hc_photo" + (i + 1));
                File file = ImageUtil.compressImage(selectImages.get(i).path);
                fileVo.setFile_name(file.getName());
                fileVo.setFile_size(String.valueOf(file.length()));
                fileVo.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
                files.add(fileVo);
            }
        }

        regReq.setData(requestCysVo);
        regReq.setFiles(files);
        // Switches to the edit endpoint whenever responseEditRes is non-null, which only holds
        // after loadEditInfo received a success response.
        String httpAddr = "https://app.transport.example/app/registerCys.json";
        if (responseEditRes != null) {
            httpAddr = "https://app.transport.example/app/doEditCys.json";
        }
        // The button stays disabled until either callback re-enables it, so a second tap cannot
        // post the form again while the request is pending.
        v.setEnabled(false);
        EncryptService.getInstance().postData(httpAddr, regReq,
                new LoadingDialogCallback(this, "正在提交认证信息...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        v.setEnabled(true);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        HttpRes registerRes = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<HttpRes>() {
                                });
                        // A body that fails to parse yields a generic network-error toast.
                        if (registerRes == null) {
                            toast("请求网络错误，请稍后再试");
                            return;
                        }
                        // When the response asks for a new login, the method returns without a
                        // toast; nothing else is done here.
                        if (registerRes.needRelogin()) {
                            return;
                        }
                        // On success RESULT_OK is returned to the caller and the screen closes;
                        // otherwise the server's message is shown.
                        if (registerRes.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(registerRes.message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Re-enables the button before the base error handling runs, then logs the
                        // body.
                        v.setEnabled(true);
                        toast("请求错误");
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });

    }

    /**
     * Binds views and adapters. The dictionary build and the edit-data load are posted to the
     * title view, so they run after onCreate returns. By then every field and adapter assigned
     * below already exists for initEditData to write into.
     */
    private void initChildView() {
        
        auditErrTv = findViewById(R.id.audit_err_tv);
        
        findViewById(R.id.reg_user_email_view).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title_tv)).setText("承运人认证");
        findViewById(R.id.title_tv).post(new Runnable() {
            @Override
            public void run() {
                initJSONData();
                loadEditInfo();
            }
        });

        busiLicIv = findViewById(R.id.id_business_license_iv);
        busiAuthIv = findViewById(R.id.id_business_auth_iv);

        authProxyUserNameEt = findViewById(R.id.auth_proxy_username_et);
        authProxyUserPhoneEt = findViewById(R.id.auth_proxy_phone_et);
        authProxyUserEmailEt = findViewById(R.id.auth_proxy_email_et);

        authProxyGroupNameEt = findViewById(R.id.auth_proxy_group_name_et);
        authProxyGroupEnNameEt = findViewById(R.id.auth_proxy_group_en_name_et);
        authProxyLicenseNoEt = findViewById(R.id.auth_proxy_license_no_et);
        authProxyAddrEt = findViewById(R.id.auth_proxy_addr_et);

        compScaleTv = findViewById(R.id.comp_scale_tv);

        addrProvinceTv = findViewById(R.id.addr_province_tv);
        addrCityTv = findViewById(R.id.addr_city_tv);
        addrCountyTv = findViewById(R.id.addr_district_tv);

        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        // Four columns and at most four yard photos, matching the limit of 4 that openPickImage
        // sets on the picker.
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());
        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this, this);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        mImagePickRecyclerViewAdapter.setMaxImgSize(4);

        editLineList = findViewById(R.id.edit_line_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        editLineList.setLayoutManager(layoutManager);
        mLineAdapter = new DriverLineAdapter(this);
        // Deletes the swiped line only when the position lies within the list and the entry is
        // non-null, then rebinds the whole list.
        mLineAdapter.setOnDelListener(new DriverLineAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                if (allDriverLines != null && pos < allDriverLines.size() && allDriverLines.get(pos) != null) {
                    allDriverLines.remove(pos);
                    mLineAdapter.setDataList(allDriverLines);
                }
            }
        });
        editLineList.setAdapter(mLineAdapter);
    }

    /**
     * Launches single-image selection for the business licence under request code 1003. The limit
     * is reset to 1 because openPickImage may have left the shared picker in multi mode with a
     * limit of 4.
     */
    public void pickBusinessLicenseI(View v) {
        hideInput();
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 1003);
    }

    /**
     * Same as the licence pick but under request code 1009, whose result fills busiAuthII and
     * busiAuthIv.
     */
    public void pickBusinessAuthI(View v) {
        hideInput();
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 1009);
    }

    /**
     * Shows the three-level area picker, built on first use from the lists initJSONData filled;
     * later changes to those lists are not picked up because the picker is never rebuilt.
     */
    public void selectAddr(View v) {
        hideInput();
        if (addrPvOptions == null) {
            //返回的分别是三个级别的选中位置
            OnOptionsSelectListener pvOptionsSelectListener = new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    //返回的分别是三个级别的选中位置

                    if (options3Items.get(options1) != null && options3Items.get(options1).get(options2) != null
                            && !options3Items.get(options1).get(options2).isEmpty()
                            && options3Items.get(options1).get(options2).get(options3) != null) {
                        // Each level is written only when its entry exists: county first, then
                        // city, then province. For a city without counties the placeholder from
                        // initJSONData is chosen, so the county label becomes empty. The county
                        // code is then whatever the placeholder carries, and initJSONData never
                        // sets it.
                        selectCountyCode = options3Items.get(options1).get(options2).get(options3).code;
                        addrCountyTv.setText(options3Items.get(options1).get(options2).get(options3).getPickerViewText());
                    }

                    // These null and empty checks rely on the three lists having matching shapes,
                    // which initJSONData keeps by skipping provinces without cities and padding
                    // cities without counties.
                    if (options2Items.get(options1) != null
                            && !options2Items.get(options1).isEmpty() && options2Items.get(options1).get(options2) != null) {
                        selectCityCode = options2Items.get(options1).get(options2).code;
                        addrCityTv.setText(options2Items.get(options1).get(options2).name);
                    }

                    if (options1Items.get(options1) != null) {
                        selectProvinceCode = options1Items.get(options1).code;
                        addrProvinceTv.setText(options1Items.get(options1).name);
                    }
                }
            };

            //条件选择器
            addrPvOptions = new OptionsPickerBuilder(this, pvOptionsSelectListener)
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            //三级联动数据适配
            addrPvOptions.setPicker(options1Items, options2Items, options3Items);

        }
        addrPvOptions.show();

    }

    /**
     * Single-level staff-size picker, built on first tap from optionsCompScaleItems; the selected
     * position indexes that list directly for both the code and the label.
     */
    public void selectCompUserNum(View v) {
        hideInput();
        if (compScalePvOptions == null) {
            OnOptionsSelectListener pvOptionsSelectListener = new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    compScaleCode = optionsCompScaleItems.get(options1).code;
                    compScaleTv.setText(optionsCompScaleItems.get(options1).name);
                }
            };

            //条件选择器
            compScalePvOptions = new OptionsPickerBuilder(this, pvOptionsSelectListener)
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
     * Routes results by request code. With ImagePicker's items result, 1004 updates the yard photo
     * list, while 1003 and 1009 take exactly one image for the licence or authorisation document
     * and toast otherwise. A back result from the preview under 1005 replaces the yard list, and
     * an OK result for 1017 appends the chosen line.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (intent != null && requestCode == 1004) {
                if (selectImages == null) {
                    selectImages = new ArrayList<>();
                }
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // A camera shot is appended unless the list already holds as many images as the
                // picker's current limit; with the limit at 4 and four photos selected, the shot
                // is dropped with a toast. A gallery result replaces the list outright.
                if (intent.getBooleanExtra("fromCamera", false)) {
                    if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return;
                    }
                    selectImages.addAll(images);
                } else {
                    selectImages = images;
                }
                mImagePickRecyclerViewAdapter.setData(selectImages);
            } else if (requestCode == 1003) {
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItems != null && imageItems.size() == 1) {
                    busiLicII = imageItems.get(0);
                    TransportHelper.getInstance().loadLocalImg(busiLicIv, busiLicII.path);
                } else {
                    toast("未选中图片");
                }
            } else if (requestCode == 1009) {
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItems != null && imageItems.size() == 1) {
                    busiAuthII = imageItems.get(0);
                    TransportHelper.getInstance().loadLocalImg(busiAuthIv, busiAuthII.path);
                } else {
                    toast("未选中图片");
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && requestCode == 1005) {
            // The preview returns the list as it stands after the user leaves it, and that list
            // becomes the new selection.
            selectImages = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            mImagePickRecyclerViewAdapter.setData(selectImages);
        } else if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            YyLineVo line = (YyLineVo) intent.getSerializableExtra("selectDriverLine");
            // A missing line extra is ignored; a line equal to one already listed is still
            // appended.
            if (line != null) {
                allDriverLines.add(line);
                mLineAdapter.setDataList(allDriverLines);
            }
        }
    }

    /**
     * Builds the picker data from the dictionary held by TransportHelper. Provinces with a null
     * child list are skipped entirely, which keeps the three area lists the same length. Each kept
     * province contributes its city list and, per city, either its county list or a single
     * placeholder with an empty name. A province with two cities, only the first having counties,
     * adds [[its counties], [placeholder]] to options3Items. Industry entries and their children
     * are copied into two parallel lists.
     */
    protected void initJSONData() {

        // The field now refers to the dictionary's own list, so the staff-size picker shows
        // exactly those entries in that order.
        optionsCompScaleItems = TransportHelper.getInstance().getmDictRes().data.dict.user_num_class;
        for (AreaProvince provinceBean : TransportHelper.getInstance().getmDictRes().data.dict.area) {

            //该省的城市列表（第二级）
            ArrayList<DictArrayContentBean> CityList = new ArrayList<>();
            //该城市的所有地区列表
            ArrayList<ArrayList<DictContentBean>> Province_AreaList = new ArrayList<>();

            if (provinceBean.child != null) {
                for (DictArrayContentBean cityBean : provinceBean.child) {
                    CityList.add(cityBean);
                    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    if (cityBean.child == null) {
                        ArrayList<DictContentBean> emptyList = new ArrayList<>();
                        DictContentBean emptyBean = new DictContentBean();
                        emptyBean.name = "";
                        emptyList.add(emptyBean);
                        Province_AreaList.add(emptyList);
                    } else {
                        Province_AreaList.add(cityBean.child);
                    }
                }
                options1Items.add(provinceBean);
                options2Items.add(CityList);
                options3Items.add(Province_AreaList);
            }
        }

        for (DictArrayContentBean industryBean : TransportHelper.getInstance().getmDictRes().data.dict.industry) {

            optionsCompMainItems.add(industryBean);
            optionsCompRealItems.add(industryBean.child);
        }
    }

    /**
     * Opens line selection under request code 1017; the chosen line comes back through
     * onActivityResult and is appended to allDriverLines.
     */
    public void addLine(View v) {
        open(SelectDriverLineActivity.class, 1017);
    }

    /**
     * A null item stands for the add tile: the gallery opens in multi mode with a limit of 4,
     * receives the current selection as "IMAGES", and runs under 1004. A non-null item opens
     * ImagePreviewDelActivity at that item's index in selectImages, under 1005.
     */
    @Override
    public void openPickImage(ImageItem imageItem) {
        hideInput();
        if (imageItem == null) {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(4);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selectImages);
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
     * Toggles which grid activityPubImgRv shows. From the server grid (editPhoto false) it
     * switches to the local picker and relabels the button as a way back; from the picker it
     * restores the server grid and the re-pick label. editPhoto is flipped after each swap, so the
     * next tap goes the other way.
     */
    public void repickImage(View view) {
        hideInput();
        if (editPhoto) {
            activityPubImgRv.setAdapter(mCarPhotoRecyclerViewAdapter);
            ((TextView) view).setText("重选图片");
        } else {
            ((TextView) view).setText("返回");
            activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        }
        editPhoto = !editPhoto;
    }
}
