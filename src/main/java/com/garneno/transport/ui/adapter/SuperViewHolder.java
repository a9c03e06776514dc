/*
 * Wraps one row view and memoizes findViewById lookups by id, so repeated binds of a recycled row
 * skip the view-tree search.
 */
package com.garneno.transport.ui.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用 ViewHolder：按 id 查找行内的 View 并缓存。
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 行内 id 对应的 View，第一次查找后缓存；返回类型由赋值处决定。
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        // A lookup that finds nothing stores null. Because get then returns null again, the search
        // is repeated on every call for that id.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
