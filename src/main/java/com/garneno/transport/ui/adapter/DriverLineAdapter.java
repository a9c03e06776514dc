/*
 * Shows each supply route as a swipeable row with its line text and a delete button. A tap on
 * delete goes to the listener set through setOnDelListener, along with the row's position. If no
 * listener has been set, the tap does nothing.
 */
package com.garneno.transport.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.YyLineVo;
import com.util.widgets.SwipeMenuView;

/**
 * 供货线路
 */

public class DriverLineAdapter extends ListBaseAdapter<YyLineVo> {

    /**
     * Optional callback for delete taps. While it is null, the delete button does nothing.
     */
    private onSwipeListener mOnSwipeListener;

    public DriverLineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_driver_line;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        YyLineVo vo = mDataList.get(position);
        ((TextView) holder.getView(R.id.content_name_tv)).setText(vo.showLine());
        Button btnDelete = holder.getView(R.id.btnDelete);
        ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);
        // A new listener is attached on every bind, so a reused row never keeps the position of an
        // earlier item.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // Passes the position captured when this row was last bound.
                    mOnSwipeListener.onDel(position);
                }
            }
        });
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    public interface onSwipeListener {
        void onDel(int pos);
    }
}
