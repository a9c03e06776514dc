/*
 * Shows one waybill to a driver: it fetches a main waybill, its child waybill and any bids by
 * their two codes, fills the text fields, and picks which action buttons to show from the child's
 * process code, the bid status and fblx. Each button either opens another screen with a request
 * code, whose result returns through onActivityResult, or posts a request through EncryptService;
 * a successful change sets RESULT_OK and then reloads the detail or closes the screen. Navigation
 * is a chain: truck settings, then geocoding of the receiving address, then an optional address
 * picker, then the AMap route page. waybillDetailRes is the state the button handlers read, so
 * they depend on a load having succeeded.
 */
package com.garneno.transport.ui.activity.driver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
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
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.ChildBiddingVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.entity.MainWaybillVo;
import com.garneno.transport.model.request.FileVo;
import com.garneno.transport.model.request.RequestDriverBidVo;
import com.garneno.transport.model.request.RequestDriverConfirmVo;
import com.garneno.transport.model.request.RequestDriverProcessVo;
import com.garneno.transport.model.request.RequestGpsList;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.model.request.ResponseWaybillDetailVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.amapnavi.SetTruckParamsActivity;
import com.garneno.transport.ui.activity.auth.LoginActivity;
import com.garneno.transport.ui.adapter.GridImageRecyclerViewAdapter;
import com.garneno.transport.ui.adapter.ImagePickRecyclerViewAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.image.GlideImageLoader;
import com.garneno.transport.ui.listener.ImagePick;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.ImageUtil;
import com.garneno.transport.util.OpenFiles;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.util.android.logger.Logger;
import com.util.android.runnerpermissions.PermissionsManager;
import com.util.common.CheckInputUtil;
import com.util.common.StringUtils;
import com.util.widgets.photoView.PhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情-运单详情
 */
