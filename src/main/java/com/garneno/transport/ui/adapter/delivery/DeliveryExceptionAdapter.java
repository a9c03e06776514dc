/*
 * Binds exception report records to cards. Each card shows the process name from TransportHelper,
 * a group-type label, the exception type, the reporter, the upload time, the reason and the goods
 * condition name. Up to five non-blank photo URLs are gathered in order and shown in a nested
 * three-column GridImageRecyclerViewAdapter, which receives the listener from
 * setImageClickListener. The status view is always hidden.
 */
package com.garneno.transport.ui.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.request.DeliveryExceptionVo;
import com.garneno.transport.ui.adapter.GridImageRecyclerViewAdapter;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;

import java.util.ArrayList;

/**
 * Description: 发货异常详情适配器
 */
public class DeliveryExceptionAdapter extends ListBaseAdapter<DeliveryExceptionVo> {

    /**
     * Given to each grid adapter at bind time, so it must be set before rows bind for their images
     * to respond to taps.
     */
    private View.OnClickListener imageClickListener;

    public DeliveryExceptionAdapter(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_exception;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView processTv = holder.getView(R.id.ex_process_tv);
        TextView groupTypeTv = holder.getView(R.id.ex_group_type_tv);
        TextView exTypeTv = holder.getView(R.id.ex_type_tv);
        TextView upUserTv = holder.getView(R.id.ex_up_user_tv);
        TextView uploadTimeTv = holder.getView(R.id.upload_time_tv);
        TextView exContentTv = holder.getView(R.id.ex_content_tv);
        TextView exStatueTv = holder.getView(R.id.ex_status_tv);
        holder.getView(R.id.hw_abnormal_view);
        TextView exHwNormalTv = holder.getView(R.id.ex_hw_normal_tv);
        RecyclerView contentImgList = holder.getView(R.id.content_img_recycle_view);

        DeliveryExceptionVo deliveryExceptionVo = getDataList().get(position);
        // A null entry returns before any field or image grid is set for the row.
        if (deliveryExceptionVo == null) {
            return;
        }
        exHwNormalTv.setText(deliveryExceptionVo.getYcHwqkName());
        processTv.setText(TransportHelper.getInstance().showDeliveryProcessName(deliveryExceptionVo.getProcess()));
        // Group types 1, 2 and 3 map to the owner, carrier and driver labels. Any other value
        // clears the text.
        if (StringUtils.equals("1", deliveryExceptionVo.getGroupType())) {
            groupTypeTv.setText("货主");
        } else if (StringUtils.equals("2", deliveryExceptionVo.getGroupType())) {
            groupTypeTv.setText("承运商");
        } else if (StringUtils.equals("3", deliveryExceptionVo.getGroupType())) {
            groupTypeTv.setText("司机");
        } else {
            groupTypeTv.setText("");
        }
        upUserTv.setText(deliveryExceptionVo.getAddUser());
        exTypeTv.setText(deliveryExceptionVo.getYclxName());
        exContentTv.setText(deliveryExceptionVo.getYcyy());
        uploadTimeTv.setText(deliveryExceptionVo.getAddTime());
        // Hidden on every bind, so this adapter never shows a status.
        exStatueTv.setVisibility(View.GONE);

        // Photo slots are read in order from 1 to 5 and blank ones are skipped. If only photos 1
        // and 3 are set, the grid gets two cells at indices 0 and 1.
        ArrayList<String> imagePathList = new ArrayList<>();
        if (StringUtils.isNotBlank(deliveryExceptionVo.getUpPhoto1())) {
            imagePathList.add(deliveryExceptionVo.getUpPhoto1());
        }
        if (StringUtils.isNotBlank(deliveryExceptionVo.getUpPhoto2())) {
            imagePathList.add(deliveryExceptionVo.getUpPhoto2());
        }
        if (StringUtils.isNotBlank(deliveryExceptionVo.getUpPhoto3())) {
            imagePathList.add(deliveryExceptionVo.getUpPhoto3());
        }
        if (StringUtils.isNotBlank(deliveryExceptionVo.getUpPhoto4())) {
            imagePathList.add(deliveryExceptionVo.getUpPhoto4());
        }
        if (StringUtils.isNotBlank(deliveryExceptionVo.getUpPhoto5())) {
            imagePathList.add(deliveryExceptionVo.getUpPhoto5());
        }

        String[] imageUrls = new String[imagePathList.size()];
        for (int index = 0; index < imagePathList.size(); index++) {
            imageUrls[index] = imagePathList.get(index);
        }
        // A card with no photos hides the grid. The else branch sets it visible again, because a
        // recycled card may have been hidden by an earlier item.
        if (imagePathList == null || imagePathList.size() == 0) {
            contentImgList.setVisibility(View.GONE);
        } else {
            contentImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
            contentImgList.setItemAnimator(new DefaultItemAnimator());
            // The same array serves as both the display and thumbnail arrays, so each cell shows
            // its full image URL and the default-image branch is never taken.
            contentImgList.setAdapter(new GridImageRecyclerViewAdapter(mContext, imageUrls, imageUrls, imageClickListener));
            contentImgList.setVisibility(View.VISIBLE);
        }
    }

    public void setImageClickListener(View.OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

}
