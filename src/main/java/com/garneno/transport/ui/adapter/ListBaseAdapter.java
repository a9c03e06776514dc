/*
 * Base adapter that keeps its rows in its own list and inflates the one layout from getLayoutId
 * for every row, leaving binding to onBindItemHolder. setDataList copies the given rows into that
 * list and addAll appends to it. Each then calls notifyDataSetChanged, so the whole list is
 * redrawn rather than only the changed range.
 */
package com.garneno.transport.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：一种行布局（getLayoutId），数据由适配器自己持有。
 * setDataList 复制传入的列表，宿主之后对自己那份列表的追加不会影响这里。
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;

    /**
     * Created once and never replaced. getDataList hands out this same list, so changes made
     * through it reach the rows without any notify call.
     */
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 换成 list 的内容（复制）；null 当作空表。
     */
    public void setDataList(Collection<? extends T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加 list 的内容。
     */
    public void addAll(Collection<? extends T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
