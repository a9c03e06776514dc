/*
 * Binds messages to rows that look different when read or unread, and forwards delete,
 * mark-as-read and row taps to one OnSwipeListener by position. A status of "1" counts as read;
 * anything else is unread and shows a read button and an animated badge loaded through
 * TransportHelper. The waybill line shows the main or child code depending on message type.
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.MessageVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;

public class MsgAdapter extends ListBaseAdapter<MessageVo> {

    /**
     * Null until setOnDelListener is called; clicks are ignored until then.
     */
    private OnSwipeListener mOnSwipeListener;

    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_msg;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView msgTitTv = holder.getView(R.id.msg_tit_tv);
        TextView msgTimeTv = holder.getView(R.id.msg_time_tv);
        TextView childCodeTv = holder.getView(R.id.msg_child_code_tv);
        TextView msgContentTv = holder.getView(R.id.msg_content_tv);
        ImageView statusIv = holder.getView(R.id.msg_status_iv);
        View clickItemView = holder.getView(R.id.click_item_view);
        Button delBtn = holder.getView(R.id.btnDelete);
        Button readBtn = holder.getView(R.id.read_btn);
        MessageVo vo = getDataList().get(position);
        if(vo == null){
            return;
        }
        // For read messages the text views are put in the selected state, and unread rows clear
        // it, so every bind sets it explicitly.
        if(StringUtils.equals(vo.getStatus(),"1")){
            msgTitTv.setSelected(true);
            msgTimeTv.setSelected(true);
            childCodeTv.setSelected(true);
            msgContentTv.setSelected(true);
            readBtn.setVisibility(View.GONE);
            // INVISIBLE keeps the badge's space in the row, so read and unread rows keep the same
            // layout.
            statusIv.setVisibility(View.INVISIBLE);
            statusIv.setImageResource(R.drawable.inbox_readed);
        }else{
            msgTitTv.setSelected(false);
            msgTimeTv.setSelected(false);
            childCodeTv.setSelected(false);
            msgContentTv.setSelected(false);
            readBtn.setVisibility(View.VISIBLE);
            statusIv.setVisibility(View.VISIBLE);
            // Unread rows load the GIF from the app's assets each time they are bound.
            TransportHelper.getInstance().showGifImage(statusIv, "file:///android_asset/new.gif");
        }

        msgTitTv.setText(vo.getMsgTitle());
        msgTimeTv.setText(vo.getAddTime());
        msgContentTv.setText(vo.getMsgContext());
        // Made visible first because a recycled row may have hidden it. Type "1" shows the main
        // code, "2" the child code, and any other type hides it.
        childCodeTv.setVisibility(View.VISIBLE);
        if(StringUtils.equals(vo.getMsgType(),"1")){
            childCodeTv.setText("运单号："+vo.getMainCode());
        }else if(StringUtils.equals(vo.getMsgType(),"2")){
            childCodeTv.setText("运单号："+vo.getChildCode());
        }else{
            childCodeTv.setVisibility(View.GONE);
        }

        // Unlike the account and car lists, no SwipeMenuView setup is done here.
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.onDel(position);
                }
            }
        });

        readBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.onRead(position);
                }
            }
        });

        clickItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnDelListener(OnSwipeListener onSwipeListener){
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * Has three callbacks, each given the bound row position.
     */
    public interface OnSwipeListener{
        public void onDel(int position);
        public void onItemClick(int position);
        public void onRead(int position);
    }
}
