/*
 * Builds the driver's "mine" page, where most entries open another screen, three only show a
 * toast, and the avatar can be replaced. onCreateView inflates the layout once and caches it in
 * mFragmentView, so initView runs only on first creation. Tapping the avatar opens the image
 * picker set up in initImagePicker. onActivityResult takes the single picked image, stores it in
 * userPhotoII and calls uploadFacePhoto, which posts it as a file part and, on a successful reply,
 * shows the local file in the avatar view. userPhotoII is the state shared between the result
 * handler and the upload callback.
 */
package com.garneno.transport.ui.fragment.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestFacePhoto;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.SettingActivity;
import com.garneno.transport.ui.activity.driver.CarListActivity;
import com.garneno.transport.ui.activity.driver.DriverListActivity;
import com.garneno.transport.ui.activity.driver.MyWaybillActivity;
import com.garneno.transport.ui.activity.manager.AccountListActivity;
import com.garneno.transport.ui.activity.manager.CardListActivity;
import com.garneno.transport.ui.activity.manager.MsgListActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.fragment.BaseFragment;
import com.garneno.transport.ui.image.GlideImageLoader;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.ImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DriverMineBakFragment extends BaseFragment implements View.OnClickListener{
    private TextView userNameTv;
    private ImageView userIconIv;
    /**
     * Last image returned by the picker; it is set before uploadFacePhoto runs and read again in
     * the success callback, so replacing it while an upload is in flight changes which file is
     * shown.
     */
    protected ImageItem userPhotoII;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("jztDriver","-->onCreateView");
        // Reassigned on every call, even when the cached view is reused, so toasts and intents
        // always go through the current host activity.
        mActivity = (BaseActivity) getActivity();
        // The view tree is built only on the first call; later calls return the same tree without
        // re-running the listener and picker setup.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_owner_mine, container, false);
            initView();
        }
        return mFragmentView;
    }

    protected void initView() {
        ((TextView) mFragmentView.findViewById(R.id.title_tv)).setText(R.string.tab_driver_mine);
        mFragmentView.findViewById(R.id.mine_setting_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.mine_waybill_list_tvs).setOnClickListener(this);

        mFragmentView.findViewById(R.id.manager_account_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.manager_role_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.manager_car_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.manager_driver_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.manager_card_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.mine_msg_list_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.mine_data_statistics_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.mine_wallet_tv).setOnClickListener(this);

        // The avatar image view itself is the click target that starts the photo pick.
        mFragmentView.findViewById(R.id.comp_icon_iv).setOnClickListener(this);//设置头像

        // Configured here so the picker is set up before the avatar can be tapped; ImagePicker is
        // a shared singleton, so these settings are held by that instance.
        initImagePicker();
        userNameTv= mFragmentView.findViewById(R.id.comp_contactor_tv);
        userIconIv= mFragmentView.findViewById(R.id.comp_icon_iv);
        userNameTv.setText(TransportHelper.getInstance().getmLoginData().user_name);
        // A non-blank stored head icon is loaded with the default drawable as placeholder; a blank
        // one sets the default drawable directly.
        if (StringUtils.isNotBlank(TransportHelper.getInstance().getmLoginData().headIcon)){
            TransportHelper.getInstance().showImage(userIconIv,TransportHelper.getInstance().getmLoginData().headIcon,
                    R.drawable.morentouxiang);
        }else {
            userIconIv.setImageResource(R.drawable.morentouxiang);
        }
    }

    /**
     * Single-image mode with cropping on, a rectangular crop box of 800 by 800 pixels and a saved
     * output of 500 by 500 pixels; single mode matters because onActivityResult only accepts a
     * result of exactly one item.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度，单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度，单位像素
        imagePicker.setOutPutX(500);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(500);//保存文件的高度。单位像素
    }

    @Override
    public void onClick(View v) {
        // Role, wallet and statistics share one branch that only shows a toast and opens nothing;
        // any id not listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.manager_account_tv:
                open(AccountListActivity.class);
                break;
            case R.id.manager_car_tv:
                open(CarListActivity.class);
                break;
            case R.id.manager_card_tv:
                open(CardListActivity.class);
                break;
            case R.id.manager_driver_tv:
                open(DriverListActivity.class);
                break;
            case R.id.manager_role_tv:
            case R.id.mine_wallet_tv:
            case R.id.mine_data_statistics_tv:
                mActivity.toast("敬请期待");
                break;
            case R.id.mine_msg_list_tv:
                open(MsgListActivity.class);
                break;
            case R.id.mine_waybill_list_tvs:
                open(MyWaybillActivity.class);
                break;
            case R.id.mine_setting_tv:
                open(SettingActivity.class);
                break;
            case R.id.comp_icon_iv:
                // Started for a result with request code 1052, which must equal the code checked
                // in onActivityResult or the pick is ignored.
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                startActivityForResult(intent, 1052);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the picker's own result code must match; a cancelled pick or
        // any other request leaves the avatar unchanged.
        if (requestCode == 1052 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // An empty or multi-item list skips the upload entirely.
            if (images != null && images.size() == 1) {
                userPhotoII = images.get(0);
                uploadFacePhoto();
            }
        }
    }

    private void uploadFacePhoto() {
        // Without a network the user gets a toast and no request is built.
        if (!NetworkUtils.isNetworkAvailable(mActivity.getApplicationContext())) {
            mActivity.toast("请联网再试");
            return;
        }

        if (userPhotoII == null) {
            return;
        }
        // The request's data part only carries selecttype "1"; the image travels in the files
        // list.
        RequestVo<RequestFacePhoto> requestVo = new RequestVo<>();
        RequestFacePhoto data = new RequestFacePhoto();
        data.setSelecttype("1");
        requestVo.setData(data);
        List<FileVo> fileVoList = new ArrayList<>();
        if (userPhotoII != null) {
            FileVo fileVo = new FileVo();
            // Each file part carries form name head_icon, the file name, the size as a decimal
            // string of the byte length (a 48213-byte file gives "48213") and the bytes read
            // through ImageUtil.
            fileVo.setForm_name("head_icon");
            File file = new File(userPhotoII.path);
            fileVo.setFile_name(file.getName());
            fileVo.setFile_size(String.valueOf(file.length()));
            fileVo.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
            fileVoList.add(fileVo);
        }
        requestVo.setFiles(fileVoList);

        // Posted through EncryptService with a LoadingDialogCallback given the activity and a
        // progress message; both overrides call super first so the base callback's handling runs
        // before this code.
        EncryptService.getInstance().postData("https://app.carrier.example/app/updateHeadicon.json", requestVo, new LoadingDialogCallback(mActivity, "正在上传图片...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver","onSuccess is " + response.body());
                // The body is parsed into HttpRes and checked in order: a null parse shows a
                // generic error toast, needRelogin returns silently, and a failed result shows the
                // server message.
                HttpRes httpRes = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes>() {
                });
                if (httpRes == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }
                if (httpRes.needRelogin()) {
                    return;
                }
                if (!httpRes.isSuccess()) {
                    mActivity.toast(httpRes.message);
                    return;
                }
                // Reached only after all three checks pass; the avatar is loaded from the local
                // picked file path, not from the server reply.
                TransportHelper.getInstance().loadLocalImg(userIconIv,userPhotoII.path);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Errors are only logged; no toast is shown here.
                Logger.e("jztDriver","onError is  " + response.body());
            }
        });
    }
}
