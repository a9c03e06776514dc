/*
 * Lists the driver's bank cards page by page. The same screen also works as a card picker that
 * returns the tapped card to its caller. loadInfoList posts a page request and fills both
 * cardListRes and the CardAdapter. Add, edit and delete all go through startActivityForResult.
 * onActivityResult then deletes a confirmed card or reloads the list. Every successful change ends
 * in mRecyclerView.refresh(), which reloads from page 1. In select mode, the preselected card is
 * marked again after each loaded page so the mark survives reloads.
 */
package com.garneno.transport.ui.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.BankVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.manager.CardAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 * Describe: 驾驶员银行卡列表
 */

public class CardListActivity extends ManagerListActivity implements CardAdapter.StatusClickListener {
    /**
     * Holds the last page-1 response with the later pages' rows appended. Its page info is
     * replaced by each later page that carries one.
     */
    private ResponseVo<ArrayList<BankVo>> cardListRes;
    //添加银行卡
    private static final int ADD_BANK_CARD_CODE = 1054;
    //删除银行卡
    private static final int DELETE_BANK_CARD_CODE = 1055;
    /**
     * Set once in onCreate from the "isSelectMode" extra. It decides the title, the adapter mode
     * and whether a row tap returns a card.
     */
    private boolean isSelect;

