/*
 * Lets a driver report an exception on the waybill passed in the "wayBillDetail" extra, and closes
 * the screen when that extra is missing. The picker dialog fills exTypeCode and its label. The two
 * goods-condition views toggle each other. Image results for requests 1004 and 1005 fill
 * selectImages, which the grid adapter shows. confirmPick checks these fields, builds a
 * RequestDriverProcessVo with the pictures as files and posts it. On a successful answer it sets
 * RESULT_OK and finishes.
 */
package com.garneno.transport.ui.activity.driver;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestDriverProcessVo;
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

/**
 * 司机上报运单异常（"wayBillDetail" 运单）：字典里的异常类型、必填原因、货物情况和最多 5 张照片。
 */
public class DriverProcessUploadExceptionActivity extends BaseActivity implements ImagePick{

    /**
     * The picker wheel shows this list, and its selected position options1 indexes the same list
     * in the callback, so both must keep using this one list.
     */
    private ArrayList<DictContentBean> optionsExceptionTypesItems;
    private EditText remarkEt;
    private TextView exTypeTv;
    /**
     * Code of the chosen exception type; it stays null until the picker is confirmed, and
     * confirmPick treats blank as no selection.
     */
    private String exTypeCode;
    /**
     * These two views act as a radio pair through their selected state, but only hwAbnormalTv's
     * state is read on submit.
     */
    private TextView hwNormalTv,hwAbnormalTv;

    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    /**
     * Pictures to upload. This is null until the first picker result; onActivityResult replaces or
     * extends it and hands it to the adapter.
     */
    private ArrayList<ImageItem> selectImages;
    private ChildWaybillVo detail;

    public DriverProcessUploadExceptionActivity() {
        // The dictionary's exception types (codes as RequestDriverProcessVo.yclx) are read at
        // construction, so the dictionary must be loaded when the screen is started.
        optionsExceptionTypesItems = TransportHelper.getInstance().getmDictRes().data.dict.deliveryException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_porcess_up_exception);

        super.onCreate(savedInstanceState);

        // Without the waybill there are no main and child codes to send, so the screen closes
        // before the picker and views are set up.
        detail = (ChildWaybillVo) getIntent().getSerializableExtra("wayBillDetail");

        if (detail == null) {
            finish();
            return;
        }

