/*
 * Collects a feedback title, content and type, plus up to three images, and posts them as one
 * request. The images are compressed and sent as byte attachments. The image grid adapter calls
 * openPickImage through ImagePick, which opens either the grid picker (request 1004) or the
 * preview-delete screen (request 1005). onActivityResult then stores the returned images in
 * selectImages and hands them to the adapter. selectFeedbackType fills feedbackTypeCode. feedback
 * checks all inputs, then disables the tapped view until the server replies.
 */
package com.garneno.transport.ui.activity.manager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestFeedbackVo;
import com.garneno.transport.model.request.RequestVo;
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

/**
 * Describe: 用户反馈
 */

public class FeedbackActivity extends BaseActivity implements ImagePick {
    //反馈标题
    private EditText feedbackTitEt;
    //反馈内容
    private EditText feedbackEt;
    private TextView feedbackTypeTv;
    /**
     * Set only by the type picker. feedback refuses to send while it is blank.
     */
    private String feedbackTypeCode;
    private RecyclerView activityPubImgRv;
    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    /**
     * Stays null until the first pick returns. The adapter shows this list, and feedback turns
     * each item into an attachment.
     */
    private ArrayList<ImageItem> selectImages;
    /**
     * Read once when the activity object is built, from the dictionary held by TransportHelper.
     * Picker positions index straight into this list.
     */
    private ArrayList<DictContentBean> optionsFeedbackTypesItems = TransportHelper.getInstance().getmDictRes().data.dict.feedback_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initImagePicker();
    }

    /**
     * 相册类初始化
     */
    private void initImagePicker() {
        // These settings go on the instance from ImagePicker.getInstance(). openPickImage later
        // switches that same instance to multi-select with a limit of three.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(3);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.feedback_tit);
        feedbackTitEt = findViewById(R.id.feedback_tit_et);
        feedbackEt = findViewById(R.id.feedback_et);
        feedbackTypeTv = findViewById(R.id.feedback_type_tv);

        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        // Four columns leave room for the three images plus the adapter's add tile.
        activityPubImgRv.setLayoutManager(new GridLayoutManager(FeedbackActivity.this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());
        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(FeedbackActivity.this, FeedbackActivity.this);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        // Kept equal to the picker's select limit of 3, so the grid and the picker agree on the
        // maximum.
        mImagePickRecyclerViewAdapter.setMaxImgSize(3);
    }

    public void selectFeedbackType(View view) {
        // The keyboard is hidden first so it does not cover the picker.
        hideInput();
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the position in optionsFeedbackTypesItems. The code is kept for the
                // request and the name is shown to the user.
                feedbackTypeCode=optionsFeedbackTypesItems.get(options1).code;
                feedbackTypeTv.setText(optionsFeedbackTypesItems.get(options1).name);
            }
        })

                .setTitleText("意见类型选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(optionsFeedbackTypesItems);

        pickerView.show();

    }

    public void feedback(final View v) {
        // The checks run in order: network, content, title, then type. The first one that fails
        // shows its toast and stops the submit.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            toast("请联网再试");
            return;
        }
        if (StringUtils.isBlank(feedbackEt.getText().toString())) {
            toast("请输入您要反馈内容");
            return;
        }
        if (StringUtils.isBlank(feedbackTitEt.getText().toString())) {
            toast("请输入您要反馈标题");
            return;
        }
        if (StringUtils.isBlank(feedbackTypeCode)) {
            toast("请选择您要意见类型");
            return;
        }
        // Disabled to block a second submit while the request runs. Both callbacks turn it back
        // on.
        v.setEnabled(false);
        RequestVo request = new RequestVo();
        RequestFeedbackVo requestFeedbackVo = new RequestFeedbackVo();
        requestFeedbackVo.setYjlr(feedbackEt.getText().toString());
        requestFeedbackVo.setYjbt(feedbackTitEt.getText().toString());
        requestFeedbackVo.setYjlx(feedbackTypeCode);
        request.setData(requestFeedbackVo);
        List<FileVo> files = new ArrayList<>();
        if (selectImages != null) {
            for (int i = 0; i < selectImages.size(); i++) {
                FileVo fileVo = new FileVo();
                // Form names count from 1, so three images go out as photo1, photo2 and photo3.
                fileVo.setForm_name("photo" + (i + 1));
                // Name, size and bytes all come from the file that compressImage returns, not from the
                // picked path.
                File file = ImageUtil.compressImage(selectImages.get(i).path);
                fileVo.setFile_name(file.getName());
                fileVo.setFile_size(String.valueOf(file.length()));
                fileVo.setFile(ImageUtil.FileToByte(file.getAbsolutePath()));
                files.add(fileVo);
            }
        }
        // The files field is set only when at least one image was picked.
        if (!files.isEmpty()) {
            request.setFiles(files);
        }
        EncryptService.getInstance().postData("https://app.carrier.example/app/addFeedback.json", request, new LoadingDialogCallback(FeedbackActivity.this, "正在请求网络...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                v.setEnabled(true);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                HttpRes httpRes = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes>() {
                });
                // A refusal shows the server's message and keeps the screen open, so the user can
                // retry.
                if (!httpRes.isSuccess()) {
                    FeedbackActivity.this.toast(httpRes.message);
                    return;
                }
                FeedbackActivity.this.toast("成功提交,谢谢您的意见");
                // The screen closes only after the server accepts the feedback.
                FeedbackActivity.this.finish();

            }

            @Override
            public void onError(Response<String> response) {
                v.setEnabled(true);
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }


    /**
     * 图片选择返回
     */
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
                // A camera shot is appended to the current list. It is refused once the list
                // already holds the picker's limit, for example 3 of 3.
                if (data.getBooleanExtra("fromCamera", false)) {

                    if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return;
                    }
                    selectImages.addAll(images);
                } else {
                    // A grid pick replaces the list, because openPickImage passed the current
                    // images into the grid as "IMAGES".
                    selectImages = images;
                }
                mImagePickRecyclerViewAdapter.setData(selectImages);
            } else {
                // Also shown when the result belongs to a request code other than 1004.
                toast("未选中图片");
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览图片返回

            if (data != null && requestCode == 1005) {
                // The preview screen returns the images left after any deletions, and these
                // replace the current list.
                selectImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (selectImages != null)
                    mImagePickRecyclerViewAdapter.setData(selectImages);
            }
        }
    }

    @Override
    public void openPickImage(ImageItem openImageItem) {
        // A null item means the add tile was tapped, so the grid picker opens. A real item opens
        // the preview-delete screen at that image's position in selectImages.
        if (openImageItem == null) {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(3);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selectImages);
            startActivityForResult(intent, 1004);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectImages);
            intent.putExtra("selected_image_position", selectImages.indexOf(openImageItem));
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1005);
        }

    }
}
