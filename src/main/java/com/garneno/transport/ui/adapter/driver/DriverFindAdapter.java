/*
 * Binds each waybill in the find-cargo list to one row. The row shows its code, a bid status, the
 * route, creator and group, the cargo figures and the two times. The status text and its color
 * depend only on whether the waybill already carries a bid code.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;

/**
 * @usage 司机找货列表适配器
 */
public class DriverFindAdapter extends ListBaseAdapter<ChildWaybillVo> {

  public DriverFindAdapter(Context context) {
    super(context);
  }

  @Override public int getLayoutId() {
    return R.layout.adapter_driver_find_order;
  }

  @Override public void onBindItemHolder(SuperViewHolder holder, final int position) {
    final ChildWaybillVo childWaybillVo = getDataList().get(position);
    // A null entry returns before any view is looked up, so the row keeps whatever it showed
    // before.
    if (childWaybillVo == null) return;
    TextView mainCodeTv = holder.getView(R.id.main_code_tv);
    TextView statusTv = holder.getView(R.id.way_bill_status_tv);
    TextView xmNameTv = holder.getView(R.id.xm_name_tv);
    TextView fromToAddrTv = holder.getView(R.id.from_to_addr_tv);
    TextView addUserTv = holder.getView(R.id.add_user_tv);
    TextView addGroupTv = holder.getView(R.id.add_group_name_tv);
    TextView hwDetailTv = holder.getView(R.id.hw_detail_tv);
    TextView fhTimeTv = holder.getView(R.id.fh_time_tv);
    TextView shTimeTv = holder.getView(R.id.sh_time_tv);
    mainCodeTv.setText("运单号：" + childWaybillVo.getChild_code());
    // A waybill with a bid code shows "已投标" in the tendered color; otherwise it shows "去报价" in the
    // untendered color. Both branches set text and color, so neither state's color carries over to
    // the other.
    if (StringUtils.isNotBlank(childWaybillVo.getBid_code())) {// 已投标
      statusTv.setText("已投标");
      statusTv.setTextColor(mContext.getResources().getColor(R.color.driver_order_tendered_color));
    } else {
      statusTv.setText("去报价");
      statusTv.setTextColor(
          mContext.getResources().getColor(R.color.driver_order_untender_color));
    }
    xmNameTv.setText(childWaybillVo.getXmName());
    fromToAddrTv.setText(childWaybillVo.getFhProvince()
        + " "
        + childWaybillVo.getFhCity()
        + "  ---- >  "
        + childWaybillVo.getShProvince()
        + " "
        + childWaybillVo.getShCity());
    addUserTv.setText(childWaybillVo.getAddUser());
    addGroupTv.setText(childWaybillVo.getAddGroupName());
    // Cargo line format: for example weight 20, volume 3 and count 5 produce "20KG / 3方 / 5件".
    hwDetailTv.setText(childWaybillVo.getHwWeight()
        + "KG / "
        + childWaybillVo.getHwVolume()
        + "方 / "
        + childWaybillVo.getHwNum()
        + "件");
    fhTimeTv.setText(childWaybillVo.getFhTime());
    shTimeTv.setText(childWaybillVo.getShTime());
  }
}