        initImagePicker();
        initView();
    }

    /**
     * ImagePicker is a shared singleton, so these settings last beyond this screen; openPickImage
     * later switches it to multi-select before opening the grid, so the single-select mode set
     * here only holds until then.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(5);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
    }

    private void initView() {

        ((TextView)findViewById(R.id.title_tv)).setText(R.string.upload_exception);
        remarkEt =  findViewById(R.id.remark_et);
        exTypeTv =  findViewById(R.id.exception_type_tv);

        hwNormalTv = findViewById(R.id.hw_normal_tv);
        hwAbnormalTv = findViewById(R.id.hw_abnormal_tv);

        RecyclerView activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        // Four cells a row, so five pictures wrap onto a second row.
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());

        // The activity is both context and ImagePick listener, so taps on grid cells come back to
        // openPickImage.
        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this,this);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);

        // Keeps the grid's cap equal to the picker's select limit of 5.
        mImagePickRecyclerViewAdapter.setMaxImgSize(5);

        ((Button) findViewById(R.id.check_btn)).setText(R.string.upload_exception);
    }

    /**
     * The checks run in order (network, exception type, reason); each failure toasts and returns
     * before the button is disabled, so it stays usable.
     */
    public void confirmPick(final View v){

        if (!checkNetWorkEffect()){
            toast("没有网络");
            return;
        }

        if (StringUtils.isBlank(exTypeCode)){
            toast("请选择异常类型");
            return;
        }

        if (StringUtils.isBlank(remarkEt.getText().toString())){
            toast("请提交异常原因");
            return;
        }

        // The button stays disabled until onSuccess or onError re-enables it, so a second tap
        // cannot post a duplicate report while one is pending.
        v.setEnabled(false);
        RequestVo<RequestDriverProcessVo> request = new RequestVo<>();
        RequestDriverProcessVo processVo = new RequestDriverProcessVo();

        processVo.setMain_code(detail.getMain_code());
        processVo.setChild_code(detail.getChild_code());
        processVo.setYcyy(remarkEt.getText().toString());
        processVo.setYclx(exTypeCode);

        // Abnormal sends "1" and anything else sends "0", including when neither view was tapped,
        // so untouched means normal.
        if (hwAbnormalTv.isSelected()){
            processVo.setYcHwqk("1");
        }else {
            processVo.setYcHwqk("0");
        }

        request.setData(processVo);
        List<FileVo> fileList = new ArrayList<>();

        if(selectImages!=null){
            for(int i=0;i<selectImages.size();i++){
                FileVo file = new FileVo();
                // Form names are numbered from 1 in list order: three pictures give ecphoto1,
                // ecphoto2 and ecphoto3.
                file.setForm_name("ecphoto"+(i+1));
                // When compressImage returns null, the original file at the picked path is sent
                // instead.
                File resultFile = ImageUtil.compressImage(selectImages.get(i).path);
                if (resultFile==null){
                    resultFile = new File(selectImages.get(i).path);
                }
                // Name, size and bytes all describe the file actually sent, whether compressed or
                // original.
                file.setFile_name(resultFile.getName());
                file.setFile_size(String.valueOf(resultFile.length()));
                file.setFile(ImageUtil.FileToByte(resultFile.getAbsolutePath()));
                fileList.add(file);
            }
        }

        // With no pictures the request is sent without any files set.
        if (!fileList.isEmpty()) {
            request.setFiles(fileList);
        }

        EncryptService.getInstance()
                .postData("https://app.transport.example/app/driver/reportException.json",
                        request, new LoadingDialogCallback(DriverProcessUploadExceptionActivity.this,"正在加载中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        v.setEnabled(true);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        // Parsed without a data type because only the status and message are used
                        // here.
                        ResponseVo responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {});

                        // An answer that does not parse is reported like a network error, and the
                        // screen stays open.
                        if (responseVo==null){
                            toast("请求网络错误，请稍后再试");
                            return;
                        }else  if (responseVo.needRelogin()) {
                            return;
                        }else  if (!responseVo.isSuccess()) {
                            toast(responseVo.getMessage());
                        }else{
                            toast(responseVo.getMessage());
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The button is re-enabled and the toast shown before the parent callback
                        // runs.
                        v.setEnabled(true);
                        toast("请求网络错误，请稍后再试");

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
            if(data!=null && requestCode == 1004){
                if (selectImages==null){
                    selectImages =new ArrayList<>();
                }

                ArrayList<ImageItem> images  = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                //判断是否是自定义相机返回
                boolean isFromCamera = data.getBooleanExtra("fromCamera",false);
                if (isFromCamera) {
                    if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                        toast("已超出图片数量限制");
                        return;
                    }

                    selectImages.addAll(images);
                } else {
                    selectImages = images;
                }

                mImagePickRecyclerViewAdapter.setData(selectImages);

            }else{
                // Shown when the grid result has no data or came for a request other than 1004.
                toast("未选中图片");
            }

        }else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 1005) {
                // The preview screen returns the edited list, which replaces the selection; if it
                // is null, selectImages becomes null and the adapter keeps its old rows.
                selectImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (selectImages!=null){
                    mImagePickRecyclerViewAdapter.setData(selectImages);
                }
            }
        }
    }

    @Override
    public void openPickImage(ImageItem imageItem) {
        // For the add cell, the picker is set to multi-select up to 5 and the current selection is
        // passed under "IMAGES", and the result arrives as request 1004.
        if (imageItem==null){

            //选择本地图片
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(5);

            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selectImages);
            startActivityForResult(intent, 1004);
        }else{
            // A tapped picture opens the preview at its index in selectImages; deletions come back
            // as request 1005.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectImages);
            intent.putExtra("selected_image_position", selectImages.indexOf(imageItem));
            intent.putExtra("extra_from_items",true);
            startActivityForResult(intent, 1005);
        }
    }

    /**
     * One wheel lists the dictionary entries; on confirm, options1 maps back to the same list for
     * both the code and the label, and options2 and options3 are ignored.
     */
    public void selectExceType(View view){
        hideInput();
        //选项选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
               exTypeCode = optionsExceptionTypesItems.get(options1).code;
               exTypeTv.setText(optionsExceptionTypesItems.get(options1).name);
            }
        })

                .setTitleText("异常类型选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(optionsExceptionTypesItems);//一级选择器
        pvOptions.show();
    }

    /**
     * After either tap exactly one of the pair is selected, which is what confirmPick reads.
     */
    public void checkHwAbnormal(View view){
        hwNormalTv.setSelected(false);
        hwAbnormalTv.setSelected(true);
    }

    public void checkHwNormal(View view){
        hwNormalTv.setSelected(true);
        hwAbnormalTv.setSelected(false);
    }
}
