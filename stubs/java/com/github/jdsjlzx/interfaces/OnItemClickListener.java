// Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnItemClickListener): told which row was tapped.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * 行点击；position 为内部 adapter 的数据下标。
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
