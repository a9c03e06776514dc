/*
 * Shows the driver's paged message list, backed by the shared list-activity base class, and lets
 * the user delete a message, mark one or all as read, or open the order or delivery the message
 * points to. The swipe and click listener stores the tapped message in actionMsg, and either
 * confirms through an AlertDialog started for a result or calls msgAction directly.
 * onActivityResult maps the request code back to the delete or read endpoint, and msgAction posts
 * the message id there. Every successful action ends in mRecyclerView.refresh(), which reloads the
 * list from the first page through loadInfoList.
 */
package com.garneno.transport.ui.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.MessageVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestActionDriverVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryMainActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.adapter.manager.MsgAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.ShareStoreManager;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * List screen for messages; the recycler view, paging counter and placeholder views come from
 * ManagerListActivity.
 */
public class MsgListActivity extends ManagerListActivity {

    /**
     * Accumulated response: holds page 1's data, later pages are appended to its list, and it is
     * indexed by adapter position.
     */
    private ResponseVo<ArrayList<MessageVo>> msgListRes;
    private MsgAdapter mDataAdapter;
    /**
     * Message chosen by the last swipe or click; msgAction reads it after the confirmation dialog
     * returns.
     */
    private MessageVo actionMsg;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        initView();
        loadFirst();
        // Opening the list clears the stored unread-message flag kept under
        // "INDEX_SHOW_MSG_UNREAD".
        ShareStoreManager.getInstance(TransportApp.INSTANCE).getAppShareStore().remove("INDEX_SHOW_MSG_UNREAD");
    }

    private void initView() {
        titleTv.setText(R.string.message_tit);
        findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.right_tv)).setText(R.string.read_all);
        mDataAdapter = new MsgAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Positions from the adapter are looked up in msgListRes, so the adapter and msgListRes
        // must hold the same list order.
        mDataAdapter.setOnDelListener(new MsgAdapter.OnSwipeListener() {
            @Override
            public void onDel(int pos) {
                actionMsg = msgListRes.getData().get(pos);
                if (actionMsg == null) {
                    return;
                }
                // Request code 1043 marks a delete confirmation; onActivityResult turns an OK
                // result into a delMessage call.
                startActivityForResult(new Intent(MsgListActivity.this, AlertDialog.class)
                        .putExtra("msg", "确认要删除消息："
                                + actionMsg.getMsgTitle() + "?")
                        .putExtra("titleIsCancel", true)
                        .putExtra("cancel", true), 1043);
            }

            @Override
            public void onRead(int pos) {
                actionMsg = msgListRes.getData().get(pos);
                if (actionMsg == null) {
                    return;
                }
                // Only messages with status "0" (unread) can be marked read; for any other status
                // the swipe does nothing.
                if (!StringUtils.equals(actionMsg.getStatus(), "0")) {
                    return;
                }
                startActivityForResult(new Intent(MsgListActivity.this, AlertDialog.class)
                        .putExtra("msg", "确认已读消息：" + actionMsg.getMsgTitle() + "?")
                        .putExtra("titleIsCancel", true)
                        .putExtra("cancel", true), 1042);
            }

            @Override
            public void onItemClick(int pos) {
                actionMsg = msgListRes.getData().get(pos);
                if (actionMsg == null) {
                    return;
                }
                // Tapping an unread message also marks it read, and the target screen opens
                // without waiting for that request.
                if (TextUtils.equals(actionMsg.getStatus(), "0")) {
                    msgAction("https://app.transport.example/app/readMessage.json");
                }
                // Messages without a main code only get marked read and open no screen.
                if (TextUtils.isEmpty(actionMsg.getMainCode())) {
                    return;
                }
                // Form source "02" opens the delivery screen keyed by the train code, and "01"
                // opens the waybill detail with its main and child codes. Any other source opens
                // nothing.
                if (TextUtils.equals("02", actionMsg.getFormSource())){
                    open(DeliveryMainActivity.class, "DeliveryTrainListVoTrainCode", actionMsg.getMainCode());
                } else if (TextUtils.equals("01", actionMsg.getFormSource())){
                    Map<String, Object> info = new HashMap<>();
                    info.put("wayBillMainCode", actionMsg.getMainCode());
                    info.put("wayBillChildCode", actionMsg.getChildCode());
                    open(DriverOrderDetailActivity.class,info);
                }
            }
        });
    }

    @Override
    protected void loadInfoList(boolean isShowLoading) {
        super.loadInfoList(isShowLoading);
        if (!checkNetWorkEffect()) {
            return;
        }
        RequestVo reqVo = new RequestVo();
        PageVo page = new PageVo();
        page.setUser(true);
        // mPage is the page number kept by the base class; page 1 means a refresh, higher pages
        // mean load-more.
        page.setNext(mPage);
        reqVo.setPage(page);
        EncryptService.getInstance().postData("https://app.transport.example/app/message.json", reqVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a refresh started the pull-to-refresh animation, so only page 1 stops it
                // here.
                if (mPage == 1) {
                    mRecyclerView.refreshComplete(10);
                }
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<MessageVo>> result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<MessageVo>>>() {
                });
                if (result != null && result.isSuccess()) {
                    loadBgLayout.setVisibility(View.GONE);
                    if (mPage == 1) {
                        msgListRes = result;
                        // An empty first page shows the "no messages" placeholder and returns
                        // before the load-more state is set.
                        if (msgListRes.getData() == null || msgListRes.getData().isEmpty()) {
                            initNoDataView("暂时没有消息");
                            return;
                        }
                        mDataAdapter.setDataList(msgListRes.getData());
                    } else {
                        // Later pages merge into msgListRes as well as the adapter, so position
                        // lookups stay valid after scrolling.
                        if (result.getPage() != null) {
                            msgListRes.setPage(result.getPage());
                        }
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            msgListRes.getData().addAll(result.getData());
                            mDataAdapter.addAll(result.getData());
                        }
                    }
                    // A page shorter than 10 items counts as the last one. For example, 7 results
                    // turn load-more off, and exactly 10 leave it on for another request.
                    if (result.getData() == null || result.getData().isEmpty() || result.getData().size() < 10) {
                        mRecyclerView.setNoMore(true);
                        mRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        mRecyclerView.setNoMore(false);
                        mRecyclerView.setLoadMoreEnabled(true);
                    }
                } else {
                    // A failed or unparseable response shows the no-network placeholder, even when
                    // it was a load-more page.
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors on later pages leave the current list visible; only a failed first load
                // swaps in the placeholder.
                if (mPage == 1) {
                    initNoNetView();
                    mRecyclerView.refreshComplete(10);
                }
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * Marks all messages read on the server and reloads the list if the request succeeds.
     */
    public void rightClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
            toast("网络错误，请检查后再试");
            return;
        }
        RequestVo reqVo = new RequestVo();
        EncryptService.getInstance().postData("https://app.transport.example/app/cys/allRead.json", reqVo, new LoadingDialogCallback(this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                if (result == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // When the server asks for a new login, the list is not refreshed.
                if (result.needRelogin()) {
                    return;
                }
                if (!result.isSuccess()) {
                    return;
                }
                mRecyclerView.refresh();
            }

            @Override
            public void onError(Response<String> response) {
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    @Override
    public void finish() {
        // When the screen was opened from a notification, leaving it starts IndexActivity in a
        // cleared task, so the user lands on the home screen.
        if (getIntentBoolean("fromNotice")) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            super.finish();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled confirmation dialog returns a non-OK result and does nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1043) {
            msgAction("https://app.transport.example/app/delMessage.json");
        } else if (requestCode == 1042) {
            msgAction("https://app.transport.example/app/readMessage.json");
        }else {
            mRecyclerView.refresh();
        }
    }

    /**
     * Posts actionMsg's id to the given delete or read endpoint, then reloads the list on success
     * so the status and contents match the server.
     */
    private void msgAction(String url) {
        if (actionMsg == null) {
            return;
        }
        RequestVo reqVo = new RequestVo();
        RequestActionDriverVo actionVo = new RequestActionDriverVo();
        actionVo.setId(String.valueOf(actionMsg.getId()));
        reqVo.setData(actionVo);
        EncryptService.getInstance().postData(url, reqVo, new LoadingDialogCallback(this, "正在加载中...") {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                // Unparseable responses toast an error; relogin and failure responses return
                // quietly without a refresh.
                if (result == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                if (result.needRelogin()) {
                    return;
                }
                if (!result.isSuccess()) {
                    return;
                }
                mRecyclerView.refresh();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
