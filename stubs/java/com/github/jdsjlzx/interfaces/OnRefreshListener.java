// Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnRefreshListener): told when the list refreshes.
package com.github.jdsjlzx.interfaces;

/**
 * 下拉刷新或 refresh() 时回调。
 */
public interface OnRefreshListener {
    void onRefresh();
}
