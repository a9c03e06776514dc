// Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LRecyclerView): a RecyclerView with pull-to-refresh and load-more.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * 刷新：在列表顶部下拉后松手，或调用 {@link #refresh()}，回调 OnRefreshListener（需允许下拉刷新）。
 * 加载更多：向下滚到最后一项（或滚动停在最后一项）时回调 OnLoadMoreListener，
 * 前提是允许加载更多、不是“没有更多”、不在刷新或加载中；refreshComplete / setNoMore 结束加载状态。
 * 头部、底部的样式和提示文字这里不显示，对应的 setter 不做什么。
 */
public class LRecyclerView extends RecyclerView {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private float downY;
    private boolean atTopOnDown;

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** 没有更多数据时不再加载更多；同时结束正在进行的加载 */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
    }

    /** 结束刷新和加载更多 */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingData = false;
    }

    /** 主动刷新：回调 onRefresh */
    public void refresh() {
        if (pullRefreshEnabled && refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh();
        }
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                atTopOnDown = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                float pull = ev.getRawY() - downY;
                // With no refresh header shown, a refresh starts only when the finger lifts more
                // than 80 dp (160 px at density 2) below the point where it went down, and only if
                // the list was already at its top then; the library instead decides from how far
                // its refresh header has been pulled out.
                if (atTopOnDown && !refreshing && pull > 80 * getResources().getDisplayMetrics().density) {
                    refresh();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || noMore || loadingData || refreshing) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        Adapter adapter = getAdapter();
        if (lm == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = -1;
        // Only a LinearLayoutManager (GridLayoutManager included, as its subclass) gives a last
        // position here; with a StaggeredGridLayoutManager, last stays -1 and load-more never
        // fires, whereas the library also handles staggered grids.
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (last >= adapter.getItemCount() - 1) {
            loadingData = true;
            loadMoreListener.onLoadMore();
        }
    }
}
