/*
 * Binds user feedback entries to rows showing title, type, time and content, plus a reply block
 * when the entry has been answered. Up to three attached image URLs are gathered and shown in a
 * three-column grid through GridImageRecyclerViewAdapter, which receives the click listener set on
 * this adapter.
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.FeedbackVo;
import com.garneno.transport.ui.adapter.GridImageRecyclerViewAdapter;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;

import java.util.ArrayList;

public class FeedbackAdapter extends ListBaseAdapter<FeedbackVo> {
    /**
     * Handed to each grid adapter when a row is bound, so it must be set before rows bind; rows
     * bound earlier keep the old value.
     */
    private View.OnClickListener imageClickListener;

    public FeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_feedback;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView titTv = holder.getView(R.id.feedback_tit_tv);
        TextView typeTv = holder.getView(R.id.feedback_type_tv);
        TextView timeTv = holder.getView(R.id.feedback_time_tv);
        TextView contentTv = holder.getView(R.id.feedback_content_tv);
        TextView hfContentTv = holder.getView(R.id.feedback_hf_content_tv);
        TextView statusTv = holder.getView(R.id.feedback_status_tv);
        TextView hfTimeTv = holder.getView(R.id.feedback_reply_time_tv);
        View replyV = holder.getView(R.id.reply_view);
        RecyclerView contentImgRecycleView = holder.getView(R.id.content_img_recycle_view);
        FeedbackVo vo = getDataList().get(position);
        if(vo == null){
            return;
        }
        titTv.setText("反馈主题："+vo.getYjbt());
        typeTv.setText("反馈类型："+vo.getYjlx());
        timeTv.setText(vo.getFksj());
        contentTv.setText("反馈内容："+vo.getYjlr());
        // Status "1" shows the reply view with reply text and update time; any other status hides
        // it and shows the not-replied label.
        if(StringUtils.equals("1",vo.getStatus())){
            replyV.setVisibility(View.VISIBLE);
            hfContentTv.setText(vo.getFklr());
            statusTv.setText("已回复");
            hfTimeTv.setText(vo.getUpdate_time());
        }else{
            replyV.setVisibility(View.GONE);
            statusTv.setText("未回复");
        }
        // Only non-blank image fields are kept, in order 1 to 3. With sbtp1 blank and sbtp2 and
        // sbtp3 set, the list has two entries.
        ArrayList<String> imgLst=new ArrayList<>();
        if(StringUtils.isNotBlank(vo.getSbtp1())){
            imgLst.add(vo.getSbtp1());
        }
        if(StringUtils.isNotBlank(vo.getSbtp2())){
            imgLst.add(vo.getSbtp2());
        }
        if(StringUtils.isNotBlank(vo.getSbtp3())){
            imgLst.add(vo.getSbtp3());
        }
        // Copies the list into an array for the grid adapter.
        String[] urls=new String[imgLst.size()];
        for (int i=0;i <imgLst.size();i++){
            urls[i]=(imgLst.get(i));
        }

        if(imgLst==null||imgLst.size()==0){
            contentImgRecycleView.setVisibility(View.GONE);
        }else {
            // A new layout manager, animator and grid adapter are created each time a row with
            // images is bound.
            contentImgRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
            contentImgRecycleView.setItemAnimator(new DefaultItemAnimator());
            contentImgRecycleView.setAdapter(new GridImageRecyclerViewAdapter(mContext, urls, urls, imageClickListener));
            contentImgRecycleView.setVisibility(View.VISIBLE);
        }

    }

    public void setImageClickListener(View.OnClickListener clickListener) {
        this.imageClickListener = clickListener;
    }
}
