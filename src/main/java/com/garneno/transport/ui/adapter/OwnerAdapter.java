/*
 * Inflates the owner order row layout, but both binding overrides have empty bodies, so rows
 * appear with no data set on them.
 */
package com.garneno.transport.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.garneno.transport.R;

/**
 * Description: 车主
 */
public class OwnerAdapter extends ListBaseAdapter {

    public OwnerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_driver_pager_order;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

    }

}