public class DriverOrderDetailActivity extends BaseActivity
        implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, ImagePick,INaviInfoCallback {

    /**
     * Adapter for the grid where the driver picks step photos. initView caps it at five images,
     * the same limit the ImagePicker is given. onActivityResult and confirmProcess push the
     * current selectImages list into it.
     */
    private ImagePickRecyclerViewAdapter mImagePickRecyclerViewAdapter;
    /**
     * Photos chosen for the next process step, in selection order. It is null until the first
     * picker result. Camera results are appended, gallery results replace the list, and a
     * successful confirmProcess clears it. confirmProcess refuses process code "7" while this is
     * null or empty.
     */
    private ArrayList<ImageItem> selectImages;
    /**
     * Picker built by selectMap; a fresh instance replaces it on each call.
     */
    private OptionsPickerView pvMapOptions;
    /**
     * Labels for selectMap's picker. They are filled with two entries on first use only, so
     * selection index 0 and 1 always map to the two map opener calls in the listener.
     */
    private ArrayList<String> optionsMapItems = new ArrayList<>();

    //电话号码选择器
    private OptionsPickerView pvSelectTelNumOptions;

    //电话号码选择器当前显示的号码
    private List<String> telNumItems;
    /**
     * The phone view tapped while CALL_PHONE was missing. onRequestPermissionsResult passes it
     * back to goTel after a grant, so the same text is processed again.
     */
    private View telView;

    //地址选择器
    private OptionsPickerView addrPvOptions;

    /**
     * Last parsed detail response. Every onSuccess in loadDetail overwrites it, with null when the
     * body cannot be parsed; onError leaves it untouched. The handlers dereference
     * getData().getChildWaybill() without checks, so they rely on a successful load first.
     */
    private ResponseVo<ResponseWaybillDetailVo> waybillDetailRes;

    private TextView cysUserNameTv;
    private TextView cysUserMobileTv;
    private TextView cysCompNameTv;
    private TextView wayBillCodeTv;
    private TextView waybillStatusTv;
    private TextView xmNameTv;
    private TextView fhCompNameTv;
    private TextView fhCompUserTv;
    private TextView fhCompUserPhoneTv;
    private TextView fhAddrTv;
    private TextView fhTimeTv;
    private TextView shCompNameTv;
    private TextView shCompUserTv;
    private TextView shCompUserPhoneTv;
    private TextView shAddrTv;
    private TextView shTimeTv;

    private TextView hwNameTv;
    private TextView hwDetailTv;
    private TextView hwBzTv;
    private TextView hwYsTv;
    private TextView hwCxTv;
    private TextView hwGgTv;
    private TextView hwQdTv;
    private View hwQdImgView;
    private RecyclerView hwQdPhotoListView;

    private RecyclerView hwPhotoListView;
    private TextView hwQsTv;
    private TextView hwTbTv;
    private TextView hwYfTv;
    private TextView hwFbTimeTv;
    private TextView tbEndTimeTv;
    private TextView remarkTv;

    private View processView;

    private Button arriveBtn;
    private Button updateCarNumBtn;
    private Button pickSuccessBtn;
    private Button naviBtn;
    private Button uploadExceptionBtn;
    private Button uploadSignBtn;
    private Button checkFeeBtn;
    private Button toEvaluationBtn;
    private Button lookExceptionBtn;
    private Button lookCancelBtn;
    private Button arrivalReceptionBtn;
    private EditText remarkEt;
    private RecyclerView activityPubImgRv;
    /**
     * Codes taken from the launching Intent. onCreate finishes the screen when either is blank, so
     * both are non-blank for as long as the screen lives. loadDetail and cancelBid send them as
     * main_code and child_code.
     */
    private String wayBillMainCode;
    private String wayBillChildCode;

    private View toubiaoResView;
    private TextView toubiaoCodeTv;
    private TextView toubiaoResTv;

    private Button tenderBtn;
    private Button confirmTreatyBtn;
    private Button cancelTreatyBtn;

    /**
     * Adapters for the goods photo grid and the goods list photo grid. showMainWayData builds new
     * ones on each load, the list adapter only when no list document is set, so a refresh rebuilds
     * the grids.
     */
    private GridImageRecyclerViewAdapter mHwPhotoRecyclerViewAdapter;
    private GridImageRecyclerViewAdapter mHwQdPhotoRecyclerViewAdapter;

    private TextView payTypeTv;
    private TextView payTypeRateTv;

    /**
     * Load-state overlay: loadBgLayout covers the page, loadingLayout is the spinner and
     * loadedNoDataLayout the hint text. initData hides the overlay after a good load,
     * initNoNetView and initNoDataView show it with a hint, and onClick reloads when the hint is
     * tapped.
     */
    protected View loadBgLayout;
    protected View loadingLayout;
    protected TextView loadedNoDataLayout;


    private AMapCarInfo carInfo;

    //防重点击

    private boolean preventDoubleClick = false;
    /**
     * Opens the tapped photo in PhotoActivity with all URLs of its grid, the tapped index and
     * on-screen rectangles. The view must carry the index and URL tags; a missing index tag fails
     * the int unboxing. With one URL only the tapped view's rectangle is sent. Otherwise one
     * rectangle per sibling is sent: with three photos and the second tapped, index is 1 and
     * bounds holds three rectangles in child order.
     */
    private View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preventDoubleClick) {
                return;
            }
            preventDoubleClick = true;
            int index = (int) v.getTag(R.id.photo_view_index_tag);
            String[] urls = (String[]) v.getTag(R.id.photo_view_img_urls);
            List<Rect> bounds = new ArrayList<>();
            if (urls.length == 1) {
                Rect bound = new Rect();
                v.getGlobalVisibleRect(bound);
                bounds.add(bound);
            } else {
                // bounds follows the parent's child order. For it to line up with urls, the parent
                // must hold one child per URL in the same order.
                ViewGroup parent = (ViewGroup) v.getParent();
                int childNum = parent.getChildCount();
                for (int i = 0; i < childNum; i++) {
                    Rect bound = new Rect();
                    parent.getChildAt(i).getGlobalVisibleRect(bound);
                    bounds.add(bound);
                }
            }

            Intent intent = new Intent(DriverOrderDetailActivity.this, PhotoActivity.class);
            intent.putExtra("imgUrls", urls);
            intent.putExtra("index", index);
            intent.putExtra("bounds", (ArrayList) bounds);
            startActivity(intent);
            // Passing 0 for both animations turns off the default window transition for this
            // start.
            overridePendingTransition(0, 0);
            preventDoubleClick = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view hierarchy already exists while the
        // base onCreate runs.
        setContentView(R.layout.activity_driver_order_detail);

        super.onCreate(savedInstanceState);

        wayBillMainCode = getIntentString("wayBillMainCode");
        wayBillChildCode = getIntentString("wayBillChildCode");
        // Both codes are needed to fetch anything. Without them the screen closes before any view,
        // picker or location setup.
        if (StringUtils.isBlank(wayBillMainCode)
                || StringUtils.isBlank(wayBillChildCode)) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.order_detail);
        initView();
        initImagePicker();
        //尚无定位数据时启动定位服务
        if (TransportHelper.getInstance().mCurrentLocation == null) {
            TransportHelper.getInstance().startLocService();
        }
        // loadDetail is posted to run about 200 ms later on the main thread through the title
        // view, so onCreate returns before any request starts.
        findViewById(R.id.title_tv).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDetail();
            }
        }, 200);
    }

    /**
     * Looks up the views and sets up three grids: two read-only photo grids with three columns,
     * and the editable pick grid with four columns and a five-image cap. initLoadLayout runs
     * first, so the overlay fields exist before any load state is shown.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        initLoadLayout();
        processView = findViewById(R.id.process_info_view);
        cysUserNameTv = findViewById(R.id.cys_contactor_tv);
        cysUserMobileTv = findViewById(R.id.cys_contactor_phone_tv);
        cysCompNameTv = findViewById(R.id.cys_comp_name_tv);
        wayBillCodeTv = findViewById(R.id.way_bill_code_tv);
        waybillStatusTv = findViewById(R.id.way_bill_status_tv);
        xmNameTv = findViewById(R.id.xm_name_tv);
        fhCompNameTv = findViewById(R.id.fh_comp_name_tv);
        fhCompUserTv = findViewById(R.id.fh_comp_user_tv);
        fhAddrTv = findViewById(R.id.fh_addr_tv);
        fhTimeTv = findViewById(R.id.fh_time_tv);
        shCompNameTv = findViewById(R.id.sh_comp_name_tv);
        shCompUserTv = findViewById(R.id.sh_comp_user_tv);
        shAddrTv = findViewById(R.id.sh_addr_tv);
        shTimeTv = findViewById(R.id.sh_time_tv);
        hwNameTv = findViewById(R.id.hw_name_tv);
        hwDetailTv = findViewById(R.id.hw_detail_tv);
        hwBzTv = findViewById(R.id.hw_baozhuang_tv);
        hwYsTv = findViewById(R.id.hw_yunshu_tv);
        hwCxTv = findViewById(R.id.hw_chexing_tv);
        hwGgTv = findViewById(R.id.hw_guige_tv);
        hwQdTv = findViewById(R.id.hw_qingdan_tv);
        hwQsTv = findViewById(R.id.hw_qianshou_tv);
        hwTbTv = findViewById(R.id.hw_toubao_tv);
        hwYfTv = findViewById(R.id.hw_yunfei_tv);
        hwFbTimeTv = findViewById(R.id.hw_fb_time_tv);
        tbEndTimeTv = findViewById(R.id.tb_end_time_tv);
        remarkTv = findViewById(R.id.remark_tv);
        payTypeTv = findViewById(R.id.hw_pay_type_tv);
        payTypeRateTv = findViewById(R.id.hw_pay_content_rate_tv);
        fhCompUserPhoneTv = findViewById(R.id.fh_comp_user_mobile_tv);
        shCompUserPhoneTv = findViewById(R.id.sh_comp_user_mobile_tv);
        hwPhotoListView = findViewById(R.id.hw_img_recycler_view);
        hwPhotoListView.setLayoutManager(new GridLayoutManager(this, 3));
        hwPhotoListView.setItemAnimator(new DefaultItemAnimator());
        hwQdImgView = findViewById(R.id.hw_qd_photo_view);
        hwQdPhotoListView = findViewById(R.id.qd_img_recycler_view);
        hwQdPhotoListView.setLayoutManager(new GridLayoutManager(this, 3));
        hwQdPhotoListView.setItemAnimator(new DefaultItemAnimator());

        toubiaoResView = findViewById(R.id.driver_bidding_view);
        toubiaoCodeTv = findViewById(R.id.tb_code_tv);
        toubiaoResTv = findViewById(R.id.tb_result_tv);
        tenderBtn = findViewById(R.id.tender_btn);
        confirmTreatyBtn = findViewById(R.id.confirm_treaty_tv);
        cancelTreatyBtn = findViewById(R.id.cancel_treaty_tv);

        arriveBtn = findViewById(R.id.arrive_tv);
        updateCarNumBtn = findViewById(R.id.update_car_number_tv);
        pickSuccessBtn = findViewById(R.id.pick_success_tv);
        naviBtn = findViewById(R.id.navi_tv);
        uploadExceptionBtn = findViewById(R.id.upload_exception_tv);
        uploadSignBtn = findViewById(R.id.upload_sign_tv);
        checkFeeBtn = findViewById(R.id.check_fee_tv);
        toEvaluationBtn = findViewById(R.id.comment_tv);
        lookExceptionBtn = findViewById(R.id.look_exception_tv);
        lookCancelBtn = findViewById(R.id.look_cancel_tv);
        arrivalReceptionBtn = findViewById(R.id.arrival_reception_tv);
        remarkEt = findViewById(R.id.remark_et);
        activityPubImgRv = findViewById(R.id.publish_img_recycler_view);
        activityPubImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        activityPubImgRv.setItemAnimator(new DefaultItemAnimator());
        // The second argument is this activity in its ImagePick role; its openPickImage decides
        // between the gallery and the preview.
        mImagePickRecyclerViewAdapter = new ImagePickRecyclerViewAdapter(this, this);
        activityPubImgRv.setAdapter(mImagePickRecyclerViewAdapter);
        mImagePickRecyclerViewAdapter.setMaxImgSize(5);
    }

    /**
     * 获取详情
     */
    private void loadDetail() {
        // Without network the no-net overlay shows at once and no request is sent. Tapping the
        // overlay retries through loadFirst.
        if (!checkNetWorkEffect()) {
            initNoNetView();
            return;
        }
        RequestVo requestVo = new RequestVo();
        RequestDriverBidVo bidVo = new RequestDriverBidVo();
        bidVo.setMain_code(wayBillMainCode);
        bidVo.setChild_code(wayBillChildCode);
        requestVo.setData(bidVo);
        String url = "https://transport.example/app/driver/getWaybill.json";
        // Guest sessions post the same body to the guest variant of the waybill endpoint.
        if (TransportHelper.getInstance().isGuest()) {
            url = "https://transport.example/app/guest/getWaybill.json";
        }
        EncryptService.getInstance().postData(url, requestVo,
                new LoadingDialogCallback(this, "正在加载中...") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        // The body is parsed into the generic response with its detail type. A
                        // null parse shows the no-net overlay. A relogin response leaves the
                        // screen as it is. A failed status shows the no-data hint with a fixed
                        // message. Only success goes on to initData.
                        waybillDetailRes = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<ResponseVo<ResponseWaybillDetailVo>>() {
                                });
                        if (waybillDetailRes == null) {
                            initNoNetView();
                            return;
                        }

                        if (waybillDetailRes.needRelogin()) {
                            return;
                        }
                        if (waybillDetailRes.isSuccess()) {
                            initData();
                        } else {
                            initNoDataView("获取当前运单失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                        // A transport error both toasts and shows the no-net overlay, so the user
                        // can tap the overlay to retry.
                        toast("请求网络错误，请稍后再试");
                        initNoNetView();
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }

    /**
     * Fills the screen and chooses the visible buttons. It returns without touching the overlay
     * when there is no response or no data in it.
     */
    private void initData() {
        if (waybillDetailRes == null || waybillDetailRes.getData() == null) {
            return;
        }
        loadBgLayout.setVisibility(View.GONE);
        // The main waybill is drawn first and the child second, so child values overwrite the
        // shared fields, such as addresses, goods, fee and remarks.
        if (waybillDetailRes.getData().getMainWaybill() != null) {
            showMainWayData(waybillDetailRes.getData().getMainWaybill());
        }

        if (waybillDetailRes.getData().getChildWaybill() != null) {
            showChildWayData(waybillDetailRes.getData().getChildWaybill());
        }
        // Every action button and the bid result panel are hidden before the rules run, so after a
        // refresh no button from an earlier step stays visible.
        tenderBtn.setVisibility(View.GONE);
        confirmTreatyBtn.setVisibility(View.GONE);
        cancelTreatyBtn.setVisibility(View.GONE);
        arriveBtn.setVisibility(View.GONE);
        updateCarNumBtn.setVisibility(View.GONE);
        pickSuccessBtn.setVisibility(View.GONE);
        naviBtn.setVisibility(View.GONE);
        uploadExceptionBtn.setVisibility(View.GONE);
        uploadSignBtn.setVisibility(View.GONE);
        checkFeeBtn.setVisibility(View.GONE);
        toEvaluationBtn.setVisibility(View.GONE);
        lookCancelBtn.setVisibility(View.GONE);
        lookExceptionBtn.setVisibility(View.GONE);
        toubiaoResView.setVisibility(View.GONE);
        arrivalReceptionBtn.setVisibility(View.GONE);
        waybillStatusTv.setText(TransportHelper.getInstance().showProcessStr(waybillDetailRes.getData().getChildWaybill().getChildProcess()));

        // A missing or non-numeric process code leaves process at 0, because parseInt throws and
        // the exception is swallowed. The exception button needs at least 4, so null or "abc"
        // keeps it hidden, while "7" shows it when the exception flag is not "0".
        int process = 0;
        try {
            process = Integer.parseInt(waybillDetailRes.getData().getChildWaybill().getChildProcess());
        } catch (Exception e) {
        }
        // For fblx "01", the exception and cancel-view buttons are decided here, before the
        // bidding check. The same two rules appear again below for a bid whose zbFlag is "8".
        if (StringUtils.equals(waybillDetailRes.getData().getChildWaybill().getFblx(), "01")) {
            if (!StringUtils.equals(waybillDetailRes.getData().getChildWaybill().getExceptionFlag(), "0")
                    && process >= 4) {
                lookExceptionBtn.setVisibility(View.VISIBLE);
            }
            if ((StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getStatus(), "1"))) {
                lookCancelBtn.setVisibility(View.VISIBLE);
            }
        }
        // With no bids, the buttons depend only on the child process code. "3" offers contract
        // confirm and cancel for fblx "01", the tender button with text "未投标" for "02", and
        // nothing for other fblx values. "4" to "7" show the in-progress actions with the process
        // panel. "8" shows the fee check, "9" and "10" the evaluation button, and any other code
        // the tender button.
        if (waybillDetailRes.getData().getChildBidding() == null
                || waybillDetailRes.getData().getChildBidding().isEmpty()) {
            if (StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getChildProcess(), "3")) {
                if (StringUtils.equals(waybillDetailRes.getData().getChildWaybill().getFblx(), "01")) {
                    confirmTreatyBtn.setVisibility(View.VISIBLE);
                    cancelTreatyBtn.setVisibility(View.VISIBLE);
                } else if (StringUtils.equals(waybillDetailRes.getData().getChildWaybill().getFblx(), "02")) {
                    toubiaoResTv.setText("未投标");
                    tenderBtn.setVisibility(View.VISIBLE);
                }

            } else if (StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getChildProcess(), "4")) {
                uploadExceptionBtn.setVisibility(View.VISIBLE);
                processView.setVisibility(View.VISIBLE);
                arriveBtn.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getChildProcess(), "5")) {
                uploadExceptionBtn.setVisibility(View.VISIBLE);
                processView.setVisibility(View.VISIBLE);
                pickSuccessBtn.setVisibility(View.VISIBLE);
                updateCarNumBtn.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getChildProcess(), "6")) {
                naviBtn.setVisibility(View.VISIBLE);
                processView.setVisibility(View.VISIBLE);
                uploadExceptionBtn.setVisibility(View.VISIBLE);
                arrivalReceptionBtn.setVisibility(View.VISIBLE);
                updateCarNumBtn.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getChildProcess(), "7")) {
                uploadExceptionBtn.setVisibility(View.VISIBLE);
                processView.setVisibility(View.VISIBLE);
                uploadSignBtn.setVisibility(View.VISIBLE);
                updateCarNumBtn.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getChildProcess(), "8")) {
                checkFeeBtn.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getChildProcess(), "9")) {
                // Codes "9" and "10" share one button and the toEvaluate handler; only the label
                // differs.
                toEvaluationBtn.setVisibility(View.VISIBLE);
                toEvaluationBtn.setText("去评价");
            } else if (StringUtils.equals(waybillDetailRes.getData()
                    .getChildWaybill().getChildProcess(), "10")) {
                toEvaluationBtn.setVisibility(View.VISIBLE);
                toEvaluationBtn.setText("查看评价");
            } else {
                tenderBtn.setVisibility(View.VISIBLE);
            }

        } else {
            if (waybillDetailRes.getData().getChildBidding() == null
                    || waybillDetailRes.getData().getChildBidding().isEmpty()) {

            } else {
                // Only the first bid in the list is read. Its status sets the result text: "0" is
                // an active bid, further split by zbFlag; "1" shows "已撤标" with a re-bid button;
                // "9" shows "已删除". Any other status leaves only the bid panel visible.
                toubiaoResView.setVisibility(View.VISIBLE);
                ChildBiddingVo firstBidding = waybillDetailRes.getData().getChildBidding().get(0);
                if (StringUtils.equals(firstBidding.getStatus(), "0")) {
                    toubiaoCodeTv.setText(firstBidding.getBid_code());
                    // zbFlag "8" shows "已中标" and then the same buttons for process codes "4" to
                    // "10" as the no-bid path. Code "3" and unknown codes show no action button
                    // here.
                    if (StringUtils.equals("8", firstBidding.getZbFlag())) {
                        if (!StringUtils.equals(waybillDetailRes.getData().getChildWaybill().getExceptionFlag(), "0")
                                && process >= 4) {
                            lookExceptionBtn.setVisibility(View.VISIBLE);
                        }
                        if ((StringUtils.equals(waybillDetailRes.getData()
                                .getChildWaybill().getStatus(), "1"))) {
                            lookCancelBtn.setVisibility(View.VISIBLE);
                        }
                        toubiaoResTv.setText("已中标");
                        if (StringUtils.equals(waybillDetailRes.getData()
                                .getChildWaybill().getChildProcess(), "4")) {
                            uploadExceptionBtn.setVisibility(View.VISIBLE);
                            processView
                                    .setVisibility(View.VISIBLE);
                            arriveBtn.setVisibility(View.VISIBLE);
                        } else if (StringUtils.equals(waybillDetailRes.getData()
                                .getChildWaybill().getChildProcess(), "5")) {
                            uploadExceptionBtn.setVisibility(View.VISIBLE);
                            processView
                                    .setVisibility(View.VISIBLE);
                            pickSuccessBtn.setVisibility(View.VISIBLE);
                            updateCarNumBtn.setVisibility(View.VISIBLE);
                        } else if (StringUtils.equals(waybillDetailRes.getData()
                                .getChildWaybill().getChildProcess(), "6")) {
                            naviBtn.setVisibility(View.VISIBLE);
                            uploadExceptionBtn.setVisibility(View.VISIBLE);
                            processView
                                    .setVisibility(View.VISIBLE);
                            arrivalReceptionBtn.setVisibility(View.VISIBLE);
                            updateCarNumBtn.setVisibility(View.VISIBLE);
                        } else if (StringUtils.equals(waybillDetailRes.getData()
                                .getChildWaybill().getChildProcess(), "7")) {
                            uploadExceptionBtn.setVisibility(View.VISIBLE);
                            processView
                                    .setVisibility(View.VISIBLE);
                            uploadSignBtn.setVisibility(View.VISIBLE);
                            updateCarNumBtn.setVisibility(View.VISIBLE);
                        } else if (StringUtils.equals(waybillDetailRes.getData()
                                .getChildWaybill().getChildProcess(), "8")) {
                            checkFeeBtn.setVisibility(View.VISIBLE);
                        } else if (StringUtils.equals(waybillDetailRes.getData()
                                .getChildWaybill().getChildProcess(), "9")) {
                            toEvaluationBtn.setVisibility(View.VISIBLE);
                            toEvaluationBtn.setText("去评价");
                        } else if (StringUtils.equals(waybillDetailRes.getData()
                                .getChildWaybill().getChildProcess(), "10")) {
                            toEvaluationBtn.setVisibility(View.VISIBLE);
                            toEvaluationBtn.setText("查看评价");
                        }
                    } else if (StringUtils.equals("0", firstBidding.getZbFlag())) {
                        // At process code "3" the tender button is relabelled "撤销投标". That label
                        // is what makes tenderOrder ask to cancel the bid instead of opening the
                        // bid form. A zbAction of "1" changes the text to "未中标" but keeps the
                        // button.
                        toubiaoResTv.setText("待选标");
                        if (StringUtils.equals("3", waybillDetailRes.getData()
                                .getChildWaybill().getChildProcess())) {
                            tenderBtn.setVisibility(View.VISIBLE);
                            tenderBtn.setText("撤销投标");
                        }
                        if (!StringUtils.equals("0", firstBidding.getZbAction())) {
                            //中标动作  0  未选标  1 未中标
                            if (StringUtils.equals("1", firstBidding.getZbAction())) {
                                toubiaoResTv.setText("未中标");
                            }
                        }


                    } else if (StringUtils.equals("1", firstBidding.getZbFlag())) {
                        // The reset above already hid the tender button, so this line keeps it
                        // hidden even if that reset moves.
                        toubiaoResTv.setText("投标结束未中标");
                        tenderBtn.setVisibility(View.GONE);
                    }
                } else if (StringUtils.equals(firstBidding.getStatus(), "1")) {
                    toubiaoResTv.setText("已撤标");
                    // "重新投标" is not "撤销投标", so a tap on this label goes to the bid form in
                    // tenderOrder.
                    tenderBtn.setText("重新投标");
                    tenderBtn.setVisibility(View.VISIBLE);
                } else if (StringUtils.equals(firstBidding.getStatus(), "9")) {
                    toubiaoResTv.setText("已删除");
                }
            }
        }
    }

    /**
     * Writes the main waybill fields. Addresses join province, city, county and street with no
     * separator: "浙江省", "杭州市", "西湖区" and "文三路1号" become one string, "浙江省杭州市西湖区文三路1号".
     */
    private void showMainWayData(MainWaybillVo mainWaybill) {
        cysCompNameTv.setText(mainWaybill.getGroupName());
        wayBillCodeTv.setText(mainWaybill.getMain_code());
        xmNameTv.setText(mainWaybill.getXmName());
        fhCompNameTv.setText(mainWaybill.getFhdw());
        fhCompUserTv.setText(mainWaybill.getFhLxr());
        fhAddrTv.setText(mainWaybill.getFhProvince() + mainWaybill.getFhCity()
                + mainWaybill.getFhCounty() + mainWaybill.getFhAddress());
        fhTimeTv.setText(mainWaybill.getFhTime());
        shCompNameTv.setText(mainWaybill.getShdw());
        shCompUserTv.setText(mainWaybill.getShLxr());
        shAddrTv.setText(mainWaybill.getShProvince() + mainWaybill.getShCity()
                + mainWaybill.getShCounty() + mainWaybill.getShAddress());
        shTimeTv.setText(mainWaybill.getShTime());

        // The sender and receiver phones are masked as "****" only when the child process code is
        // "3" and fblx is "02". goTel treats that exact text as nothing to dial.
        if (StringUtils.equals(waybillDetailRes.getData()
                .getChildWaybill().getChildProcess(), "3")) {
            if (StringUtils.equals("02", waybillDetailRes.getData().getChildWaybill().getFblx())) {
                fhCompUserPhoneTv.setText("****");
                shCompUserPhoneTv.setText("****");
            } else {
                fhCompUserPhoneTv.setText(mainWaybill.getFhLxdh());
                shCompUserPhoneTv.setText(mainWaybill.getShLxdh());

            }
        } else {
            fhCompUserPhoneTv.setText(mainWaybill.getFhLxdh());
            shCompUserPhoneTv.setText(mainWaybill.getShLxdh());
        }

        hwNameTv.setText(mainWaybill.getHwpm());
        // The quantity line joins weight, volume and piece count: 1200, 3.5 and 10 give "1200KG /
        // 3.5方 / 10件".
        hwDetailTv.setText(mainWaybill.getHwWeight() + "KG / " + mainWaybill.getHwVolume()
                + "方 / " + mainWaybill.getHwNum() + "件");
        hwBzTv.setText(mainWaybill.getHwPackageName());
        hwYsTv.setText(mainWaybill.getYsmsName());
        hwCxTv.setText(mainWaybill.getCarLongName() + "*" + mainWaybill.getCarTypesName());
        hwGgTv.setText(mainWaybill.getHwLong() + "*" + mainWaybill.getHwWidth() + "*"
                + mainWaybill.getHwHeight() + "(米)");
        // Up to five goods photos are gathered in slot order, skipping blank slots. Photos only in
        // slots 1 and 3 give a two-entry array with slot 3 at index 1, and that is the index
        // photoListener later reports for it.
        ArrayList<String> photoUrlList = new ArrayList<>();
        if (StringUtils.isNotBlank(mainWaybill.getHwPhoto1())) {
            photoUrlList.add(mainWaybill.getHwPhoto1());
        }
        if (StringUtils.isNotBlank(mainWaybill.getHwPhoto2())) {
            photoUrlList.add(mainWaybill.getHwPhoto2());
        }
        if (StringUtils.isNotBlank(mainWaybill.getHwPhoto3())) {
            photoUrlList.add(mainWaybill.getHwPhoto3());
        }
        if (StringUtils.isNotBlank(mainWaybill.getHwPhoto4())) {
            photoUrlList.add(mainWaybill.getHwPhoto4());
        }
        if (StringUtils.isNotBlank(mainWaybill.getHwPhoto5())) {
            photoUrlList.add(mainWaybill.getHwPhoto5());
        }

        String[] urls = new String[photoUrlList.size()];
        for (int i = 0; i < photoUrlList.size(); i++) {
            urls[i] = photoUrlList.get(i);
        }

        mHwPhotoRecyclerViewAdapter = new GridImageRecyclerViewAdapter(
                this, urls, urls, photoListener);
        hwPhotoListView.setAdapter(mHwPhotoRecyclerViewAdapter);

        // A non-blank list document swaps the list section for a file row. Its label is the last
        // path segment of the value, so ".../docs/list.xlsx" shows "list.xlsx", underlined;
        // downloadFile fetches this same value. Without a document, up to three list photos fill a
        // grid instead, gathered like the goods photos.
        if (StringUtils.isNotBlank(mainWaybill.getHwqdDoc())) {
            hwQdImgView.setVisibility(View.GONE);
            findViewById(R.id.hw_qd_file_view).setVisibility(View.VISIBLE);
            hwQdTv.setText(new File(mainWaybill.getHwqdDoc()).getName());
            hwQdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            hwQdTv.getPaint().setAntiAlias(true);
        } else {

            hwQdImgView.setVisibility(View.VISIBLE);
            findViewById(R.id.hw_qd_file_view).setVisibility(View.GONE);
            ArrayList<String> qdPhotoUrlList = new ArrayList<>();
            if (StringUtils.isNotBlank(mainWaybill.getHwqdPhoto1())) {
                qdPhotoUrlList.add(mainWaybill.getHwqdPhoto1());
            }
            if (StringUtils.isNotBlank(mainWaybill.getHwqdPhoto2())) {
                qdPhotoUrlList.add(mainWaybill.getHwqdPhoto2());
            }
            if (StringUtils.isNotBlank(mainWaybill.getHwqdPhoto3())) {
                qdPhotoUrlList.add(mainWaybill.getHwqdPhoto3());
            }
            String[] qdUrls = new String[qdPhotoUrlList.size()];
            for (int i = 0; i < qdPhotoUrlList.size(); i++) {
                qdUrls[i] = qdPhotoUrlList.get(i);
            }
            mHwQdPhotoRecyclerViewAdapter = new GridImageRecyclerViewAdapter(this, qdUrls, qdUrls,
                    photoListener);
            hwQdPhotoListView.setAdapter(mHwQdPhotoRecyclerViewAdapter);
        }

        hwQsTv.setText(mainWaybill.getQsdyqName());
        hwTbTv.setText(mainWaybill.getSfxytbName());
        // When a child waybill is present, showChildWayData replaces this fee text with the
        // child's car fee, because initData calls it second.
        hwYfTv.setText("¥" + mainWaybill.getYqfy() + "元");
        tbEndTimeTv.setText(mainWaybill.getTbEndTime());
        remarkTv.setText(mainWaybill.getRemarks());
    }

    /**
     * Overwrites the shared fields with child values and adds the carrier contact and the payment
     * details. The carrier phone follows the same mask rule as the sender and receiver phones:
     * process "3" with fblx "02" shows "****".
     */
    private void showChildWayData(ChildWaybillVo childWaybillVo) {
        cysCompNameTv.setText(childWaybillVo.getAddGroupName());
        cysUserNameTv.setText(childWaybillVo.getAddUser());
        cysUserMobileTv.setText(childWaybillVo.getCysPhone());
        if (StringUtils.equals(waybillDetailRes.getData()
                .getChildWaybill().getChildProcess(), "3")) {
            if (StringUtils.equals("02", waybillDetailRes.getData().getChildWaybill().getFblx())) {
                cysUserMobileTv.setText("****");
            }
        }
        wayBillCodeTv.setText(childWaybillVo.getChild_code());
        fhAddrTv.setText(childWaybillVo.getFhProvince() + childWaybillVo.getFhCity()
                + childWaybillVo.getFhCounty() + childWaybillVo.getFhAddress());

        shAddrTv.setText(childWaybillVo.getShProvince() + childWaybillVo.getShCity()
                + childWaybillVo.getShCounty() + childWaybillVo.getShAddress());
        hwNameTv.setText(childWaybillVo.getHwpm());
        hwDetailTv.setText(childWaybillVo.getHwWeight() + "KG / " + childWaybillVo.getHwVolume()
                + "方 / " + childWaybillVo.getHwNum() + "件");
        hwBzTv.setText(childWaybillVo.getHwPackageName());
        hwCxTv.setText(childWaybillVo.getCarLongName() + "*" + childWaybillVo.getCarTypeName());
        hwYfTv.setText("¥" + childWaybillVo.getCarMoney() + "元");
        tbEndTimeTv.setText(childWaybillVo.getTbEndTime());
        remarkTv.setText(childWaybillVo.getRemarks());

        payTypeTv.setText(childWaybillVo.getPayTypeName());
        // Payment type "1" shows the split panel with two percentages, so 30 and 70 give
        // "30%----70%". Other types hide the panel, and a refresh hides it again if the type
        // changes.
        if (TextUtils.equals(childWaybillVo.getPayType(), "1")) {
            findViewById(R.id.pay_type_content_v).setVisibility(View.VISIBLE);
            payTypeRateTv.setText(childWaybillVo.getPayXjbl() + "%----" + childWaybillVo.getPayYkbl() + "%");
        } else {
            findViewById(R.id.pay_type_content_v).setVisibility(View.GONE);
        }
        for (DictContentBean dict : TransportHelper.getInstance().getmDictRes().data.dict.yfpay_type) {
        }
    }

    /**
     * Opens the carrier company detail by the child waybill's group code. For guests the tap does
     * nothing.
     */
    public void goProxyDetail(View view) {
        if (TransportHelper.getInstance().isGuest()) {
            return;
        }
        open(ProxyDetailActivity.class, "proxyDetailGroupCode", waybillDetailRes.getData()
                .getChildWaybill().getAddGroupCode());
    }

    /**
     * Guests are sent to login. Otherwise the button's label picks the action. "撤销投标" opens a
     * confirmation dialog under 1022, whose OK result leads to cancelBid. Any other label opens
     * the bid form under 1042, whose OK result reloads the detail.
     */
    public void tenderOrder(View view) {

        if (TransportHelper.getInstance().isGuest()) {
            guestLogin();
            return;
        }
        Button btn = (Button) view;
        if (StringUtils.equals(btn.getText().toString(), "撤销投标")) {
            startActivityForResult(new Intent(DriverOrderDetailActivity.this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", "是否确认取消投标?").putExtra("cancel", true), 1022);
        } else {
            open(DriverTbActivity.class, 1042, "wayBillDetail", waybillDetailRes.getData().getChildWaybill());
        }
    }

    /**
     * Opens contract confirmation under 1020; its OK result reaches the reload at the end of
     * onActivityResult.
     */
    public void aggreTreaty(View view) {
        open(DriverTreatyConfirmActivity.class, 1020, "wayBillDetail", waybillDetailRes.getData().getChildWaybill());
    }

    /**
     * Opens the dialog screen with a text field under 1021; its OK result passes the typed text to
     * reject.
     */
    public void cancelTreaty(View view) {
        startActivityForResult(new Intent(this, AlertDialog.class).putExtra("title", "取消合约").putExtra("editTextShow", true).putExtra("cancel", true), 1021);
    }

    /**
     * arrive, pickSuccess, arrivalReception and uploadSign all call confirmProcess. The endpoint
     * comes from the current process code, not from which of these buttons was tapped.
     */
    public void arrive(View view) {
        confirmProcess(view);
    }

    public void pickSuccess(View view) {
        confirmProcess(view);
    }

    /**
     * Opens car selection under 11111. The chosen car comes back through onActivityResult and
     * reaches the private updateCarNum overload only when its plate differs from the current one.
     */
    public void updateCarNum(View view) {
        open(SelectCarActivity.class, 11111);
    }

    /**
     * 去导航
     */
    private void todoNavi() {
        // Geocodes the child's receiving street address within its receiving city; the answer
        // arrives later in onGeocodeSearched. If the search object cannot be built, the method
        // returns silently and no navigation follows.
        GeocodeSearch geocodeSearch;
        try {
            geocodeSearch = new GeocodeSearch(TransportApp.INSTANCE);
        } catch (AMapException e) {
            return;
        }
        geocodeSearch.setOnGeocodeSearchListener(DriverOrderDetailActivity.this);
        GeocodeQuery query = new GeocodeQuery(waybillDetailRes.getData().getChildWaybill().getShAddress(),
                waybillDetailRes.getData().getChildWaybill().getShCity());
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    public void toNavi(View view) {
        if (!StringUtils.equals(waybillDetailRes.getData().getChildWaybill().getSelectDriverAccount(), TransportHelper.getInstance().getmLoginData().user_id)) {
            toast("请登录接单司机账户再进行导航操作！");
            return;
        }
        open(SetTruckParamsActivity.class, 11110, "CAR_NAVI_SET_INFO",
                waybillDetailRes.getData().getChildWaybill().getSelectCarNumber());
    }

    public void lookCancel(View view) {
        open(DriverCancelReasonActivity.class,"wayBillDetail", waybillDetailRes.getData().getChildWaybill());
    }

    public void arrivalReception(View view) {
        confirmProcess(view);
    }

    public void uploadSign(View view) {
        confirmProcess(view);
    }

    /**
     * Opens exception upload under 1026; its OK result reloads the detail.
     */
    public void uploadEx(View view) {
        open(DriverProcessUploadExceptionActivity.class, 1026, "wayBillDetail",
                waybillDetailRes.getData().getChildWaybill());
    }

    /**
     * Does nothing while the exception flag is "0", the same value for which initData keeps this
     * button hidden. Otherwise the exception list opens under 1051.
     */
    public void lookException(View view) {
        if (StringUtils.equals(waybillDetailRes.getData()
                .getChildWaybill().getExceptionFlag(), "0")) {
            return;
        }
        open(DriverOrderExceptionListActivity.class, 1051,
                "wayBillDetail", waybillDetailRes.getData().getChildWaybill());
    }

    /**
     * Only the account in checkFeeAccount may confirm fees; any other login gets a toast. Fee
     * confirmation opens under 1030.
     */
    public void checkFee(View view) {
        //如果不相等代表当前不是接单公司的账户
        if (!StringUtils.equals(waybillDetailRes.getData().getChildWaybill().getCheckFeeAccount(), TransportHelper.getInstance().getmLoginData().user_id)) {
            this.toast("非接单账号无权限操作");
            return;
        }
        open(DriverFeeConfirmActivity.class, 1030, "wayBillDetail",
                waybillDetailRes.getData().getChildWaybill());
    }

    /**
     * Handles both the "去评价" and "查看评价" labels. The evaluation screen gets the child waybill and
     * opens under 1032.
     */
    public void toEvaluate(View view) {
        open(DriverProcessEvaluateActivity.class, 1032, "wayBillDetail",
                waybillDetailRes.getData().getChildWaybill());
    }

    /**
     * Routes results. The two picker cases match on resultCode first. After that only RESULT_OK
     * goes on. Then 11110, 11111, 1022, 1021 and 1048 each have their own branch that returns, and
     * any other OK result falls through to the reload at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                // The picker result must belong to request 1004. Any other request code, or a null
                // Intent, only toasts that no image was chosen.
                if (data != null && requestCode == 1004) {
                    if (selectImages == null) {
                        selectImages = new ArrayList<>();
                    }
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // A camera shot is appended only while the list is below the select limit.
                    // With a limit of 5 and five photos held, the new shot is dropped with a
                    // toast. A gallery result replaces the whole list.
                    if (data.getBooleanExtra("fromCamera", false)) {
                        if (selectImages.size() == ImagePicker.getInstance().getSelectLimit()) {
                            toast("已超出图片数量限制");
                            return;
                        }
                        selectImages.addAll(images);
                    } else {
                        selectImages = images;
                    }
                    mImagePickRecyclerViewAdapter.setData(selectImages);
                } else {
                    toast("未选中图片");
                }
                break;
            case ImagePicker.RESULT_CODE_BACK:
                // The preview screen returns the list after its changes; a non-null list replaces
                // selectImages.
                if (data != null && requestCode == 1005) {
                    selectImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    if (selectImages != null) {
                        mImagePickRecyclerViewAdapter.setData(selectImages);
                    }
                }
                break;
            default:
                break;
        }
        // The picker branches end with break, not return, so they also reach this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 11110) {
            // The truck settings screen returns its data as a parcelable under AMAP_NAVI_SET_INFO.
            // It is stored before geocoding starts, because gotoNaviByAmap reads it only after the
            // async search and any address choice.
            carInfo = data.getParcelableExtra("AMAP_NAVI_SET_INFO");
            todoNavi();
            return;
        }else if (requestCode == 11111) {
            CarVo item = (CarVo) data
                    .getSerializableExtra("driverSelectCar");
            // Choosing the car already assigned sends nothing. A plate equal to selectCarNumber
            // toasts and returns.
            if (TextUtils.equals(item.getCarNumber(), waybillDetailRes.getData()
            .getChildWaybill().getSelectCarNumber())) {
                toast("两次车牌号一致");
                return;
            }
            updateCarNum(item.getCarNumber());
            return;
        }

        // 1022 is the bid-cancel confirmation from tenderOrder, and 1021 is the contract-cancel
        // dialog from cancelTreaty.
        if (requestCode == 1022) {
            cancelBid();
            return;
        } else if (requestCode == 1021) {
            reject(data.getStringExtra("edittext"));
            return;
        }

        // A 1048 result carries a number under dialTelNum. A blank one is ignored; any other goes
        // to tel.
        if (requestCode == 1048) {
            String telNum = data.getStringExtra("dialTelNum");
            if (StringUtils.isBlank(telNum)) {
                return;
            }
            tel(telNum);
            return;
        }
        // Reached for every other OK result (1020, 1026, 1030, 1032, 1042, 1051). The caller is
        // told something changed and the detail is fetched again.
        setResult(RESULT_OK);
        refresh();
    }


    /**
     * Posts the main and child codes with the new plate. Unlike reject and cancelBid, success
     * reloads the detail rather than closing the screen.
     */
    private void updateCarNum(String carNum) {
        RequestVo requestVo = new RequestVo();
        RequestDriverConfirmVo confirmVo = new RequestDriverConfirmVo();
        confirmVo.setMain_code(waybillDetailRes.getData().getChildWaybill().getMain_code());
        confirmVo.setChild_code(waybillDetailRes.getData().getChildWaybill().getChild_code());
        confirmVo.setCar_number(carNum);
        requestVo.setData(confirmVo);
        EncryptService.getInstance().postData("https://transport.example/app/driver/updateRunCar.json", requestVo,
                new LoadingDialogCallback(this, "正在加载中...") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        ResponseVo result = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<ResponseVo>() {
                                });
                        // An unreadable body is reported as a network error. A relogin response
                        // gets no toast here.
                        if (result == null) {
                            toast("请求网络错误，请稍后再试");
                            return;
                        }

                        if (result.needRelogin()) {
                            return;
                        }
                        // Both outcomes show the server message; a changed car reloads the page.
                        if (result.isSuccess()) {
                            toast(result.getMessage());
                            setResult(RESULT_OK);
                            refresh();
                        } else {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        toast("请求网络错误，请稍后再试");
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }


    /**
     * Declines the contract by posting agree "no" with the main and child codes. The remark is
     * attached only when it is non-blank, so an empty text field sends none. Success toasts the
     * server message and closes the screen with RESULT_OK.
     */
    private void reject(String remark) {
        RequestVo requestVo = new RequestVo();
        RequestDriverConfirmVo confirmVo = new RequestDriverConfirmVo();
        confirmVo.setMain_code(waybillDetailRes.getData().getChildWaybill().getMain_code());
        confirmVo.setChild_code(waybillDetailRes.getData().getChildWaybill().getChild_code());
        confirmVo.setAgree("no");
        if (StringUtils.isNotBlank(remark)) {
            confirmVo.setRemark(remark);
        }
        requestVo.setData(confirmVo);
        EncryptService.getInstance().postData("https://transport.example/app/driver/confirm.json", requestVo,
                new LoadingDialogCallback(this, "正在加载中...") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        ResponseVo result = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<ResponseVo>() {
                                });
                        if (result == null) {
                            toast("请求网络错误，请稍后再试");
                            return;
                        }

                        if (result.needRelogin()) {
                            return;
                        }
                        if (result.isSuccess()) {
                            toast(result.getMessage());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        toast("请求网络错误，请稍后再试");
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }


    /**
     * Withdraws the bid. The bid code comes from the first bidding entry when there is one, the
     * same entry initData displays; with an empty list the request goes without a bid code.
     * Success closes the screen with RESULT_OK.
     */
    private void cancelBid() {
        RequestVo requestVo = new RequestVo();
        RequestDriverBidVo bidVo = new RequestDriverBidVo();
        bidVo.setMain_code(wayBillMainCode);
        bidVo.setChild_code(wayBillChildCode);
        if (waybillDetailRes.getData().getChildBidding() != null
                && waybillDetailRes.getData().getChildBidding().size() > 0) {
            bidVo.setBid_code(waybillDetailRes.getData().getChildBidding().get(0).getBid_code());
        }
        requestVo.setData(bidVo);
        EncryptService.getInstance().postData("https://transport.example/app/driver/cancelBid.json", requestVo,
                new LoadingDialogCallback(this, "正在加载中...") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        ResponseVo result = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<ResponseVo>() {
                                });
                        if (result == null) {
                            toast("请求网络错误，请稍后再试");
                            return;
                        }

                        if (result.needRelogin()) {
                            return;
                        }
                        if (result.isSuccess()) {
                            toast(result.getMessage());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        toast("请求网络错误，请稍后再试");
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }

    /**
     * Reloads the whole detail. initData then rebuilds texts, photo grids and buttons from the new
     * response.
     */
    private void refresh() {
        loadDetail();
    }

    /**
     * Downloads the goods list document from the main waybill's URL and opens it by extension. The
     * request is tagged with this activity, so cancelling the spinner dialog cancels every OkGo
     * request carrying that tag. The dialog is shown in onStart and dismissed in onSuccess,
     * onError and onFinish.
     */
    public void downloadFile(View view) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OkGo.getInstance().cancelTag(DriverOrderDetailActivity.this);
            }
        });
        dialog.setMessage("文件下载中...");

        GetRequest<File> request = OkGo.<File>get(waybillDetailRes.getData().getMainWaybill().getHwqdDoc())
                .tag(this);
        request.execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                File file = response.body();
                // The download counts only if a file object exists on disk; otherwise a failure
                // toast shows.
                if (file != null && file.exists()) {
                    openFile(file);
                } else {
                    toast("文件下载失败");
                }
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns true when the string ends with any of the given endings. Matching is case-sensitive,
     * so "scan.PDF" matches "PDF" or ".PDF" but not ".pdf". An empty ending array gives false.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        for (String ending : fileEndings) {
            if (checkItsEnd.endsWith(ending))
                return true;
        }
        return false;
    }

    /**
     * 按文件后缀选择打开方式
     */
    public void openFile(File file) {
        // Groups are tried in a fixed order, and the first matching ending picks the intent. A
        // name matching none gets the install hint. A directory or a missing file gets the
        // not-a-file toast.
        if (file != null && file.isFile()) {
            String fileName = file.toString();
            if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingImage))) {
                startActivity(OpenFiles.getImageFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingWebText))) {
                startActivity(OpenFiles.getHtmlFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingPackage))) {
                startActivity(OpenFiles.getApkFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingZip))) {
                startActivity(OpenFiles.getZipFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingRar))) {
                startActivity(OpenFiles.getRarFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingAudio))) {
                startActivity(OpenFiles.getAudioFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingVideo))) {
                startActivity(OpenFiles.getVideoFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingText))) {
                startActivity(OpenFiles.getTextFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingPdf))) {
                startActivity(OpenFiles.getPdfFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingWord))) {
                startActivity(OpenFiles.getWordFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingExcel))) {
                startActivity(OpenFiles.getExcelFileIntent(file));
            } else if (checkEndsWithInStringArray(fileName, getResources().getStringArray(R.array.fileEndingPPT))) {
                startActivity(OpenFiles.getPPTFileIntent(file));
            } else {
                toast("无法打开，请安装相应的软件！");
            }
        } else {
            toast("对不起，这不是文件！");
        }
    }

    /**
     * 选择地图
     */
    private void selectMap(final GeocodeAddress selAddr) {
        // The map labels are added once; later calls reuse the same two entries.
        if (optionsMapItems == null) {
            optionsMapItems = new ArrayList<>();
        }
        if (optionsMapItems.isEmpty()) {
            optionsMapItems.add("高德地图");
            optionsMapItems.add("百度地图");

        }

        // The picker is rebuilt for each address, so its listener opens the current one.
            //条件选择器
            pvMapOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    switch (options1) {
                        case 0:
                            openAMap(selAddr);
                            break;
                        case 1:
                            openBaiduMap(selAddr);
                            break;
                        default:
                            break;
                    }
                }
            })
                    .setTitleText("导航选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .build();
            pvMapOptions.setPicker(optionsMapItems);
        pvMapOptions.show();
    }


    /**
     * 选择导航目的地
     */
    private void selectAddr(final List<GeocodeAddress> selectAddrs) {
        // A null list does nothing. A single address starts navigation at once. Several addresses
        // show a picker whose row index maps back into the same list, because the labels are built
        // in list order.
        if (selectAddrs == null) {
            return;
        }
        if (selectAddrs.size() == 1) {
            gotoNaviByAmap(selectAddrs.get(0));
            return;
        }

            //条件选择器
            addrPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    gotoNaviByAmap(selectAddrs.get(options1));
                }
            })
                    .setTitleText("导航目的地选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .build();
            // Labels are each address's formatted text. Duplicates are kept, so two identical
            // labels still lead to their own coordinates by position.
            List<String> addrTexts = new ArrayList<>();
            for (GeocodeAddress addr : selectAddrs) {
                addrTexts.add(addr.getFormatAddress());
            }
            addrPvOptions.setPicker(addrTexts);
        addrPvOptions.show();
    }


    /**
     * 使用高德地图导航
     */
    private void gotoNaviByAmap(GeocodeAddress geocodeAddress) {
        // Builds the destination from the geocoded coordinates and formatted address. The start
        // and via points are passed as null, so only the end is fixed here. The route page opens
        // with the application context and no callback.
        LatLng latLng = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(),
                geocodeAddress.getLatLonPoint().getLongitude());

        Poi end = new Poi(geocodeAddress.getFormatAddress(), latLng, "");

        AmapNaviParams params = new AmapNaviParams(null, null,
                end, AmapNaviType.DRIVER, AmapPageType.ROUTE);
        // 设置true，使用导航内置的语音，传false，则不使用内置语音，使用自己的语音
        params.setUseInnerVoice(true);

        params.setCarInfo(carInfo);
        AmapNaviPage.getInstance().showRouteActivity(TransportApp.INSTANCE, params, null);

    }

    /**
     * Handles a tap on a phone text. Masked "****" and blank text are ignored. CheckInputUtil
     * turns the text into a list of numbers, and an empty or null list means no action. Without
     * CALL_PHONE a permission request goes out first. One number goes straight to showTelDialog;
     * several go through a picker.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void goTel(View v) {
        if (!(v instanceof TextView)) {
            return;
        }
        TextView tv = (TextView) v;
        if (StringUtils.equals(tv.getText().toString(),"****")){
            return;
        }
        String telText = tv.getText().toString();
        if (StringUtils.isBlank(telText)) {
            return;
        }
        List<String> optionsTelNumsItems = CheckInputUtil.checkTelphone(telText);

        if (optionsTelNumsItems == null || optionsTelNumsItems.size() == 0) {
            return;
        }

        if (!PermissionsManager.getInstance().hasPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE)) {
            // Without CALL_PHONE nothing is dialed now. The answer arrives in
            // onRequestPermissionsResult with code 1047, which takes the tapped view again.
            telView = v;
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1047);
            return;
        }


        if (optionsTelNumsItems.size() == 1) {
            showTelDialog(optionsTelNumsItems.get(0));
            return;
        }

        // The picker is built once and then reused, so its listener reads the telNumItems field,
        // not the local list. That field is set on every call, so a reused picker takes its choice
        // from the numbers of the view just tapped.
        telNumItems = optionsTelNumsItems;
        if (pvSelectTelNumOptions == null) {
            //条件选择器
            pvSelectTelNumOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    showTelDialog(telNumItems.get(options1));
                }
            })
                    .setTitleText("拨打电话选择").setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .build();
        }
        pvSelectTelNumOptions.setPicker(optionsTelNumsItems);
        pvSelectTelNumOptions.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1047 is handled, and only a grant retries goTel with the saved view. A
        // denial ends silently.
        if (requestCode == 1047) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                goTel(telView);
            }
        }
    }

    /**
     * Must run before any load state is shown, because the other state methods read these three
     * fields. The overlay itself listens for taps, which onClick handles.
     */
    protected void initLoadLayout() {
        loadBgLayout = findViewById(R.id.loadbg_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        loadedNoDataLayout = findViewById(R.id.no_data_layout);
        loadBgLayout.setOnClickListener(this);
    }

    /**
     * Shows the overlay with the reload hint and hides the spinner. onClick reloads only while
     * this hint is visible.
     */
    protected void initNoNetView() {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(R.string.no_data_reload_hint);
    }

    protected void initNoDataView(String hint) {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(hint);
    }

    @Override
    public void onClick(View v) {
        // A tap reloads only when the hint text is visible. loadFirst hides that text, so taps
        // during loading do nothing.
        if (R.id.loadbg_layout == v.getId()) {
            if (loadedNoDataLayout.getVisibility() == View.VISIBLE) {
                loadFirst();
            }
        }
    }

    /**
     * Switches the overlay to the spinner before fetching. On success initData hides the whole
     * overlay; on failure one of the hint views replaces the spinner.
     */
    protected void loadFirst() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setVisibility(View.GONE);
        loadDetail();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // A non-success code from the geocoder and an empty address list both end the chain with a
        // toast, so navigation starts only with at least one address.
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

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Guests who tap the tender button land on the login screen through this call.
     */
    private void guestLogin() {
        open(LoginActivity.class,true);
    }

    /**
     * A null item opens the multi-select gallery under 1004 with the current list. Any other item
     * opens the preview under 1005 at that item's position in selectImages.
     */
    @Override
    public void openPickImage(ImageItem imageItem) {
        if (imageItem == null) {
            // ImagePicker.getInstance is shared across the app, so multi mode and the limit are
            // set right before each launch. initImagePicker had left multi mode off.
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(5);
            Intent intent = new Intent(DriverOrderDetailActivity.this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selectImages);
            startActivityForResult(intent, 1004);
        } else {
            Intent intent = new Intent(DriverOrderDetailActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectImages);
            intent.putExtra("selected_image_position", selectImages.indexOf(imageItem));
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1005);
        }
    }


    /**
     * Sets the shared ImagePicker for this screen: camera shown, no crop, single mode by default
     * and a limit of 5, the same cap the pick grid uses. The frame and output sizes are in pixels.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(5);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度，单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度，单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * 上传定位
     *
     * @param location
     */
    private void uploadGps(AMapLocation location) {
        // Sends one location point for the current child waybill. It returns early when no detail
        // is loaded or no location is given. Coordinates, speed and bearing go as strings, so
        // latitude 30.25 becomes "30.25". The response is parsed, but its outcome changes nothing
        // on screen.
        if (waybillDetailRes == null || waybillDetailRes.getData() == null
                || waybillDetailRes.getData().getChildWaybill() == null) {
            return;
        }

        ChildWaybillVo currentWayBill = waybillDetailRes.getData().getChildWaybill();
        if (currentWayBill == null || location == null) {
            return;
        }

        RequestVo requestVo = new RequestVo();
        RequestGpsList gpsList = new RequestGpsList();
        gpsList.gps = new ArrayList<>();
        RequestDriverProcessVo gpsVo = new RequestDriverProcessVo();
        gpsVo.setGps_type("2");
        gpsVo.setGps_add(location.getAddress());
        gpsVo.setGps_lat(location.getLatitude() + "");
        gpsVo.setGps_lng(location.getLongitude() + "");
        gpsVo.setGps_speed(location.getSpeed() + "");
        gpsVo.setGps_direction(location.getBearing() + "");
        gpsVo.setMain_code(currentWayBill.getMain_code());
        gpsVo.setChild_code(currentWayBill.getChild_code());
        gpsList.gps.add(gpsVo);
        requestVo.setData(gpsList);
        EncryptService.getInstance().postData("https://transport.example/app/driver/gpsup.json", requestVo,
                new AuthCallBack() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        HttpRes result = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<HttpRes>() {
                                });
                        if (result == null) {
                            return;
                        }

                        if (result.isSuccess()) {

                        } else {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }

    /**
     * Advances the child waybill one step for the four step buttons. Without network it only
     * toasts, and with no loaded child waybill it returns. The location side effects follow the
     * process code read before the request: "4" starts location tracking, "6" stops it, "7" needs
     * photos and also sends GPS by code, and "4" to "7" each upload the last known point.
     */
    private void confirmProcess(View v) {
        if (!checkNetWorkEffect()) {
            toast("没有网络");
            return;
        }
        if (waybillDetailRes == null || waybillDetailRes.getData() == null
                || waybillDetailRes.getData().getChildWaybill() == null) {
            return;
        }

        // The callback captures this object, so the checks after success see the step that was
        // confirmed, not the reloaded one.
        final ChildWaybillVo wayBillDetail = waybillDetailRes.getData().getChildWaybill();

        if (StringUtils.equals(wayBillDetail.getChildProcess(), "7")) {
            //签收需上传图片
            if (selectImages == null || selectImages.isEmpty()) {
                toast("请上传签收单拍照");
                return;
            }
        }
        // The tapped button stays disabled until the response; onSuccess and onError both enable
        // it again.
        v.setEnabled(false);
        RequestVo requestVo = new RequestVo();
        RequestDriverProcessVo processVo = new RequestDriverProcessVo();
        processVo.setMain_code(wayBillDetail.getMain_code());
        processVo.setChild_code(wayBillDetail.getChild_code());
        processVo.setBid_code(wayBillDetail.getBid_code());
        processVo.setRemark(remarkEt.getText().toString());
        // Location fields are filled only when a last location exists with a success error code.
        // Otherwise the step is posted without coordinates.
        if (TransportHelper.getInstance().mCurrentLocation != null
                && TransportHelper.getInstance().mCurrentLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            processVo.setGps_type("2");
            processVo.setGps_add(TransportHelper.getInstance().mCurrentLocation.getAddress());
            processVo.setGps_lat(TransportHelper.getInstance().mCurrentLocation.getLatitude() + "");
            processVo.setGps_lng(TransportHelper.getInstance().mCurrentLocation.getLongitude() + "");
        }
        requestVo.setData(processVo);
        List<FileVo> data = new ArrayList<FileVo>();
        if (null != selectImages) {
            for (int i = 0; i < selectImages.size(); i++) {
                FileVo item = new FileVo();
                // Form names run photo1, photo2 and so on, in selection order. If compressImage
                // returns null, the original file is read as it is.
                item.setForm_name("photo" + (i + 1));
                File uploadFile = ImageUtil.compressImage(selectImages.get(i).path);
                if (uploadFile == null) {
                    uploadFile = new File(selectImages.get(i).path);
                }
                if (uploadFile != null) {
                    item.setFile_name(uploadFile.getName());
                    item.setFile_size(uploadFile.length() + "");
                    item.setFile(ImageUtil.FileToByte(uploadFile.getAbsolutePath()));
                    data.add(item);
                }
            }
        }

        // Files are attached only when at least one photo was read; a step without photos posts
        // the plain request.
        if (!data.isEmpty()) {
            requestVo.setFiles(data);
        }
        // An unrecognised process code keeps this default endpoint, the same one used for "4", but
        // gets none of the location side effects.
        String url = "https://transport.example/app/driver/arrivalsDelivery.json";
        if (StringUtils.equals(wayBillDetail.getChildProcess(), "4")) {
            url = "https://transport.example/app/driver/arrivalsDelivery.json";
            // startLocation runs before uploadGps, so tracking begins at this step. The point sent
            // is whatever location was last stored.
            TransportHelper.getInstance().startLocation(DriverOrderDetailActivity.this, wayBillDetail);

            uploadGps(TransportHelper.getInstance().mCurrentLocation);

        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "5")) {
            url = "https://transport.example/app/driver/loadingSuccess.json";

            uploadGps(TransportHelper.getInstance().mCurrentLocation);

        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "6")) {
            url = "https://transport.example/app/driver/arrivalsReceipt.json";

            TransportHelper.getInstance().stopLocation(DriverOrderDetailActivity.this, wayBillDetail);

            uploadGps(TransportHelper.getInstance().mCurrentLocation);
        } else if (StringUtils.equals(wayBillDetail.getChildProcess(), "7")) {
            url = "https://transport.example/app/driver/signing.json";

            uploadGps(TransportHelper.getInstance().mCurrentLocation);
            TransportHelper.getInstance().sendGpsByCode(wayBillDetail.getMain_code(),
                    wayBillDetail.getChild_code(), 0L);

        }

        final String logRequestUrl = url;
        EncryptService.getInstance().postData(url, requestVo,
                new LoadingDialogCallback(DriverOrderDetailActivity.this, "正在加载中...") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        v.setEnabled(true);
                        Logger.d("jztDriver", logRequestUrl + "-------onSuccess is " + response.body());
                        ResponseVo result = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<ResponseVo>() {
                                });
                        if (result == null) {
                            toast("请求网络错误，请稍后再试");
                            return;
                        }
                        if (result.needRelogin()) {
                            return;
                        }
                        if (result.isSuccess()) {
                            //成功
                            if (selectImages != null) {
                                selectImages.clear();
                                mImagePickRecyclerViewAdapter.setData(selectImages);
                            }
                            // After a successful step "5" the driver is asked to navigate. 3000 ms
                            // later the helper reloads its current waybill, posted on a view of
                            // this screen.
                            if (wayBillDetail != null && StringUtils.equals(wayBillDetail.getChildProcess(), "5")) {
                                toast("请在运输过程中点击导航按钮，并保持导航到目的地");
                                xmNameTv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        TransportHelper.getInstance().loadCurrentWaybill();
                                    }
                                }, 3000);


                            }
                            if (StringUtils.equals(wayBillDetail.getChildProcess(), "7")) {
                                //签收单
                                TransportHelper.getInstance().sendTodayLog(wayBillDetail.getChild_code());
                                // After signing, the day's log for this child code is sent first;
                                // then the helper's current child waybill is cleared and its
                                // background service stopped.
                                TransportHelper.getInstance().setCurrentChildWaybillVo(null);
                                TransportHelper.getInstance().stopBgService();
                            }
                            toast(result.getMessage());
                            // Every successful step reports RESULT_OK and reloads, so initData
                            // switches the buttons to the next step.
                            setResult(RESULT_OK);
                            refresh();
                        } else {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        v.setEnabled(true);
                        toast("请求网络错误，请稍后再试");
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }

    /**
     * The navigation page callbacks only log their own names under the same tag and leave this
     * screen unchanged.
     */
    @Override
    public void onInitNaviFailure() {
        Logger.i("jztDriver", "onInitNaviFailure");
    }

    @Override
    public void onGetNavigationText(String s) {
        Logger.i("jztDriver", "onGetNavigationText");

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Logger.i("jztDriver", "onLocationChange");

    }

    @Override
    public void onArriveDestination(boolean b) {
        Logger.i("jztDriver", "onArriveDestination");

    }

    @Override
    public void onStartNavi(int i) {
        Logger.i("jztDriver", "onStartNavi");

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        Logger.i("jztDriver", "onCalculateRouteSuccess");

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Logger.i("jztDriver", "onCalculateRouteFailure");

    }

    @Override
    public void onStopSpeaking() {
        Logger.i("jztDriver", "onStopSpeaking");

    }

    @Override
    public void onReCalculateRoute(int i) {
        Logger.i("jztDriver", "onReCalculateRoute");

    }

    @Override
    public void onExitPage(int i) {
        Logger.i("jztDriver", "onExitPage");

    }

    @Override
    public void onStrategyChanged(int i) {
        Logger.i("jztDriver", "onStrategyChanged");

    }

    /**
     * Returning null supplies no custom view to the navigation page; the bottom and middle view
     * methods do the same.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Logger.i("jztDriver", "onArrivedWayPoint");

    }

    @Override
    public void onMapTypeChanged(int i) {
        Logger.i("jztDriver", "onMapTypeChanged");

    }

    @Override
    public void onNaviDirectionChanged(int i) {
        Logger.i("jztDriver", "onNaviDirectionChanged");

    }

    @Override
    public void onDayAndNightModeChanged(int i) {
        Logger.i("jztDriver", "onDayAndNightModeChanged");

    }

    @Override
    public void onBroadcastModeChanged(int i) {
        Logger.i("jztDriver", "onBroadcastModeChanged");

    }

    @Override
    public void onScaleAutoChanged(boolean b) {
        Logger.i("jztDriver", "onScaleAutoChanged");

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }
}
