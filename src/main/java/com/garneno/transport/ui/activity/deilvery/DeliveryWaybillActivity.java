/*
 * Shows the details of one delivery waybill and starts the follow-up screens for it: tracking,
 * navigation, arrival, signing, exceptions and comments. onCreate checks the intent codes, stores
 * them in TransportHelper as the current child waybill and starts location upload, and onDestroy
 * undoes this. initView binds the views and schedules loadDetail, which posts the codes and hands
 * the first returned waybill to initData. initData fills the text views and shows only the actions
 * allowed by the waybill's process code. Later actions all read detail, and screens opened for a
 * result come back through onActivityResult, which either reloads the detail or continues
 * navigation or dialing.
 */
package com.garneno.transport.ui.activity.deilvery;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.model.request.RequestDeliveryTrainVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.amapnavi.SetTruckParamsActivity;
import com.garneno.transport.ui.adapter.delivery.DeliveryWaybillDetailAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.OpenFiles;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.android.runnerpermissions.PermissionsManager;
import com.util.common.CheckInputUtil;
import com.util.common.StringUtils;
import com.util.widgets.photoView.PhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 配送运单详情界面
 */
public class DeliveryWaybillActivity extends BaseActivity implements
        View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    TextView groupNameTv;
    TextView mainCodeTv;
    TextView clientCodeTv;
    TextView fhdwNameTv;
    TextView fhUserNameTv;
    TextView fhUserPhoneTv;
    TextView fhAddrTv;
    TextView fhTimeTv;
    TextView shdwNameTv;
    TextView shUserNameTv;
    TextView shUserPhoneTv;
    TextView shAddrTv;
    TextView shTimeTv;
    RecyclerView hwContentList;
    TextView signReqTv;
    TextView hwMoneyAmountTv;
    TextView payTypeTv;
    TextView publishTimeTv;
    TextView remarkTv;

    /**
     * Action buttons. initData hides every one of them and then shows only those the current
     * process code allows, so a reload never leaves a button visible from an earlier state.
     */
    View trackTv;
    View followTv;
    View naviTv;
    View arrivalReceptionTv;
    View upSignTv;
    TextView upsignTxt;

    View upExceptionTv;

    View lookExceptionTv;

    View lookCommentTv;
    /**
     * Overlay shown while loading or after a failure. It covers the detail until initData hides
     * it, and tapping it retries the load through onClick.
     */
    protected View loadBgLayout;
    protected View loadingLayout;
    protected TextView loadedNoDataLayout;
    private String trainCode;
    private String mainCode;
    /**
     * First waybill of the last successful response. It stays null until initData runs, and every
     * action method below reads it.
     */
    private DeliveryWaybillVo detail;
    /**
     * Truck parameters returned by SetTruckParamsActivity under request code 11110. They are
     * passed to each AMap route page built here.
     */
    private AMapCarInfo carInfo;
    private OptionsPickerView pvSelectTelNumOptions;
    private OptionsPickerView addrPvOptions;
    private OptionsPickerView pvMapOptions;
    /**
     * Set at the start of photoListener.onClick and cleared before that call returns.
     */
    private boolean preventDoubleClick = false;
    /**
     * Picker labels for selectMap, filled on first use. Index 0 must stay AMap and index 1 Baidu
     * to match the switch in the picker callback.
     */
    private ArrayList<String> optionsMapItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The train code is required and the main code may be empty. Without a train code the
        // screen closes before any layout or helper state is set up.
        this.trainCode = getIntentString("DeliveryTrainListVoTrainCode");
        this.mainCode = getIntentString("DeliveryWaybillListVoMainCode");
        if (TextUtils.isEmpty(trainCode)) {
            finish();
            return;
        }
        // The train code goes into main_code and the waybill's main code into child_code.
        // onDestroy compares main_code with trainCode to decide whether this screen still owns the
        // helper state.
        ChildWaybillVo cwVo = new ChildWaybillVo();
        cwVo.setMain_code(trainCode);
        cwVo.setChild_code(mainCode);
        TransportHelper.getInstance().setCurrentChildWaybillVo(cwVo);
        TransportHelper.getInstance().startUpLocService();
        // The layout must be set before initView and the title lookup, since both call
        // findViewById.
        setContentView(R.layout.activity_delivery_waybill_detail);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.delivery_waybill_detail);
        initView();
    }

    private void initView() {
        initLoadLayout();
        groupNameTv = findViewById(R.id.group_name_tv);
        mainCodeTv = findViewById(R.id.main_code_tv);
        clientCodeTv = findViewById(R.id.client_code_tv);
        fhdwNameTv = findViewById(R.id.fhdw_name_tv);
        fhUserNameTv = findViewById(R.id.fh_user_name_tv);
        fhUserPhoneTv = findViewById(R.id.fh_phone_tv);
        fhAddrTv = findViewById(R.id.fh_addr_tv);
        fhTimeTv = findViewById(R.id.fh_time_tv);
        shdwNameTv = findViewById(R.id.shdw_name_tv);
        shUserNameTv = findViewById(R.id.sh_user_name_tv);
        shUserPhoneTv = findViewById(R.id.sh_phone_tv);
        shAddrTv = findViewById(R.id.sh_addr_tv);
        shTimeTv = findViewById(R.id.sh_time_tv);
        hwContentList = findViewById(R.id.hw_content_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure with nested scrolling turned off lets the goods list take its full height
        // inside the page's own scrolling container instead of scrolling by itself.
        linearLayoutManager.setAutoMeasureEnabled(true);
        hwContentList.setHasFixedSize(true);
        hwContentList.setNestedScrollingEnabled(false);
        hwContentList.setLayoutManager(linearLayoutManager);
        hwContentList.setFocusable(false);
        signReqTv = findViewById(R.id.sign_request_tv);



        hwMoneyAmountTv = findViewById(R.id.hw_money_amount_tv);
        payTypeTv = findViewById(R.id.pay_type_tv);
        publishTimeTv = findViewById(R.id.publish_time_tv);
        remarkTv = findViewById(R.id.remark_tv);
        trackTv = findViewById(R.id.track_path_tv);
        followTv = findViewById(R.id.follow_tv);
        naviTv = findViewById(R.id.navi_tv);
        arrivalReceptionTv = findViewById(R.id.arrival_reception_tv);
        upSignTv = findViewById(R.id.upload_sign_tv);
        upExceptionTv = findViewById(R.id.upload_exception_tv);
        lookExceptionTv = findViewById(R.id.look_exception_tv);
        lookCommentTv = findViewById(R.id.look_comment_tv);
        upsignTxt = findViewById(R.id.up_sign_txt);
        // The request is posted on the title view's handler, so loadDetail runs on the main thread
        // 200 ms after the views are bound.
        findViewById(R.id.title_tv).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDetail();
            }
        }, 200);
    }


    private void loadDetail() {
        // Without a network no request is sent. The overlay shows the reload hint, and tapping it
        // calls loadFirst, which comes back here.
        if (!checkNetWorkEffect()) {
            initNoNetView();
            return;
        }
        RequestVo<RequestDeliveryTrainVo> dataRequestVo = new RequestVo<>();

        RequestDeliveryTrainVo requestDeliveryTrainVo = new RequestDeliveryTrainVo();
        requestDeliveryTrainVo.setTrainCode(trainCode);
        requestDeliveryTrainVo.setMainCode(this.mainCode);
        dataRequestVo.setData(requestDeliveryTrainVo);

        // The request body wraps the train code and main code. The callback parses the reply as a
        // list of waybills, and only the first one is shown.
        EncryptService.getInstance().postData("https://app.example/app/delivery/waybill.json", dataRequestVo,
                new AuthCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());

                        ResponseVo<ArrayList<DeliveryWaybillVo>> responseVo = FastJsonUtils
                                .parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<DeliveryWaybillVo>>>() {
                                });
                        // An unparsable body is treated like a network failure, so the user gets
                        // the tap-to-reload overlay.
                        if (responseVo == null) {
                            initNoNetView();
                            return;
                        }
                        // When the reply asks for a new login, no view is changed here, so the
                        // loading overlay stays as it was.
                        if (responseVo.needRelogin()) {
                            return;
                        }
                        // A reply that was delivered but not successful shows a fixed message on
                        // the overlay. Tapping the overlay still retries.
                        if (!responseVo.isSuccess()) {
                            initNoDataView("获取车次详情失败，请稍后再试");
                            return;
                        }
                        initData(responseVo.getData());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Shows a toast and switches the overlay to the reload hint before the
                        // base callback runs.
                        toast("请求网络错误，请稍后再试");
                        initNoNetView();
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }

    private void initData(ArrayList<DeliveryWaybillVo> data) {
        // A null or empty list returns before the overlay is hidden, so the screen keeps showing
        // whatever the overlay showed.
        if (data == null || data.isEmpty()) {
            return;
        }
        detail = data.get(0);
        loadBgLayout.setVisibility(View.GONE);

        groupNameTv.setText(detail.getGroupName());
        mainCodeTv.setText(detail.getMainCode());
        clientCodeTv.setText(detail.getClientCode());
        fhdwNameTv.setText(detail.getFhdw());
        fhUserNameTv.setText(detail.getFhLxr());
        fhUserPhoneTv.setText(detail.getFhLxdh());
        fhAddrTv.setText(detail.showFhAddrDetail());
        fhTimeTv.setText(detail.getFhTime());
        shdwNameTv.setText(detail.getShdw());
        shUserNameTv.setText(detail.getShLxr());
        shUserPhoneTv.setText(detail.getShLxdh());
        shAddrTv.setText(detail.showShAddrDetail());
        shTimeTv.setText(detail.getShTime());

        signReqTv.setText(detail.getQsdyqName());
        // The goods value is shown with a yuan suffix. For example "120.5" is shown as "120.5元".
        hwMoneyAmountTv.setText(String.format("%s元", detail.getHwZhz()));
        publishTimeTv.setText(detail.getAddTime());

        payTypeTv.setText(TransportHelper.getInstance().showDeliveryPayTypeName(detail.getSelectJsfs()));
        // An empty remark is shown as the fixed text "无" instead of a blank line.
        remarkTv.setText(TextUtils.isEmpty(detail.getRemarks()) ? "无" : detail.getRemarks());

        // The adapter gets photoListener so that tapping a goods image opens the photo viewer from
        // this activity.
        DeliveryWaybillDetailAdapter adapter = new DeliveryWaybillDetailAdapter(this, photoListener);
        adapter.setDataList(detail.getGoods());
        hwContentList.setAdapter(adapter);


        lookExceptionTv.setVisibility(View.GONE);
        naviTv.setVisibility(View.GONE);
        trackTv.setVisibility(View.GONE);
        followTv.setVisibility(View.GONE);
        upExceptionTv.setVisibility(View.GONE);
        arrivalReceptionTv.setVisibility(View.GONE);
        upSignTv.setVisibility(View.GONE);
        lookCommentTv.setVisibility(View.GONE);

        // The view-exception button shows for any non-empty exception flag other than "0".
        if (!TextUtils.isEmpty(detail.getExceptionFlag()) && !TextUtils.equals(detail.getExceptionFlag(), "0")) {
            lookExceptionTv.setVisibility(View.VISIBLE);
        }
        // Process codes are compared as strings, so the order is lexicographic. "5" passes both
        // checks and shows navigate, follow, track and upload-exception. "8" shows the first three
        // but not upload-exception, because "8" is greater than "7". "10" sorts before "4" and
        // fails this check, which is why it has its own branch below.
        if (detail.getProcess().compareTo("4") >= 0 && detail.getProcess().compareTo("9") <= 0) {
            naviTv.setVisibility(View.VISIBLE);
            followTv.setVisibility(View.VISIBLE);
            trackTv.setVisibility(View.VISIBLE);
            if (detail.getProcess().compareTo("7") <= 0) {
                upExceptionTv.setVisibility(View.VISIBLE);
            }
        }

        // Arrival reception is offered only at process "6".
        if (TextUtils.equals(detail.getProcess(), "6")) {
            arrivalReceptionTv.setVisibility(View.VISIBLE);
        }

        // Signing is offered at "7" and "8". The same button is labelled 签收 at "7" and 重签 at "8",
        // and both labels open the same confirm screen through sign().
        if (TextUtils.equals(detail.getProcess(), "7") ||
                TextUtils.equals(detail.getProcess(), "8")) {
            upSignTv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(detail.getProcess(), "7")) {
                upsignTxt.setText("签收");
            } else {
                upsignTxt.setText("重签");
            }
        }

        // Process "10" brings back navigation, follow and tracking and adds the comment viewer.
        // Upload-exception is not offered at this stage.
        if (TextUtils.equals(detail.getProcess(), "10")) {
            naviTv.setVisibility(View.VISIBLE);
            followTv.setVisibility(View.VISIBLE);
            trackTv.setVisibility(View.VISIBLE);
            lookCommentTv.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Opens the full-screen photo viewer. It passes the tapped index, the URL array stored as view
     * tags, and the on-screen rectangles the viewer uses for its opening animation.
     */
    private View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preventDoubleClick) {
                return;
            }
            preventDoubleClick = true;
            int position = (int) v.getTag(R.id.photo_view_index_tag);
            String[] imgUrls = (String[]) v.getTag(R.id.photo_view_img_urls);
            ArrayList<Rect> bounds = new ArrayList<>();

            // With a single URL, only the tapped view's rectangle is sent. Otherwise one rectangle
            // is collected for every child of the tapped view's parent, in child order, so that
            // position indexes into the list.
            if (imgUrls.length == 1) {
                Rect frame = new Rect();
                v.getGlobalVisibleRect(frame);
                bounds.add(frame);
            } else {
                ViewGroup viewGroup = (ViewGroup) v.getParent();
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    Rect frame = new Rect();
                    viewGroup.getChildAt(i).getGlobalVisibleRect(frame);
                    bounds.add(frame);
                }
            }

            Intent intent = new Intent(DeliveryWaybillActivity.this, PhotoActivity.class);
            intent.putExtra("imgUrls", imgUrls);
            intent.putExtra("index", position);
            intent.putExtra("bounds", bounds);
            startActivity(intent);
            // 不要淡入淡出的动画
            overridePendingTransition(0, 0);

            preventDoubleClick = false;
        }
    };

    /**
     * Must run after setContentView. It binds the overlay views and makes the background the retry
     * target handled in onClick.
     */
    protected void initLoadLayout() {
        loadBgLayout = findViewById(R.id.loadbg_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        loadedNoDataLayout = findViewById(R.id.no_data_layout);
        loadBgLayout.setOnClickListener(this);
    }

    /**
     * Shows the overlay with the fixed reload hint and hides the spinner.
     */
    protected void initNoNetView() {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(R.string.no_data_reload_hint);
    }


    /**
     * Same overlay state as initNoNetView, but with a caller-supplied message.
     */
    protected void initNoDataView(String message) {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(message);
    }

    @Override
    public void onClick(View v) {
        // A tap retries only while the message text is visible. Taps during a running load, when
        // the spinner shows and the text is hidden, are ignored.
        if (R.id.loadbg_layout == v.getId()) {
            if (loadedNoDataLayout.getVisibility() == View.VISIBLE) {
                loadFirst();
            }
        }
    }

    /**
     * Switches the overlay to the spinner before sending the request, so a second tap cannot start
     * another load.
     */
    protected void loadFirst() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setVisibility(View.GONE);
        loadDetail();
    }

    /**
     * Navigation first opens the truck-parameter screen for result 11110 and passes the waybill's
     * selected car number. Route planning continues in onActivityResult once car info comes back.
     */
    public void navi(View view) {
        if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
            toast("网络错误，请检查后再试");
            return;
        }
        open(SetTruckParamsActivity.class, 11110, "CAR_NAVI_SET_INFO", detail.getSelectCarNumber());
    }

    /**
     * Builds an AMap driving route page with no start point and no waypoints, using the chosen
     * geocoded address as the destination and the stored truck info as the vehicle.
     */
    private void gotoNaviByAmap(GeocodeAddress selAddr) {
        LatLng wayPoint = new LatLng(selAddr.getLatLonPoint().getLatitude(),
                selAddr.getLatLonPoint().getLongitude());
        Poi way = new Poi(selAddr.getFormatAddress(), wayPoint, "");
        AmapNaviParams amapNaviParams = new AmapNaviParams(null, null, way,
                AmapNaviType.DRIVER, AmapPageType.ROUTE);
        amapNaviParams.setUseInnerVoice(true);
        amapNaviParams.setCarInfo(carInfo);
        // 跳转
        AmapNaviPage.getInstance().showRouteActivity(TransportApp.INSTANCE, amapNaviParams, null);
    }

    public void track(View view) {
        // Tracking, exception-list and comment screens are opened without a request code, so
        // returning from them does not reload the detail.
        open(DeliveryTrackActivity.class, "DeliveryWaybillDetail", detail);
    }

    public void follow(View view) {
    }

    /**
     * Arrival, signing and exception upload all use request code 1058. A successful return marks
     * this screen's result as OK and reloads the detail, so the button set matches the new process
     * code.
     */
    public void arriveRecipt(View view) {
        open(DeliveryWaybillProcessConfirmActivity.class,
                1058, "DeliveryWaybillDetail", detail);
    }

    public void sign(View view) {
        open(DeliveryWaybillProcessConfirmActivity.class,
                1058, "DeliveryWaybillDetail", detail);
    }

    public void addEx(View view) {
        open(DeliveryProcessUploadExceptionActivity.class,
                1058, "DeliveryWaybillDetail", detail);
    }

    public void showEx(View view) {
        open(DeliveryExceptionListActivity.class, "DeliveryWaybillDetail", detail);
    }

    public void showComment(View view) {
        open(DeliveryEvaluateActivity.class, "DeliveryWaybillDetail", detail);
    }

    public void downloadFile(View view) {
        // Only TextViews that carry a file-extension tag start a download. The URL comes from a
        // second tag on the same view.
        if (view.getTag(R.id.attach_file_ext) == null) {
            return;
        }
        if (!(view instanceof TextView)) {
            return;
        }
        String ext = (String) view.getTag(R.id.attach_file_ext);
        String url = (String) view.getTag(R.id.attach_file_url);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelling the dialog cancels every OkGo request tagged with this activity, which
        // includes this download because of the tag(this) call below.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) { //设置取消按钮的处理逻辑
                OkGo.getInstance().cancelTag(DeliveryWaybillActivity.this);
            }
        });
        progressDialog.setMessage("文件下载中...");
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback() {


                    // A file that is null or missing after the download gives a failure toast. An
                    // existing file is passed to openFile, which picks a viewer by its name.
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        File downloadedFile = response.body();
                        if (downloadedFile != null && downloadedFile.exists()) {
                            openFile(downloadedFile);
                        } else {
                            toast("文件下载失败");
                        }
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        if (progressDialog != null) {
                            progressDialog.show();

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Returns true on the first suffix that matches. The match is case-sensitive because it uses
     * endsWith, and an empty array always gives false. For example "/x/a.pdf" against {".pdf"}
     * gives true.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    /**
     * Opens a downloaded file with an intent chosen by its path suffix. Paths that are not regular
     * files only show a toast.
     */
    public void openFile(File file) {
        if (file == null || !file.isFile()) {
            toast("对不起，这不是文件！");
            return;
        }

        final String name = file.toString();
        // 按文件后缀选择打开方式
        if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingImage))) {
            startActivity(OpenFiles.getImageFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingWebText))) {
            startActivity(OpenFiles.getHtmlFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingPackage))) {
            startActivity(OpenFiles.getApkFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingZip))) {
            startActivity(OpenFiles.getZipFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingRar))) {
            startActivity(OpenFiles.getRarFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingAudio))) {
            startActivity(OpenFiles.getAudioFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingVideo))) {
            startActivity(OpenFiles.getVideoFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingText))) {
            startActivity(OpenFiles.getTextFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingPdf))) {
            startActivity(OpenFiles.getPdfFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingWord))) {
            startActivity(OpenFiles.getWordFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingExcel))) {
            startActivity(OpenFiles.getExcelFileIntent(file));
        } else if (checkEndsWithInStringArray(name, getResources().getStringArray(R.array.fileEndingPPT))) {
            startActivity(OpenFiles.getPPTFileIntent(file));
        } else {
            toast("无法打开，请安装相应的软件！");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            toast("地址错误");
            return;
        }
        if (geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) {
            toast("地址解析错误");
            return;
        }
        selectAddr(geocodeResult.getGeocodeAddressList());
    }

    /**
     * 选择导航目的地地址
     *
     * @param selectAddrs 地址解析得到的候选地址
     */
    private void selectAddr(final List<GeocodeAddress> selectAddrs) {
        // A single candidate starts navigation directly. Two or more build a new picker on each
        // call, so the callback indexes the current list.
        if (selectAddrs == null) {
            return;
        }
        if (selectAddrs.size() == 1) {
            gotoNaviByAmap(selectAddrs.get(0));
            return;
        }
            addrPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1,
                                            int option2, int options3, View v) {
                    // options1 is the picked row. It indexes selectAddrs because addrTexts is
                    // filled in the same order.
                    gotoNaviByAmap(selectAddrs.get(options1));
                }
            }).setTitleText("导航目的地选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            List<String> addrTexts = new ArrayList<>();
            for (GeocodeAddress addr : selectAddrs) {
                addrTexts.add(addr.getFormatAddress());
            }
            addrPvOptions.setPicker(addrTexts);
        addrPvOptions.show();
    }

    /**
     * Lets the user choose between AMap and Baidu for the given address. The items and the picker
     * are created on the first call and reused on later calls.
     */
    private void selectMap(final GeocodeAddress selAddr) {
        if (optionsMapItems == null) {
            optionsMapItems = new ArrayList<>();
        }
        if (optionsMapItems.isEmpty()) {
            optionsMapItems.add("高德地图");
            optionsMapItems.add("百度地图");
        }
        if (pvMapOptions == null) {
            pvMapOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1,
                                            int option2, int options3, View v) {
                    // Row 0 starts AMap navigation and row 1 opens Baidu Map. Any other row does
                    // nothing.
                    switch (options1) {
                        case 0:
                            gotoNaviByAmap(selAddr);
                            break;
                        case 1:
                            openBaiduMap(selAddr);
                            break;
                        default:
                            break;
                    }
                }
            }).setTitleText("导航选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            pvMapOptions.setPicker(optionsMapItems);
        }
        pvMapOptions.show();
    }

    /**
     * Starts navigation to the receiver. Without stored coordinates it geocodes the receiver
     * address within the receiver city and continues in onGeocodeSearched; otherwise it builds the
     * route from the coordinates directly.
     */
    private void todoNavi() {
        if (TextUtils.isEmpty(detail.getShgps())) {
            GeocodeSearch geocodeSearch;
            try {
                // If the geocoder cannot be created, navigation ends silently.
                geocodeSearch = new GeocodeSearch(TransportApp.INSTANCE);
            } catch (AMapException e) {
                return;
            }
            geocodeSearch.setOnGeocodeSearchListener(this);
            GeocodeQuery query = new GeocodeQuery(detail.getShAddress(), detail.getShCity());
            geocodeSearch.getFromLocationNameAsyn(query);
            return;
        }
        // 坐标格式为 "经度,纬度"
        String[] points = detail.getShgps().split(",");
        GeocodeAddress selAddr = new GeocodeAddress();
        selAddr.setProvince(detail.getShProvince());
        selAddr.setCity(detail.getShCity());
        selAddr.setDistrict(detail.getShCounty());
        // The first field is longitude and the second latitude, so "116.4,39.9" gives
        // LatLonPoint(39.9, 116.4). The province, city and district are set but the formatted
        // address is not, so the route page gets only the coordinates.
        selAddr.setLatLonPoint(new LatLonPoint(Double.parseDouble(points[1]), Double.parseDouble(points[0])));
        LatLng wayPoint = new LatLng(selAddr.getLatLonPoint().getLatitude(),
                selAddr.getLatLonPoint().getLongitude());
        Poi way = new Poi(selAddr.getFormatAddress(), wayPoint, "");
        AmapNaviParams amapNaviParams = new AmapNaviParams(null, null, way,
                AmapNaviType.DRIVER, AmapPageType.ROUTE);
        amapNaviParams.setUseInnerVoice(true);
        amapNaviParams.setCarInfo(carInfo);
        // 跳转
        AmapNaviPage.getInstance().showRouteActivity(TransportApp.INSTANCE, amapNaviParams, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code here needs RESULT_OK. Cancelled screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 11110) {
            this.carInfo = data.getParcelableExtra("AMAP_NAVI_SET_INFO");
            todoNavi();
        } else if (requestCode == 1058) {
            // Marks this screen's result as OK so the screen that opened it can refresh, then
            // reloads the detail.
            setResult(RESULT_OK);
            loadDetail();
        } else if (requestCode == 1048) {
            // A blank number from the result is ignored. Otherwise the number is dialed through
            // the base class tel().
            String dialTelNum = data.getStringExtra("dialTelNum");
            if (StringUtils.isBlank(dialTelNum)) {
                return;
            }
            tel(dialTelNum);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void goTel(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView clickview = (TextView) view;
        // A number shown masked as "****" does nothing when tapped.
        if (StringUtils.equals(clickview.getText().toString(), "****")) {
            return;
        }
        String telNumStr = clickview.getText().toString();

        if (StringUtils.isBlank(telNumStr)) {
            return;
        }

        // The tapped text is turned into a list of numbers. A null or empty list ends the tap.
        final List<String> optionsTelNumsItems = CheckInputUtil.checkTelphone(telNumStr);
        if (optionsTelNumsItems == null || optionsTelNumsItems.size() == 0) {
            return;
        }
        // Without CALL_PHONE permission the tap only asks for it under request code 1047, and no
        // dialog is shown on this tap. With permission, one number goes straight to the dial
        // dialog and several go through a picker.
        if (!PermissionsManager.getInstance().hasPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)) {
            this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1047);
        } else {
            if (optionsTelNumsItems.size() == 1) {
                showTelDialog(optionsTelNumsItems.get(0));
            } else {
                // 每次重建，使选择回调对应当前点击的号码列表
                pvSelectTelNumOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        showTelDialog(optionsTelNumsItems.get(options1));
                    }
                }).setTitleText("拨打电话选择").setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
                pvSelectTelNumOptions.setPicker(optionsTelNumsItems);
                pvSelectTelNumOptions.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared waybill and stops location upload only when the helper still holds
        // this screen's train code. A waybill set by another screen in the meantime is left
        // running.
        if (TransportHelper.getInstance().getCurrentChildWaybillVo() != null &&
                TextUtils.equals(TransportHelper.getInstance().getCurrentChildWaybillVo().getMain_code(), trainCode)) {
            TransportHelper.getInstance().setCurrentChildWaybillVo(null);
            TransportHelper.getInstance().stopLocService();
        }
        super.onDestroy();
    }
}
