/*
 * Binds each driver to a swipeable row with name, phone number and licence level. Row taps and
 * delete-button taps are forwarded to one listener as the bound position.
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.widgets.SwipeMenuView;

public class DriverAdapter extends ListBaseAdapter<DriverVo> {

    /**
     * Null until setOnDelListener is called; every click is ignored until then.
     */
    private onSwipeListener mOnSwipeListener;

    public DriverAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_manager_driver;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView driverNameTv = holder.getView(R.id.driver_name_tv);
        TextView driverMobileTv = holder.getView(R.id.driver_mobile_tv);
        TextView driverLicTv = holder.getView(R.id.driver_lic_tv);
        View clickItemView = holder.getView(R.id.click_item_view);
        Button delBtn = holder.getView(R.id.btnDelete);

        // Rows with a null entry get no text or listeners set.
        DriverVo driverVo = getDataList().get(position);
        if(driverVo == null){
            return;
        }
        driverNameTv.setText(driverVo.getDriverName());
        driverMobileTv.setText(driverVo.getPhoneNum());
        driverLicTv.setText(driverVo.getDriverLevel());

        // The position is captured at bind time, so callers must look up the driver in the same
        // list.
        clickItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.onItemClick(position);
                }
            }
        });

        // The row root must be a SwipeMenuView or the cast throws; left swipe is enabled on every
        // bind.
        SwipeMenuView smv = (SwipeMenuView) holder.itemView;
        smv.setIos(false).setLeftSwipe(true);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.onDel(position);
                }
            }
        });
    }

    public void setOnDelListener(onSwipeListener onSwipeListener){
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * Has only delete and item-click callbacks; unlike the account and car lists, there are no
     * enable or disable callbacks.
     */
    public interface onSwipeListener{
        public void onDel(int position);
        public void onItemClick(int position);
    }
}
