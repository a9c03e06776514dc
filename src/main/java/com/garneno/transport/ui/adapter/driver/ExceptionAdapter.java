/*
 * Binds each exception report to one row. The row shows the stage label, the uploader's role from
 * groupType, type, reason, uploader, time, read mark and cargo condition, followed by a
 * three-column grid of the uploaded photos. Up to five photo fields are collected in order into an
 * array that feeds a new GridImageRecyclerViewAdapter on each bind. The listener set through
 * setImageClickListener is passed to that grid adapter at bind time.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.ExceptionVo;
import com.garneno.transport.ui.adapter.GridImageRecyclerViewAdapter;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @usage 司机异常处理适配器
 */
public class ExceptionAdapter extends ListBaseAdapter<ExceptionVo> {

  /**
   * Handed to every photo grid created in onBindItemHolder. Grids built before
   * setImageClickListener is called receive the value the field held when they were bound.
   */
  private View.OnClickListener imageClickListener;

  public ExceptionAdapter(Context context) {
    super(context);
  }

  @Override public int getLayoutId() {
    return R.layout.adapter_exception;
  }

  @Override public void onBindItemHolder(SuperViewHolder holder, int position) {
    TextView processTv = holder.getView(R.id.ex_process_tv);
    TextView groupTypeTv = holder.getView(R.id.ex_group_type_tv);
    TextView typeTv = holder.getView(R.id.ex_type_tv);
    TextView upUserTv = holder.getView(R.id.ex_up_user_tv);
    TextView uploadTimeTv = holder.getView(R.id.upload_time_tv);
    TextView contentTv = holder.getView(R.id.ex_content_tv);
    TextView statusTv = holder.getView(R.id.ex_status_tv);
    holder.getView(R.id.hw_abnormal_view); // 货物异常情况
    TextView hwNormalTv = holder.getView(R.id.ex_hw_normal_tv);
    RecyclerView imageRecycler = holder.getView(R.id.content_img_recycle_view);
    ExceptionVo exceptionVo = getDataList().get(position);
    // A null report returns after the views are looked up but before any text is set.
    if (exceptionVo == null) return;
    hwNormalTv.setText(exceptionVo.getYcHwqkName());
    processTv.setText(TransportHelper.getInstance().showProcessStr(exceptionVo.getYdProcess()));
    // 1 is cargo owner, 2 is carrier and 3 is driver. Any other value clears the label.
    if (StringUtils.equals("1", exceptionVo.getGroupType())) {
      groupTypeTv.setText("货主");
    } else if (StringUtils.equals("2", exceptionVo.getGroupType())) {
      groupTypeTv.setText("承运商");
    } else if (StringUtils.equals("3", exceptionVo.getGroupType())) {
      groupTypeTv.setText("司机");
    } else {
      groupTypeTv.setText("");
    }
    upUserTv.setText(exceptionVo.getAddUser());
    typeTv.setText(exceptionVo.getYclxName());
    contentTv.setText(exceptionVo.getYcyy());
    uploadTimeTv.setText(exceptionVo.getAddTime());
    // Only the value "1" marks the report as read by the driver; anything else clears the status
    // text.
    if (StringUtils.equals("1", exceptionVo.getDriverReadFlag())) {// 已读
      statusTv.setText("已阅读");
    } else {
      statusTv.setText("");
    }
    // Blank photo fields are skipped, so the array holds only the present photos in field order.
    // For example, photos 1 and 3 set give a two-element array with photo 1 first.
    List<String> listImages = new ArrayList<>();
    if (StringUtils.isNotBlank(exceptionVo.getUpPhoto1())) {
      listImages.add(exceptionVo.getUpPhoto1());
    }
    if (StringUtils.isNotBlank(exceptionVo.getUpPhoto2())) {
      listImages.add(exceptionVo.getUpPhoto2());
    }
    if (StringUtils.isNotBlank(exceptionVo.getUpPhoto3())) {
      listImages.add(exceptionVo.getUpPhoto3());
    }
    if (StringUtils.isNotBlank(exceptionVo.getUpPhoto4())) {
      listImages.add(exceptionVo.getUpPhoto4());
    }
    if (StringUtils.isNotBlank(exceptionVo.getUpPhoto5())) {
      listImages.add(exceptionVo.getUpPhoto5());
    }
    String[] images = new String[listImages.size()];
    for (int i = 0; i < listImages.size(); i++) {
      images[i] = listImages.get(i);
    }
    // With no photos the grid is hidden. Otherwise a new layout manager, animator and adapter are
    // set on every bind and the grid is made visible. Visibility is set in both branches, so the
    // result never depends on the previous bind.
    if (listImages == null || listImages.size() == 0) {
      imageRecycler.setVisibility(View.GONE);
    } else {
      imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
      imageRecycler.setItemAnimator(new DefaultItemAnimator());
      imageRecycler.setAdapter(
          new GridImageRecyclerViewAdapter(mContext, images, images, imageClickListener));
      imageRecycler.setVisibility(View.VISIBLE);
    }
  }

  public void setImageClickListener(View.OnClickListener imageClickListener) {
    this.imageClickListener = imageClickListener;
  }
}