    private CardAdapter mDataAdapter;
    /**
     * The card to mark as chosen. It starts from the caller's "driverSelectBank" extra and changes
     * when a row is tapped in select mode.
     */
    private BankVo selectBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. initView then uses titleTv and mRecyclerView,
        // which come from the base class.
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        isSelect = getIntentBoolean("isSelectMode");
        if (isSelect) {
            // Without the extra this stays null, and no card is marked after loading.
            selectBank = (BankVo) getIntent().getSerializableExtra("driverSelectBank");
        }
        initView();
        loadFirst();
    }

    private void initView() {
        if (isSelect) {
            titleTv.setText(R.string.select_card);
        } else {
            titleTv.setText(R.string.manager_card);
        }
        // The adapter gets isSelect so it can draw rows for picking or for managing. It reports
        // delete and edit taps back through StatusClickListener.
        mDataAdapter = new CardAdapter(CardListActivity.this, isSelect);
        mDataAdapter.setStatusClickListener(CardListActivity.this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isSelect)//如果不是选择模式
                    return;
                // The position indexes the adapter's data list directly. The marked card goes back
                // to the caller under the same "driverSelectBank" key it came in with, and the
                // screen closes.
                selectBank = mDataAdapter.getDataList().get(position);
                mDataAdapter.selectBank(selectBank);
                setResult(RESULT_OK, new Intent().putExtra("driverSelectBank", selectBank));
                finish();

            }
        });
    }

    @Override
    protected void loadInfoList(final boolean isFirstLoad) {
        // Returns early when there is no network, so mPage is sent as it stands to the server as
        // the page to fetch next.
        super.loadInfoList(isFirstLoad);
        if (!checkNetWorkEffect()) {
            return;
        }

        RequestVo requestInfoVo = new RequestVo();
        PageVo pageVo = new PageVo();
        // setUser(true) asks for the current user's own cards. setNext carries the page number the
        // base class keeps in mPage.
        pageVo.setUser(true);
        pageVo.setNext(mPage);
        requestInfoVo.setPage(pageVo);

        EncryptService.getInstance().postData("https://app.carrier.example/app/driver/banks.json", requestInfoVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The pull-to-refresh spinner is ended only for page 1. Later pages end theirs
                // through the load-more state set below.
                if (mPage == 1) {
                    mRecyclerView.refreshComplete(10);
                }

                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<BankVo>> resultVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<BankVo>>>() {
                });
                if (resultVo != null && resultVo.isSuccess()) {
                    loadBgLayout.setVisibility(View.GONE);
                    if (mPage == 1) {
                        // Page 1 replaces the cached response. Later pages append to both
                        // cardListRes and the adapter, so the two lists stay the same length.
                        cardListRes = resultVo;
                        if (cardListRes.getData() == null || cardListRes.getData().isEmpty()) {
                            initNoDataView("暂时没有绑定银行卡");

                            // Returns before the load-more flags and the selection mark are set,
                            // so an empty first page shows only the no-data view.
                            return;
                        }
                        mDataAdapter.setDataList(cardListRes.getData());
                    } else {
                        if (resultVo.getPage() != null) {
                            cardListRes.setPage(resultVo.getPage());
                        }

                        if (resultVo.getData() != null && !resultVo.getData().isEmpty()) {
                            cardListRes.getData().addAll(resultVo.getData());
                            mDataAdapter.addAll(resultVo.getData());
                        }
                    }
                    // Load-more stays on only when this response held at least 10 cards. For
                    // example, a page of 10 keeps it open, while a page of 7, an empty page or a
                    // null list marks the end.
                    if (resultVo.getData() != null && !resultVo.getData().isEmpty() && resultVo.getData().size() >= 10) {
                        mRecyclerView.setNoMore(false);
                        mRecyclerView.setLoadMoreEnabled(true);
                    } else {
                        mRecyclerView.setNoMore(true);
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                    if (selectBank != null) {
                        // Marked again after every load, because setDataList and addAll give the
                        // adapter fresh rows.
                        mDataAdapter.selectBank(selectBank);
                    }

                } else {
                    // A response that fails to parse or reports failure replaces the list with the
                    // no-network view, even on a later page.
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                }
            }


            @Override
            public void onError(Response<String> response) {
                // Only a failed first page resets the list view. A failed later page leaves the
                // shown rows in place, ends its loading and is asked for again on the next
                // load-more.
                if (mPage == 1) {
                    initNoNetView();
                } else {
                    mPage--;
                }
                mRecyclerView.refreshComplete(10);
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());

            }
        });
    }

    /**
     * The add-card screen's result comes back under ADD_BANK_CARD_CODE. onActivityResult handles
     * it in its default branch, which reloads the list.
     */
    public void rightClick(View view) {
        open(AddBankCardActivity.class, ADD_BANK_CARD_CODE);
    }

    /**
     * 银行卡删除确认后删除，其他返回刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled dialogs and screens do nothing, so a declined delete keeps the card.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case DELETE_BANK_CARD_CODE://删除
                // The card id comes back in the dialog's result intent. If the extra is missing, 0
                // is sent.
                deleteBankCard("https://app.carrier.example/app/driver/removeBank.json", data.getLongExtra("deleteId", 0));
                break;
            default:
                // Covers ADD_BANK_CARD_CODE, both for new and for edited cards, and any other
                // request code.
                mRecyclerView.refresh();
                break;
        }

    }

    @Override
    public void onDelete(BankVo bankVo) {
        if (bankVo == null) {
            return;
        }
        // Deletion waits for the AlertDialog activity. The card's database id travels as
        // "deleteId", and the message shows the bank id to the user.
        startActivityForResult(new Intent(CardListActivity.this, AlertDialog.class)
                        .putExtra("msg", "确认要删除银行卡" + bankVo.getBankId() + "?")
                        .putExtra("titleIsCancel", true).putExtra("cancel", true).putExtra("deleteId", bankVo.getId())
                , DELETE_BANK_CARD_CODE);

    }

    @Override
    public void onEdit(BankVo bankVo) {
        if (bankVo == null) {
            return;
        }
        // Editing reuses the add-card screen and passes the card as "driverBankCard". The same
        // request code means a saved edit reloads the list.
        open(AddBankCardActivity.class, ADD_BANK_CARD_CODE, "driverBankCard", bankVo);

    }

    private void deleteBankCard(final String url, Long deleteId) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            toast("请联网再试");
            return;
        }

        RequestVo requestInfoVo = new RequestVo();
        // Only the id is set on the BankVo, and it is the whole payload of the remove request.
        BankVo bankVo = new BankVo();
        bankVo.setId(deleteId);
        requestInfoVo.setData(bankVo);

        EncryptService.getInstance().postData(url, requestInfoVo, new LoadingDialogCallback(CardListActivity.this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });

                // A body that fails to parse gets the same message as a network error.
                if (responseVo == null) {
                    CardListActivity.this.toast("请求网络错误，请稍后再试");
                    return;
                }
                // A response asking for re-login ends here with no toast and no reload.
                if (responseVo.needRelogin()) {
                    return;
                }
                if (!responseVo.isSuccess()) {
                    CardListActivity.this.toast(responseVo.getMessage());
                    return;
                }
                // The server's own message is shown on success too. Then the list reloads from
                // page 1 so the removed card drops out.
                CardListActivity.this.toast(responseVo.getMessage());

                mRecyclerView.refresh();
            }


            @Override
            public void onError(Response<String> response) {
                // On failure the list is left as it was and only a toast is shown.
                CardListActivity.this.toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());

            }
        });

    }
}
