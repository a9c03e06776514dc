/*
 * Base for paged list screens built around one shared page counter, mPage, and an overlay made of
 * a background, a spinner and a message text. onCreate binds the title, the overlay and the list.
 * A tap on the overlay retries only while the message is showing. Subclasses override loadInfoList
 * and call super first, so the no-network case is handled here before they send their own request
 * for mPage. Their callbacks report results back through initNoNetView or initNoDataView.
 */
package com.garneno.transport.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * 分页列表页的基类（布局 activity_manager_list）。
 * 子类先 setContentView(R.layout.activity_manager_list) 再调 super.onCreate，这里找到并设置好列表和遮罩；
 * 不自动加载，子类建好适配器后调 loadFirst()。下拉刷新回到第 1 页，上拉加载下一页，都走 loadInfoList。
 */
public class ManagerListActivity extends BaseActivity {

    /** 当前页，从 1 开始。 */
    protected int mPage = 1;

    /**
     * Bound here but never given text in this class, so each subclass sets its own title.
     */
    protected TextView titleTv;

    protected LRecyclerView mRecyclerView;
    /**
     * Never assigned in this class; the subclass creates the wrapping adapter and attaches it to
     * mRecyclerView before calling loadFirst.
     */
    protected LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * The overlay covers the list; the spinner and the message inside it are switched so that only
     * one of them shows at a time.
     */
    protected View loadBgLayout;
    protected View loadingLayout;
    protected TextView loadedNoDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lookups below need the subclass layout to be set already, because a view missing
        // from it leaves a null field and the setOnClickListener call below fails.
        super.onCreate(savedInstanceState);
        titleTv = findViewById(R.id.title_tv);
        loadBgLayout = findViewById(R.id.loadbg_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        loadedNoDataLayout = findViewById(R.id.no_data_layout);
        // 只有显示着提示文字（无数据/无网络）时点击才重新加载，加载中的点击不理会
        loadBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadedNoDataLayout.getVisibility() == View.VISIBLE) {
                    loadFirst();
                }
            }
        });
        initLRecycleView();
    }

    private void initLRecycleView() {
        mRecyclerView = findViewById(R.id.list_recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置头部刷新样式
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset must happen before the call, because loadInfoList and the subclass
                // request read mPage.
                mPage = 1;
                loadInfoList(true);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced first, so the request asks for the next page. For
                // example, after page 1 has loaded, mPage becomes 2.
                mPage++;
                loadInfoList(false);
            }
        });
        // 设置头部和底部颜色及底部提示
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, R.color.home_bg_color);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, R.color.home_bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
    }

    /**
     * 从第 1 页加载：显示加载圈、隐藏提示文字。
     */
    protected void loadFirst() {
        // isRefresh stays false because no pull-down header is open on a first load, so none needs
        // closing.
        mPage = 1;
        loadingLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setVisibility(View.GONE);
        loadInfoList(false);
    }

    /**
     * 这里只处理无网络：收起下拉刷新头并显示无网络提示。有网络时什么也不做，子类调完 super 后自己请求。
     */
    protected void loadInfoList(boolean isRefresh) {
        if (!checkNetWorkEffect()) {
            if (isRefresh) {
                // The header is closed only for a pull-to-refresh, the one case in which it is
                // open. The value passed is the helper's page size.
                mRecyclerView.refreshComplete(TransportHelper.getInstance().getPageSize());
            }
            // The message replaces the spinner that loadFirst showed, and tapping it retries the
            // load.
            initNoNetView();
        }
    }

    /** 遮罩显示“暂无数据，点击重新加载”。 */
    protected void initNoNetView() {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        // The text comes from a fixed string resource, while initNoDataView shows text supplied by
        // its caller.
        loadedNoDataLayout.setText(R.string.no_data_reload_hint);
    }

    /** 遮罩显示给定的无数据提示。 */
    protected void initNoDataView(String noDataStr) {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(noDataStr);
    }

    /** 标题栏右侧按钮（layout_right），有该按钮的子类自己实现。 */
    public void rightClick(View view) {
    }
}
