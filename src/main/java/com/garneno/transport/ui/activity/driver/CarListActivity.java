/*
 * Lists cars page by page and lets each row be edited, deleted, disabled or enabled. loadInfoList
 * posts the page number in mPage. Page 1 replaces carListRes and the adapter data, and later pages
 * are appended to both, so a row position indexes the same car in each. Row actions store the
 * chosen car in actionCar and open AlertDialog for a result. onActivityResult maps the request
 * code to a server URL, actionCar posts that car's id and number, and the list is refreshed on
 * success. An OK result from AddCarActivity just reloads the list.
 */
package com.garneno.transport.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestCarVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.manager.CarAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;

public class CarListActivity extends ManagerListActivity
{

    /**
     * Holds every row loaded so far; adapter positions are used as indexes into its data list, so
     * it must grow in step with mDataAdapter.
     */
    private ResponseVo<ArrayList<CarVo>> carListRes;
    private CarAdapter mDataAdapter;
    /**
     * Car picked for a pending confirmation; it is kept across the dialog round trip and read by
     * actionCar(String) when the result arrives.
     */
    private CarVo actionCar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        initView();
        loadFirst();
    }

    private void initView()
    {
        titleTv.setText(R.string.manager_car);
        mDataAdapter = new CarAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mDataAdapter.setOnDelListener(new CarAdapter.onSwipeListener()
        {
            @Override
            public void onDel(final int pos)
            {
                // The swipe position indexes carListRes directly; a null entry stops the action
                // before any dialog opens.
                actionCar = carListRes.getData().get(pos);
                if (actionCar == null)
                {
                    return;
                }

                // The dialog runs as an activity for result; request code 1029 is mapped to the
                // delete URL in onActivityResult.
                startActivityForResult(new Intent(CarListActivity.this, AlertDialog.class)
                                .putExtra("msg", "确认要注销车辆" + actionCar.getCarNumber() + "?")
                                .putExtra("titleIsCancel", true)
                                .putExtra("cancel", true),
                        1029);
            }

            @Override
            public void onItemClick(int pos)
            {
                if (carListRes.getData().get(pos) == null)
                {
                    return;
                }
                // Request code 1028 has no branch of its own, so an OK return from the editor
                // falls to the refresh branch.
                open(AddCarActivity.class, 1028, "driverSelectCar", carListRes.getData().get(pos));
            }

            @Override
            public void disable(int pos)
            {
                actionCar = carListRes.getData().get(pos);
                if (actionCar == null)
                {
                    return;
                }

                // Request code 1050 is mapped to the disable URL in onActivityResult.
                startActivityForResult(new Intent(CarListActivity.this, AlertDialog.class)
                                .putExtra("msg", "确认要禁用车辆" + actionCar.getCarNumber() + "?")
                                .putExtra("titleIsCancel", true)
                                .putExtra("cancel", true),
                        1050);
            }

            @Override
            public void enable(int pos)
            {
                actionCar = carListRes.getData().get(pos);
                if (actionCar == null)
                {
                    return;
                }

                // Request code 1049 is mapped to the enable URL in onActivityResult.
                startActivityForResult(new Intent(CarListActivity.this, AlertDialog.class)
                                .putExtra("msg", "确认要启用车辆" + actionCar.getCarNumber() + "?")
                                .putExtra("titleIsCancel", true)
                                .putExtra("cancel", true),
                        1049);
            }
        });
    }


    @Override
    protected void loadInfoList(final boolean isRefresh)
    {
        super.loadInfoList(isRefresh);
        // Without a network the method returns after the base class call and no request is sent.
        if (!checkNetWorkEffect())
        {
            return;
        }
        RequestVo<String> requestVo = new RequestVo<>();
        PageVo page = new PageVo();
        page.setUser(true);
        // mPage is the page being requested; 1 means a fresh load, and any higher number is a
        // load-more.
        page.setNext(mPage);
        requestVo.setPage(page);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/carList.json", requestVo, new AuthCallBack()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (mPage == 1)
                {
                    // Only the first page ends the refresh indicator on success; later pages go
                    // straight to the load-more flags below.
                    mRecyclerView.refreshComplete(10);
                }
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<CarVo>> responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<CarVo>>>()
                {
                });
                // A parse failure or an unsuccessful result shows the no-network view, whatever
                // the page.
                if (responseVo == null || !responseVo.isSuccess())
                {
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                    return;
                }
                loadBgLayout.setVisibility(View.GONE);
                if (mPage == 1)
                {
                    // The first page replaces the cached response as a whole. An empty page shows
                    // the empty view and returns before the load-more flags change.
                    carListRes = responseVo;
                    if (carListRes.getData() == null || carListRes.getData().isEmpty())
                    {
                        initNoDataView("暂时没有车辆");
                        return;
                    }
                    mDataAdapter.setDataList(carListRes.getData());
                } else
                {
                    // Later pages keep the first response object, update its page info when
                    // present, and append the new rows to both the cache and the adapter so
                    // positions stay aligned.
                    if (responseVo.getPage() != null)
                    {
                        carListRes.setPage(responseVo.getPage());
                    }
                    if (responseVo.getData() != null && !responseVo.getData().isEmpty())
                    {
                        carListRes.getData().addAll(responseVo.getData());
                        mDataAdapter.addAll(responseVo.getData());
                    }
                }

                // A page of 10 or more rows means more may exist. Example: 10 rows leave load-more
                // on, while 7 rows, or none, set no-more and switch load-more off.
                if (responseVo.getData() != null && !responseVo.getData().isEmpty() && responseVo.getData().size() >= 10)
                {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                } else
                {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(Response<String> response)
            {
                // Only page 1 switches to the no-network view; a failed later page leaves the
                // loaded rows visible, ends the loading and is asked for again on the next load-more.
                if (mPage == 1)
                {
                    initNoNetView();
                    mRecyclerView.refreshComplete(10);
                } else
                {
                    mPage--;
                    mRecyclerView.refreshComplete(10);
                }
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * Opens AddCarActivity with no car extra; it shares request code 1028 with editing, so an OK
     * result refreshes the list.
     */
    public void rightClick(View v)
    {
        open(AddCarActivity.class, 1028);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog or editor leaves the list and actionCar untouched.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        if (requestCode == 1029)
        {
            actionCar("https://app.transport.example/app/driver/delCar.json");
        } else if (requestCode == 1049)
        {
            actionCar("https://app.transport.example/app/driver/enableCar.json");
        } else if (requestCode == 1050)
        {
            actionCar("https://app.transport.example/app/driver/disableCar.json");
        } else
        {
            mRecyclerView.refresh();
        }
    }

    /**
     * Posts actionCar's id and number to the given URL under a loading dialog; it does nothing if
     * no car has been picked.
     */
    private void actionCar(String url)
    {
        if (actionCar == null)
        {
            return;
        }
        RequestVo<RequestCarVo> requestVo = new RequestVo<>();
        RequestCarVo carVo = new RequestCarVo();
        carVo.setId(actionCar.getId());
        carVo.setCar_number(actionCar.getCarNumber());
        requestVo.setData(carVo);
        EncryptService.getInstance().postData(url, requestVo, new LoadingDialogCallback(this, "正在加载中...")
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>()
                {
                });
                // A body that cannot be parsed gets the generic network-error toast.
                if (responseVo == null)
                {

                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // A relogin response returns with no toast and no refresh.
                if (responseVo.needRelogin())
                {
                    return;
                }
                if (!responseVo.isSuccess())
                {
                    toast(responseVo.getMessage());
                    return;
                }

                // On success the server's message is shown and the list reloads so the changed
                // car's state appears.
                toast(responseVo.getMessage());
                mRecyclerView.refresh();
            }

            @Override
            public void onError(Response<String> response)
            {
                // Network failures show the generic error, and the list is not reloaded.
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
