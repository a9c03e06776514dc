/*
 * Binds a waybill's tracking timeline in a multi-type list, where a header row shows the waybill
 * code and current process and each later row shows one process step. onBindItemHolder picks the
 * binder from the item type, 0 for the header and 1 for a step. A step row uses its index in
 * mDataList to draw its part of the timeline connector and icon. It also shows up to five uploaded
 * photos in a three-column grid. The photo click listener is stored on the adapter and handed to
 * each grid when a row is bound.
 */
package com.garneno.transport.ui.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.DeliveryProcessItem;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.ui.adapter.BaseMultiAdapter;
import com.garneno.transport.ui.adapter.GridImageRecyclerViewAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.DateUtil;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliveryTrackAdapter extends BaseMultiAdapter<DeliveryProcessItem> {

    /**
     * Type 0 uses the header layout and type 1 the step layout; an item whose getItemType returns
     * anything else matches no case below, so its holder keeps whatever it showed before.
     */
    public DeliveryTrackAdapter(Context context) {
        super(context);
        addItemType(0, R.layout.adapter_delivery_waybill_process_head);
        addItemType(1, R.layout.adapter_driver_current_child_waybill_process);

    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        DeliveryProcessItem item = mDataList.get(position);
        switch (item.getItemType()) {
            case 0:
                bindTopContentItem(holder, item);
                break;
            case 1:
                bindProcessItem(holder, item);
                break;
        }
    }

    /**
     * Fills one process step: date, time with weekday, status text, timeline connector and photo
     * grid, all taken from item.childProcessVo.
     */
    private void bindProcessItem(final SuperViewHolder holder, DeliveryProcessItem item) {
        View preHalfView = holder.getView(R.id.process_pre_half_view);
        View lastHalfView = holder.getView(R.id.process_last_half_view);
        ImageView statusIv = holder.getView(R.id.porcess_status_iv);
        RecyclerView uploadImgList = holder.getView(R.id.upload_img_list);
        TextView dateTv = holder.getView(R.id.process_time_date_tv);
        TextView weekTv = holder.getView(R.id.process_time_and_week_tv);
        TextView statusTv = holder.getView(R.id.process_status_tv);


        // With no process data the method returns before setting any text or visibility, so the
        // recycled holder keeps the content of the row it showed last.
        if(item.childProcessVo == null) {
            return;
        }

        // The date text and the time text are both formatted from this one parsed Date.
        Date date = DateUtil.parseToDate(item.childProcessVo.getProcessTime());

        dateTv.setText(DateUtil.dateToString(date,"yyyy-MM-dd"));
        weekTv.setText(DateUtil.dateToString(date,"HH:mm") + " " +DateUtil.getChineseWeek(date));
        // Joins the display name of the step's process and its action name with a dash, as in
        // "name-action".
        statusTv.setText(TransportHelper.getInstance().showDeliveryProcessName(item.childProcessVo.getYdProcess())+"-" +item.childProcessVo.getActionName());

        // 第0项为头部，第1项为最新进度
        if (mDataList.indexOf(item) == 1) {
            // The upper half of the connector is hidden so the line does not run above the newest
            // node. With only one step, index 1 is also the last index, and this branch wins: that
            // row gets the latest icon and keeps its lower half.
            preHalfView.setVisibility(View.INVISIBLE);
            lastHalfView.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.drawable.process_latest);
        } else if (mDataList.indexOf(item) == mDataList.size() - 1) {
            // The oldest step hides the lower half so the line ends at its node.
            preHalfView.setVisibility(View.VISIBLE);
            lastHalfView.setVisibility(View.INVISIBLE);
            statusIv.setImageResource(R.drawable.process_finished);
        } else {
            // Middle steps show both halves, so the connector runs through them unbroken.
            preHalfView.setVisibility(View.VISIBLE);
            lastHalfView.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.drawable.process_finished);
        }


        // Collects the non-blank photo URLs in slot order; for example, if only photos 1 and 3 are
        // set, the grid gets two images in that order.
        List<String> photoList = new ArrayList<>();
        if(StringUtils.isNotBlank(item.childProcessVo.getUpPhoto1())) {
            photoList.add(item.childProcessVo.getUpPhoto1());
        }
        if(StringUtils.isNotBlank(item.childProcessVo.getUpPhoto2())) {
            photoList.add(item.childProcessVo.getUpPhoto2());
        }
        if(StringUtils.isNotBlank(item.childProcessVo.getUpPhoto3())) {
            photoList.add(item.childProcessVo.getUpPhoto3());
        }
        if(StringUtils.isNotBlank(item.childProcessVo.getUpPhoto4())) {
            photoList.add(item.childProcessVo.getUpPhoto4());
        }
        if(StringUtils.isNotBlank(item.childProcessVo.getUpPhoto5())) {
            photoList.add(item.childProcessVo.getUpPhoto5());
        }



        // The grid adapter takes a String[], so the list is copied and the same array is passed
        // for both of its image arguments.
        String[] photos = new String[photoList.size()];
        for(int index = 0; index < photoList.size(); index ++) {
            photos[index] = photoList.get(index);
        }


        if (photoList == null || photoList.size() == 0) {
            // A step with no photos hides the grid completely, so it takes no space in the row.
            uploadImgList.setVisibility(View.GONE);
        } else {
            // A fresh layout manager and adapter are set on each bind, because the holder may be
            // reused for another step with different photos.
            uploadImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
            uploadImgList.setItemAnimator(new DefaultItemAnimator());
            uploadImgList.setAdapter(new GridImageRecyclerViewAdapter(mContext, photos, photos, imageClickListener));
            uploadImgList.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Fills the header row from item.childWaybill and leaves the holder as it was when that is
     * null.
     */
    private void bindTopContentItem(SuperViewHolder holder, DeliveryProcessItem item) {

        TextView codeTv = holder.getView(R.id.way_bill_code_tv);
        TextView statusTv = holder.getView(R.id.way_bill_status_tv);

        DeliveryWaybillVo childWaybill = item.childWaybill;

        if(childWaybill == null) {
            return;
        }

        codeTv.setText("运单号：" + childWaybill.getMainCode());

        statusTv.setText(TransportHelper.getInstance().showDeliveryProcessName(childWaybill.getProcess()));

    }



    /**
     * Read only while a step row is being bound, so setting it after rows are bound affects only
     * rows bound afterwards.
     */
    private View.OnClickListener imageClickListener;

    public void setImageClickListener(View.OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
}
