/*
 * Shows notices as a list with two row kinds: type 0 uses the header layout and binds no data, and
 * type 1 shows a notice's type, start time and title with a read marker. onBindItemHolder
 * dispatches on each item's type, matching the numbers registered in the constructor.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.NoticeItem;
import com.garneno.transport.ui.adapter.BaseMultiAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;

/**
 * @usage 信息公告适配器
 */
public class IndexNoticeAdapter extends BaseMultiAdapter<NoticeItem> {

  public IndexNoticeAdapter(Context context) {
    super(context);
    addItemType(0, R.layout.adapter_indext_header_item);
    addItemType(1, R.layout.adapter_index_notice_item);
  }

  @Override public void onBindItemHolder(SuperViewHolder holder, int position) {
    NoticeItem noticeItem = mDataList.get(position);
    switch (noticeItem.getItemType()) {
      case 0:
        bindNoticeHeaderItem(holder, noticeItem);
        break;
      case 1:
        bindNoticeItem(holder, noticeItem);
        break;
    }
  }

  private void bindNoticeItem(SuperViewHolder holder, NoticeItem noticeItem) {
    TextView typeTv = holder.getView(R.id.msg_type_tv);
    TextView timeTv = holder.getView(R.id.msg_time_tv);
    ImageView statusIv = holder.getView(R.id.msg_status_iv);
    TextView titleTv = holder.getView(R.id.msg_tit_tv);
    typeTv.setText(noticeItem.mNoticeVo.getNoticeTypeName());
    timeTv.setText(noticeItem.mNoticeVo.getStartTime());
    titleTv.setText(noticeItem.mNoticeVo.getNoticeTitle());
    // Only readStatus "1" counts as read. Read rows get the msg_readed drawable and the selected
    // state on type, time and title. Unread rows, including those with a null status, show the
    // new.gif asset through TransportHelper and stay unselected.
    boolean hasReaded = TextUtils.equals("1", noticeItem.mNoticeVo.getReadStatus());
    typeTv.setSelected(hasReaded);
    timeTv.setSelected(hasReaded);
    if (!hasReaded) {
      TransportHelper.getInstance().showGifImage(statusIv, "file:///android_asset/new.gif");
    } else {
      statusIv.setImageResource(R.drawable.msg_readed);
    }
    titleTv.setSelected(hasReaded);
  }

  private void bindNoticeHeaderItem(SuperViewHolder holder, NoticeItem noticeItem) {

  }
}
