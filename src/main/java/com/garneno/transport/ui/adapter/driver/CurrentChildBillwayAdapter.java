/*
 * Shows one driver waybill as a vertical list with two row kinds: type 0 is a summary card with
 * action buttons chosen by the waybill's stage code, and type 1 rows form a progress timeline.
 * onBindItemHolder dispatches on each item's type. The card reads item.childWaybill and timeline
 * rows read item.childProcessVo. Every button tap is forwarded, with the card's waybill, to the
 * StatusClickListener set through setStatusClickListener. That listener is read at tap time, so it
 * can be set before or after rows are bound.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.entity.CurrentChildWaybillItem;
import com.garneno.transport.ui.adapter.BaseMultiAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.DateUtil;
import com.util.common.StringUtils;

import java.util.Date;

/**
 * @usage 司机运单详情展示适配器
 */
public class CurrentChildBillwayAdapter extends BaseMultiAdapter<CurrentChildWaybillItem> {
  /**
   * Receiver for every card tap. It stays null until setStatusClickListener is called, and while
   * it is null each click handler does nothing.
   */
  private StatusClickListener mStatusClickListener;

  /**
   * Registers the two layouts under the type numbers 0 and 1 that onBindItemHolder switches on. An
   * item with any other type gets no binding.
   */
  public CurrentChildBillwayAdapter(Context context) {
    super(context);
    addItemType(0, R.layout.adapter_driver_current_child_waybill);
    addItemType(1, R.layout.adapter_driver_current_child_waybill_process);
  }

  @Override public void onBindItemHolder(SuperViewHolder holder, int position) {
    CurrentChildWaybillItem baseItem = mDataList.get(position);
    switch (baseItem.getItemType()) {
      case 0:
        bindTopContentItem(holder, baseItem);
        break;
      case 1:
        bindProcessItem(holder, baseItem);
        break;
    }
  }

  /**
   * Fills one timeline entry. The date shows as yyyy-MM-dd on one line, and HH:mm plus the weekday
   * name from DateUtil on the other. The status is the process label from TransportHelper, a dash,
   * then actionName.
   */
  private void bindProcessItem(SuperViewHolder holder, CurrentChildWaybillItem baseItem) {
    View preHalfView = holder.getView(R.id.process_pre_half_view);
    View lastHalfView = holder.getView(R.id.process_last_half_view);
    ImageView statusIv = holder.getView(R.id.porcess_status_iv);
    TextView timeDateTv = holder.getView(R.id.process_time_date_tv);
    TextView timeAndWeekTv = holder.getView(R.id.process_time_and_week_tv);
    TextView statusTv = holder.getView(R.id.process_status_tv);
    // Without childProcessVo the row returns early and its views stay as they were.
    if (baseItem.childProcessVo == null) return;
    Date date = DateUtil.parseToDate(baseItem.childProcessVo.processTime);
    timeDateTv.setText(DateUtil.dateToString(date, "yyyy-MM-dd"));
    timeAndWeekTv.setText(DateUtil.dateToString(date, "HH:mm")
        + " "
        + DateUtil.getChineseWeek(date));
    statusTv.setText(TransportHelper.getInstance().showYdProcessStr(baseItem.childProcessVo.ydProcess)
        + "-"
        + baseItem.childProcessVo.actionName);
    // The icon and connector halves depend on where this item sits in mDataList, found with
    // indexOf rather than the position argument. Index 1 is the first row after the card, so it
    // gets the latest icon and hides the upper half; the last index hides the lower half; every
    // other row shows both. Example with [card, a, b, c]: a is latest with only its lower half, b
    // shows both halves, and c is finished with only its upper half. With a single timeline entry,
    // index 1 is also the last index, and the first branch wins.
    if (mDataList.indexOf(baseItem) == 1) {
      preHalfView.setVisibility(View.INVISIBLE);
      lastHalfView.setVisibility(View.VISIBLE);
      statusIv.setImageResource(R.drawable.process_latest);
    } else if (mDataList.indexOf(baseItem) == mDataList.size() - 1) {
      preHalfView.setVisibility(View.VISIBLE);
      lastHalfView.setVisibility(View.INVISIBLE);
      statusIv.setImageResource(R.drawable.process_finished);
    } else {
      preHalfView.setVisibility(View.VISIBLE);
      lastHalfView.setVisibility(View.VISIBLE);
      statusIv.setImageResource(R.drawable.process_finished);
    }
  }

