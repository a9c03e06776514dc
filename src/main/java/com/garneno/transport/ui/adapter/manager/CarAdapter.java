/*
 * Binds each vehicle to a swipeable row showing its plate number, name, length type with load in
 * kilograms, and a status label chosen from the status code. Taps, enable, disable and delete are
 * forwarded to a single listener as the bound row position.
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;
import com.util.widgets.SwipeMenuView;

public class CarAdapter extends ListBaseAdapter<CarVo> {

    /**
     * The receiver for all row actions; clicks are dropped while it is null.
     */
    private onSwipeListener mOnSwipeListener;

    public CarAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_manager_car;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView carNumTv = holder.getView(R.id.car_num_tv);
        TextView carDriverNameTv = holder.getView(R.id.car_driver_name_tv);
        TextView carWLTv = holder.getView(R.id.car_weight_length_tv);
        TextView statusTv = holder.getView(R.id.car_status_tv);
        View clickItemView = holder.getView(R.id.click_item_view);
        Button delBtn = holder.getView(R.id.btnDelete);
        Button enableBtn = holder.getView(R.id.enable_btn);
        Button disableBtn = holder.getView(R.id.disable_btn);
        CarVo carVo = getDataList().get(position);
        if(carVo == null){
            return;
        }
        carNumTv.setText(carVo.getCarNumber());
        carDriverNameTv.setText(carVo.getCarName());
        // Joins length type and load, so a type "9.6m" with load 30000 gives "9.6m,30000KG". A
        // null part prints as "null".
        carWLTv.setText(carVo.getCarLongTypeName()+","+carVo.getCarLoad()+"KG");
        // Both buttons are hidden first because rows are reused. Then only code "0" shows disable
        // and only "3" shows enable, so "1", "2", "9" and unknown codes show neither.
        disableBtn.setVisibility(View.GONE);
        enableBtn.setVisibility(View.GONE);
        // Status codes map to labels: "0" enabled, "1" pending review, "2" review failed, "3"
        // disabled, "9" deleted.
        if(StringUtils.equals(carVo.getStatus(), "2")){
            statusTv.setText("审核未通过");
        }else if(StringUtils.equals(carVo.getStatus(), "0")){
            statusTv.setText("已启用");
            disableBtn.setVisibility(View.VISIBLE);
            enableBtn.setVisibility(View.GONE);
        }else if(StringUtils.equals(carVo.getStatus(), "1")){
            statusTv.setText("待审核");
        }else if(StringUtils.equals(carVo.getStatus(), "3")){
            statusTv.setText("已禁用");
            disableBtn.setVisibility(View.GONE);
            enableBtn.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals(carVo.getStatus(), "9")){
            statusTv.setText("已删除");
        }

        // Each callback receives the position fixed at bind time.
        clickItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.onItemClick(position);
                }
            }
        });

        enableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.enable(position);
                }
            }
        });
        disableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.disable(position);
                }
            }
        });

        // Requires the row root to be a SwipeMenuView; otherwise the cast fails.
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

    /**
     * Sets the one listener used for every action, despite the delete-only name.
     */
    public void setOnDelListener(onSwipeListener onSwipeListener){
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * Has the same four position-based callbacks as AccountAdapter's listener, but it is a
     * separate type, so one implementation cannot serve both adapters.
     */
    public interface onSwipeListener{
        public void onDel(int position);
        public void enable(int position);
        public void disable(int position);
        public void onItemClick(int position);
    }
}
