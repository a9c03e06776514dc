// Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnLoadMoreListener): told when the list reaches its end.
package com.github.jdsjlzx.interfaces;

/**
 * 滚到最后一项时回调，加载下一页。
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