  /**
   * Fills the summary card from item.childWaybill. It sets the code, stage label, route between
   * the two ends, cargo figures, times, price, group and packaging, then picks which action
   * buttons to show.
   */
  private void bindTopContentItem(SuperViewHolder holder, CurrentChildWaybillItem baseItem) {
    TextView wayBillCodeTv = holder.getView(R.id.way_bill_code_tv);
    TextView wayBillStatusTv = holder.getView(R.id.way_bill_status_tv);
    TextView xmNameTv = holder.getView(R.id.xm_name_tv);
    TextView fromToAddrTv = holder.getView(R.id.from_to_addr_tv);
    TextView hwDetailTv = holder.getView(R.id.hw_detail_tv);
    TextView fhTimeTv = holder.getView(R.id.fh_time_tv);
    TextView shTimeTv = holder.getView(R.id.sh_time_tv);
    TextView myPriceTv = holder.getView(R.id.my_price_tv);
    TextView bdCompTv = holder.getView(R.id.bd_comp_tv);
    TextView hwPackageTv = holder.getView(R.id.hw_package_tv);
    View arriveTv = holder.getView(R.id.arrive_tv);
    View pickSuccessTv = holder.getView(R.id.pick_success_tv);
    View naviTv = holder.getView(R.id.navi_tv);
    View uploadExceptionTv = holder.getView(R.id.upload_exception_tv);
    View lookExceptionTv = holder.getView(R.id.look_exception_tv);
    View lookCancelTv = holder.getView(R.id.look_cancel_tv);
    View arrivalReceptionTv = holder.getView(R.id.arrival_reception_tv);
    View uploadSignTv = holder.getView(R.id.upload_sign_tv);
    View updateCarNumTv = holder.getView(R.id.update_car_num_tv);
    View checkFeeTv = holder.getView(R.id.check_fee_tv);
    View commentTv = holder.getView(R.id.comment_tv);
    View lookCommentTv = holder.getView(R.id.look_comment_tv);
    View contentLayout = holder.getView(R.id.content_layout);
    final ChildWaybillVo childWaybillVo = baseItem.childWaybill;
    // A card without childWaybill returns before any text or click handler is set.
    if (childWaybillVo == null) return;
    wayBillCodeTv.setText("运单号：" + childWaybillVo.getChild_code());
    wayBillStatusTv.setText(TransportHelper.getInstance().showProcessStr(childWaybillVo.getChildProcess()));
    xmNameTv.setText(childWaybillVo.getXmName());
    fromToAddrTv.setText(childWaybillVo.getFhProvince()
        + " "
        + childWaybillVo.getFhCity()
        + "  ---- >  "
        + childWaybillVo.getShProvince()
        + " "
        + childWaybillVo.getShCity());
    // Joins weight, volume and piece count with their units; for example weight 20, volume 3 and
    // count 5 give "20KG / 3方 / 5件".
    hwDetailTv.setText(childWaybillVo.getHwWeight()
        + "KG / "
        + childWaybillVo.getHwVolume()
        + "方 / "
        + childWaybillVo.getHwNum()
        + "件");
    fhTimeTv.setText(childWaybillVo.getFhTime());
    shTimeTv.setText(childWaybillVo.getShTime());
    myPriceTv.setText(childWaybillVo.getCarMoney() + "元");
    bdCompTv.setText(childWaybillVo.getAddGroupName());
    hwPackageTv.setText(childWaybillVo.getHwPackageName());
    // Every action view is first set to GONE, so only the ones switched on below for this
    // waybill's stage and flags stay visible, whatever the view showed for an earlier item.
    arriveTv.setVisibility(View.GONE);
    pickSuccessTv.setVisibility(View.GONE);
    naviTv.setVisibility(View.GONE);
    uploadExceptionTv.setVisibility(View.GONE);
    uploadSignTv.setVisibility(View.GONE);
    arrivalReceptionTv.setVisibility(View.GONE);
    checkFeeTv.setVisibility(View.GONE);
    commentTv.setVisibility(View.GONE);
    lookCancelTv.setVisibility(View.GONE);
    lookExceptionTv.setVisibility(View.GONE);
    lookCommentTv.setVisibility(View.GONE);
    updateCarNumTv.setVisibility(View.GONE);

    // 按运单进度显示可用的操作按钮
    if (StringUtils.equals(childWaybillVo.getChildProcess(), "4")) {
      uploadExceptionTv.setVisibility(View.VISIBLE);
      arriveTv.setVisibility(View.VISIBLE);
    } else if (StringUtils.equals(childWaybillVo.getChildProcess(), "5")) {
      uploadExceptionTv.setVisibility(View.VISIBLE);
      pickSuccessTv.setVisibility(View.VISIBLE);
      updateCarNumTv.setVisibility(View.VISIBLE);
    } else if (StringUtils.equals(childWaybillVo.getChildProcess(), "6")) {
      naviTv.setVisibility(View.VISIBLE);
      uploadExceptionTv.setVisibility(View.VISIBLE);
      arrivalReceptionTv.setVisibility(View.VISIBLE);
      updateCarNumTv.setVisibility(View.VISIBLE);
    } else if (StringUtils.equals(childWaybillVo.getChildProcess(), "7")) {
      uploadExceptionTv.setVisibility(View.VISIBLE);
      uploadSignTv.setVisibility(View.VISIBLE);
      updateCarNumTv.setVisibility(View.VISIBLE);
    } else if (StringUtils.equals(childWaybillVo.getChildProcess(), "8")) {
      checkFeeTv.setVisibility(View.VISIBLE);
    } else if (StringUtils.equals(childWaybillVo.getChildProcess(), "9")) {
      commentTv.setVisibility(View.VISIBLE);
    } else if (StringUtils.equals(childWaybillVo.getChildProcess(), "10")) {
      lookCommentTv.setVisibility(View.VISIBLE);
    }
    // The stage code is parsed as a number only for the exception check below. A null or
    // non-numeric code leaves process at 0, so the exception view stays hidden. For example "6"
    // gives 6, which with a flag other than "0" shows the view.
    int process = 0;
    try {
      process = Integer.parseInt(childWaybillVo.getChildProcess());
    } catch (Exception e) {
    }
    // Any exception flag other than "0" adds the exception view, but only from stage 4 onward.
    if (!StringUtils.equals(childWaybillVo.getExceptionFlag(), "0")
        && process >= 4) {
      lookExceptionTv.setVisibility(View.VISIBLE);
    }
    // A cancelled waybill keeps its stage buttons and adds the cancel-info view alongside them.
    if (StringUtils.equals(childWaybillVo.getStatus(), "1")) {//假如已取消
      lookCancelTv.setVisibility(View.VISIBLE);
    }
    // Handlers are attached to every view, hidden or not. Each one captures this card's
    // childWaybillVo, so a tap reports the waybill from the most recent bind.
    contentLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.openDetail(childWaybillVo);
      }
    });
    arriveTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onArrive(childWaybillVo);
      }
    });

    pickSuccessTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onPickSuccess(childWaybillVo);
      }
    });

    naviTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onNavi(childWaybillVo);
      }
    });
    uploadExceptionTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onUploadException(childWaybillVo);
      }
    });
    uploadSignTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onUploadSigned(childWaybillVo);
      }
    });
    arrivalReceptionTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onArrivalReception(childWaybillVo);
      }
    });
    checkFeeTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onConfirmFee(childWaybillVo);
      }
    });
    commentTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onComment(childWaybillVo);
      }
    });
    lookExceptionTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onLookException(childWaybillVo);
      }
    });
    lookCancelTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onLookCancel(childWaybillVo);
      }
    });
    // Viewing a comment goes to the same onComment callback used by commentTv. The only difference
    // the listener receives is the waybill passed, whose stage is "10" here rather than "9".
    lookCommentTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onComment(childWaybillVo);
      }
    });
    updateCarNumTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mStatusClickListener == null) return;
        mStatusClickListener.onUpdateCarNum(childWaybillVo);
      }
    });
  }

  /**
   * Callbacks through which the card reports taps, each receiving that card's waybill. openDetail
   * answers taps anywhere on the content layout.
   */
  public interface StatusClickListener {
    void openDetail(ChildWaybillVo childWaybill);

    void confirmTreaty(ChildWaybillVo childWaybill);

    void rejectTreaty(ChildWaybillVo childWaybill);

    void onArrive(ChildWaybillVo childWaybill); // 到达装货地
    void onPickSuccess(ChildWaybillVo childWaybill); // 提货成功
    void onNavi(ChildWaybillVo childWaybill); // 运输导航
    void onUploadException(ChildWaybillVo childWaybill); // 上传异常
    void onUploadSigned(ChildWaybillVo childWaybill); // 上传签收照片
    void onArrivalReception(ChildWaybillVo childWaybill); // 到货交接
    void onConfirmFee(ChildWaybillVo childWaybill); // 确认费用
    void onComment(ChildWaybillVo childWaybill); // 评价
    void onLookException(ChildWaybillVo childWaybill); // 查看异常信息
    void onLookCancel(ChildWaybillVo childWaybill); // 查看取消信息
    void onUpdateCarNum(ChildWaybillVo childWaybill); // 更新车辆车牌号信息
    void cancelTender(ChildWaybillVo childWaybill);   // 取消投标
  }

  /**
   * Can be called at any time, including with null to stop forwarding taps, because the handlers
   * read the field only when tapped.
   */
  public void setStatusClickListener(StatusClickListener statusClickListener) {
    mStatusClickListener = statusClickListener;
  }


}
