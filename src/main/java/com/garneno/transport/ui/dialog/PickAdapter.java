/*
 * List adapter for ListPicker rows: each row shows one string and shares the single click listener
 * passed in, with its position stored as a view tag under R.id.popup_select_item_position for that
 * listener to read.
 */
package com.garneno.transport.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;

public class PickAdapter extends ListBaseAdapter<String> {

	public View.OnClickListener mSelectListener;

	public PickAdapter(
			Context context, View.OnClickListener selectListener) {
		super(context);
		mSelectListener = selectListener;
	}

	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {
		View view = holder.getView(R.id.click_item_view);
		TextView txt = holder.getView(R.id.txt_item);

		// A null entry fails instanceof, leaving the row's text untouched.
		if (mDataList.get(position) instanceof String) {
			txt.setText(mDataList.get(position));
		}
		view.setTag(R.id.popup_select_item_position, position);
		view.setOnClickListener(mSelectListener);
	}

	@Override
	public int getLayoutId() {
		return 	R.layout.popup_pick_item;
	}

}
