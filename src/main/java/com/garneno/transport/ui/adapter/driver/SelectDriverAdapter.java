/*
 * Lists drivers for picking one, showing name, phone and level with a marker on the chosen row.
 * The chosen index is kept in selectPos. It is written by setSelect and read by getSelectPos, and
 * each bind compares it with the row position.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;

public class SelectDriverAdapter extends ListBaseAdapter<DriverVo> {
    /**
     * Starts at -1 so no row is marked; it holds a position in the list, not a driver id.
     */
    private int selectPos = -1;
    public SelectDriverAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_select_driver;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView selectIv = holder.getView(R.id.select_iv);
        TextView driverNameTv = holder.getView(R.id.driver_name_tv);
        TextView driverMobileTv = holder.getView(R.id.driver_mobile_tv);
        TextView driverLicTv = holder.getView(R.id.driver_lic_tv);

        DriverVo item = getDataList().get(position);
        if(item == null) return;
        // The marker is set or cleared on every bind, so a reused holder never keeps the mark of
        // another row.
        selectIv.setSelected(selectPos == position);
        driverNameTv.setText(item.getDriverName());
        driverMobileTv.setText(item.getPhoneNum());
        driverLicTv.setText(item.getDriverLevel());
    }
    /**
     * Accepts any index without checking it and refreshes the list so the previously and newly
     * chosen rows update together.
     */
    public void setSelect(int selectPos){
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }
    public int getSelectPos(){
        return selectPos;
    }
}
