/*
 * Drives the driver's "mine" tab: waybill counts, links to settings and filtered waybill lists,
 * and changing the head icon. On each resume a count request fills the unfinished, finished and
 * exception totals. Tapping the icon configures the shared image picker and starts it with code
 * 1052. onActivityResult keeps exactly one chosen image in userPhotoII, and uploadFacePhoto posts
 * that file's bytes. When the upload succeeds, the local file is shown in the icon view. The other
 * taps only open screens, passing selectWaybillType to pick which list is shown.
 */
package com.garneno.transport.ui.activity.deilvery.fragment;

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
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.DeliveryTrainCountVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestFacePhoto;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.SettingActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryMyWaybillActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeliveryMineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView userIconIv;
    private TextView unfinishCountTv, finishCountTv, exceptionCountTv;

    private TextView userNameTv;

    public DeliveryMineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The view is inflated and wired only once per instance; later calls return the cached
        // mFragmentView.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_delivery_mine, container, false);
            initView();
        }
        return mFragmentView;
    }

    protected void initView() {
        ((TextView) mFragmentView.findViewById(R.id.title_tv)).setText(R.string.tab_driver_mine);
        userIconIv = mFragmentView.findViewById(R.id.comp_icon_iv);
        userIconIv.setOnClickListener(this);
        mFragmentView.findViewById(R.id.mine_setting_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.delivery_my_waybill_list_tv).setOnClickListener(this);
        mFragmentView.findViewById(R.id.delivery_unfinish_v).setOnClickListener(this);
        mFragmentView.findViewById(R.id.delivery_finish_v).setOnClickListener(this);
        mFragmentView.findViewById(R.id.delivery_exception_v).setOnClickListener(this);
        unfinishCountTv = mFragmentView.findViewById(R.id.delivery_unfinish_count_tv);
        finishCountTv = mFragmentView.findViewById(R.id.delivery_finish_count_tv);
        exceptionCountTv = mFragmentView.findViewById(R.id.delivery_ex_count_tv);
    }

    /**
     * The image last picked from the gallery. uploadFacePhoto reads it, and so does its success
     * callback, which shows its path.
     */
    protected ImageItem userPhotoII;

    /**
     * Sets up the shared ImagePicker singleton each time before it is launched. Single mode is
     * needed for cropping; the crop box is 800×800 px and the saved file is 500×500 px,
     * rectangular.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(500);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(500);//保存文件的高度。单位像素
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each count block opens the same waybill list with a different selectWaybillType: 0 for
        // unfinished, 1 for finished, 2 for exception. The plain list entry passes no type.
        switch (viewId) {
            case R.id.comp_icon_iv:
                initImagePicker();
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                startActivityForResult(intent, 1052);
                break;
            case R.id.mine_setting_tv:
                open(SettingActivity.class);
                break;

            case R.id.delivery_my_waybill_list_tv:
                open(DeliveryMyWaybillActivity.class);
                break;
            case R.id.delivery_unfinish_v:
                open(DeliveryMyWaybillActivity.class, "selectWaybillType", 0);
                break;
            case R.id.delivery_finish_v:
                open(DeliveryMyWaybillActivity.class, "selectWaybillType", 1);
                break;
            case R.id.delivery_exception_v:
                open(DeliveryMyWaybillActivity.class, "selectWaybillType", 2);
                break;
            default:
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports through its own RESULT_CODE_ITEMS rather than RESULT_OK, so only that
        // code with request 1052 is handled.
        if (requestCode == 1052
                && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Anything other than exactly one image is ignored, which leaves the current icon and
            // userPhotoII unchanged.
            if (images == null || images.size() != 1) {
                return;
            }
            userPhotoII = images.get(0);
            uploadFacePhoto();
        }
    }

    /**
     * Fetches task counts quietly. When offline, or on a transport error, nothing is shown, and
     * AuthCallBack shows no loading dialog during this background refresh.
     */
    private void loadDeliveryTaskCount() {
        if (!NetworkUtils.isNetworkAvailable(mActivity.getApplicationContext())) {
            return;
        }
        RequestVo requestVo = new RequestVo();
        EncryptService.getInstance().postData("https://app.carrier.example/app/delivery/processcount.json", requestVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<DeliveryTrainCountVo> httpResponse = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<DeliveryTrainCountVo>>() {
                });
                if (httpResponse == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }
                if (httpResponse.needRelogin()) {
                    return;
                }
                if (!httpResponse.isSuccess()) {
                    mActivity.toast(httpResponse.getMessage());
                    return;
                }
                // With a successful reply that has no data, the three counts keep their previous
                // text.
                if (httpResponse.getData() == null) {
                    return;
                }
                // The unfinished total is the sum of process3 through process7. For example, 2, 0,
                // 1, 0 and 3 show as 6. Finished shows process10 alone, and exceptions shows
                // exceptionCount.
                unfinishCountTv.setText(String.valueOf(httpResponse.getData().process3 + httpResponse.getData().process4 + httpResponse.getData().process5 + httpResponse.getData().process6 + httpResponse.getData().process7));
                finishCountTv.setText(String.valueOf(httpResponse.getData().process10));
                exceptionCountTv.setText(String.valueOf(httpResponse.getData().exceptionCount));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * Sends the picked image as a head icon. The request data carries selecttype "1", and the file
     * travels as form field "head_icon" with its name, its byte length as text, and its full
     * contents read into memory.
     */
    private void uploadFacePhoto() {
        if (!NetworkUtils.isNetworkAvailable(mActivity.getApplicationContext())) {
            mActivity.toast("请联网再试");
            return;
        }
        if (userPhotoII == null) {
            return;
        }
        RequestVo requestVo = new RequestVo<>();
        RequestFacePhoto requestFacePhoto = new RequestFacePhoto();
        requestFacePhoto.setSelecttype("1");
        requestVo.setData(requestFacePhoto);
        List<FileVo> files = new ArrayList<>();
        if (userPhotoII != null) {
            FileVo fileVo = new FileVo();
            fileVo.setForm_name("head_icon");
            File pic = new File(userPhotoII.path);
            fileVo.setFile_name(pic.getName());
            fileVo.setFile_size(String.valueOf(pic.length()));
            fileVo.setFile(ImageUtil.FileToByte(pic.getAbsolutePath()));
            files.add(fileVo);
        }
        requestVo.setFiles(files);
        EncryptService.getInstance().postData("https://app.carrier.example/app/updateHeadicon.json", requestVo, new LoadingDialogCallback(mActivity, "正在上传图片...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                HttpRes httpResponse = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes>() {
                });
                if (httpResponse == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }
                if (httpResponse.needRelogin()) {
                    return;
                }
                if (!httpResponse.isSuccess()) {
                    mActivity.toast(httpResponse.message);
                    return;
                }
                // After a successful upload, the icon shows the local file at userPhotoII.path
                // rather than a copy fetched from the server.
                TransportHelper.getInstance().loadLocalImg(userIconIv, userPhotoII.path);
            }

            // On a transport error the old icon stays and only a log line is written; no toast is
            // shown.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the title view queues the count request on the main thread after the current
        // resume work, so the counts reload on every return to this tab. mFragmentView is already
        // set, since onCreateView runs before onResume.
        mFragmentView.findViewById(R.id.title_tv).post(new Runnable() {
            @Override
            public void run() {
                loadDeliveryTaskCount();
            }
        });
    }

}
