/*
 * Lets one list mix several row layouts. A subclass registers type-to-layout pairs with
 * addItemType, getItemViewType reads each item's getItemType(), and onCreateViewHolder inflates
 * the layout registered for that type. Every type an item can return must be registered first,
 * because SparseIntArray.get gives 0 for a missing key and that 0 is then passed to inflate as the
 * layout id.
 */
package com.garneno.transport.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garneno.transport.model.entity.MultiItem;

/**
 * 多种行布局的列表适配器：子类在构造时用 addItemType 登记每种类型的布局，
 * 每行的类型取自数据项的 getItemType()。
 */
public abstract class BaseMultiAdapter<T extends MultiItem> extends ListBaseAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiAdapter(Context context) {
        super(context);
    }

    /**
     * Registering the same type again replaces its layout.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getItemType();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false));
    }

    /** 布局按类型登记，不用这个。 */
    @Override
    public int getLayoutId() {
        return 0;
    }
}
