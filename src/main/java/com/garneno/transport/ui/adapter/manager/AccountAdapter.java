/*
 * Binds each child account in the list to a swipeable row showing its name, user name, phone and a
 * status label chosen from the status code. Enable, disable, delete and row taps are all passed,
 * with the row position, to one OnSwipeListener. The enable and disable buttons and the whole
 * action area are shown or hidden per row, using the account's codes and the logged-in user's
 * builtInFlag held by TransportHelper.
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.ChildAccountVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;
import com.util.widgets.SwipeMenuView;

public class AccountAdapter extends ListBaseAdapter<ChildAccountVo> {

    /**
     * The single receiver for all four row actions. It is null until setOnDelListener is called,
     * and every click is ignored while it is null.
     */
    private OnSwipeListener mOnSwipeListener;

    public AccountAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Every id looked up in onBindItemHolder must exist in this layout.
        return R.layout.adapter_manager_account;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView accNameTv = holder.getView(R.id.account_name_tv);
        TextView userNameTv = holder.getView(R.id.account_user_name_tv);
        TextView statusTv = holder.getView(R.id.account_role_or_status_tv);
        TextView phoneNumTv = holder.getView(R.id.account_mobile_tv);
        View clickItemView = holder.getView(R.id.click_item_view);
        Button delBtn = holder.getView(R.id.btnDelete);
        Button enableBtn = holder.getView(R.id.enable_btn);
        Button disableBtn = holder.getView(R.id.disable_btn);
        ChildAccountVo accountVo = getDataList().get(position);
        if(accountVo == null){
            return;
        }
        accNameTv.setText(accountVo.getAccountName());
        userNameTv.setText(accountVo.getUserName());
        phoneNumTv.setText(accountVo.getUserPhoneNumber());
        // Both buttons start hidden, since a recycled row may still show another account's.
        // "0" shows disable and "3" shows enable; other codes show neither.
        disableBtn.setVisibility(View.GONE);
        enableBtn.setVisibility(View.GONE);
        if(StringUtils.equals(accountVo.getStatus(), "2")){
            statusTv.setText("审核未通过");
        }else if(StringUtils.equals(accountVo.getStatus(), "0")){
            statusTv.setText("已启用");
            disableBtn.setVisibility(View.VISIBLE);
            enableBtn.setVisibility(View.GONE);
        }else if(StringUtils.equals(accountVo.getStatus(), "1")){
            statusTv.setText("待审核");
        }else if(StringUtils.equals(accountVo.getStatus(), "3")){
            statusTv.setText("已禁用");
            disableBtn.setVisibility(View.GONE);
            enableBtn.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals(accountVo.getStatus(), "9")){
            statusTv.setText("已删除");
        }

        // The action area is hidden only when this account's builtInFlag is "0" and the logged-in
        // user's is "1". For example, an account with "0" and a user with "0" keeps it visible.
        // Both branches set visibility because rows are reused.
        if(StringUtils.equals(accountVo.getBuiltInFlag(),"0")
                && StringUtils.equals(TransportHelper.getInstance().getmLoginData().builtInFlag,"1")){
            holder.getView(R.id.account_action_view).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.account_action_view).setVisibility(View.VISIBLE);
        }


        // Each listener reports the position captured when the row was bound, not the item itself,
        // so the receiver must read the item from the same list.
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

        // The row's root view must be a SwipeMenuView, or this cast throws ClassCastException.
        // Swiping is configured again on every bind.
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
     * Despite its name, this sets the listener for all four actions, not only deletion.
     */
    public void setOnDelListener(OnSwipeListener onSwipeListener){
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * Callbacks receive only the row position. Enable and disable can only come from the buttons
     * shown for status "3" and "0".
     */
    public interface OnSwipeListener{
        public void onDel(int position);
        public void enable(int position);
        public void disable(int position);
        public void onItemClick(int position);
    }
}
