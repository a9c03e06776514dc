/*
 * Lists cars for picking one, marking at most one row as selected. The chosen index lives in
 * selectPos. Callers set it through setSelect and read it back with getSelectPos, and each bind
 * compares it with the row position to set the marker's selected state.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;

public class SelectCarAdapter extends ListBaseAdapter<CarVo> {
    /**
     * -1 means nothing is selected; this is a list position, not a car id, so after the list
     * changes it points at whatever item sits at that index.
     */
    private int selectPos = -1;
    public SelectCarAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_select_car;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView selectIv = holder.getView(R.id.select_iv);
        TextView carNumTv = holder.getView(R.id.car_num_tv);
        TextView carDriverNameTv = holder.getView(R.id.car_driver_name_tv);
        TextView carWeightLengthTv = holder.getView(R.id.car_weight_length_tv);
        CarVo item = getDataList().get(position);
        if(item == null) return;
        // Only the row whose position equals selectPos gets a selected marker; every other row is
        // cleared, which matters because holders are reused.
        selectIv.setSelected(selectPos == position);
        carNumTv.setText(item.getCarNumber());
        carDriverNameTv.setText(item.getCarName());
        carWeightLengthTv.setText(item.getCarLong()+"米,"+item.getCarLoad()+"KG");
    }
    /**
     * Stores the index without a range check and refreshes the whole list so both the old and new
     * rows repaint their markers.
     */
    public void setSelect(int selectPos){
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }
    public int getSelectPos(){
        return selectPos;
    }
}
