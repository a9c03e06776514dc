/*
 * Binds RoleVo records into role-list rows and forwards each row's taps to one OnRoleListener. Two
 * mode flags, accountRole and editAccountRole, decide the permission label text, whether a select
 * marker shows and which callback a row tap fires, and selectRole holds the role codes drawn as
 * selected. The flags are read each time a row binds, so changing them affects only rows bound
 * afterwards, while setSelectRole also asks for a full rebind. Every click handler reads the
 * listener field at the moment of the tap, so the listener can be set after rows are bound.
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.RoleVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;

import java.util.List;

public class RoleAdapter extends ListBaseAdapter<RoleVo> {
    private boolean accountRole;
    private boolean editAccountRole;
    private OnRoleListener mOnSwipeListener;
    /**
     * Role codes compared with RoleVo.getRoleCode() to mark rows as selected; null marks no row.
     */
    private List<String> selectRole;

    public RoleAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView roleNameTv = holder.getView(R.id.role_name_tv);
        TextView roleRemarkTv = holder.getView(R.id.role_remark_tv);
        TextView rolePermissionTv = holder.getView(R.id.role_permission_tv);
        ImageView selectIv = holder.getView(R.id.select_iv);
        View layout_content = holder.getView(R.id.content_layout);
        Button btn_delete = holder.getView(R.id.btnDelete);
        Button enable_btn = holder.getView(R.id.enable_btn);
        Button disable_btn = holder.getView(R.id.disable_btn);

        // Declared final so the anonymous click handlers below can capture it; each handler acts
        // on the record bound to this row.
        final RoleVo each = getDataList().get(position);

        // A null entry returns before any text or listener is set, so the row's views keep
        // whatever a previous bind put there.
        if (each == null) {
            return;
        }
        roleNameTv.setText(each.getRoleName());
        roleRemarkTv.setText(each.getRoleRemark());

        // Hidden first because row views are reused; only edit mode turns the marker back on
        // below.
        selectIv.setVisibility(View.GONE);
        if (accountRole) {
            rolePermissionTv.setText("权限查看");
        } else {
            rolePermissionTv.setText("权限分配");
        }
        if (editAccountRole) {
            selectIv.setVisibility(View.VISIBLE);
            // A role counts as selected when its code is in selectRole, e.g. with codes ["A","B"]
            // the row whose code is "B" is marked and a row with "C" is cleared.
            if(selectRole != null && selectRole.contains(each.getRoleCode())){
                selectIv.setSelected(true);
            }else{
                selectIv.setSelected(false);
            }
        }
        // Status "0" shows the disable button and "1" the enable button; any other status changes
        // neither button.
        if (StringUtils.equals(each.getStatus(), "0")) {
            disable_btn.setVisibility(View.VISIBLE);
            enable_btn.setVisibility(View.GONE);
        } else if (StringUtils.equals(each.getStatus(), "1")) {
            disable_btn.setVisibility(View.GONE);
            enable_btn.setVisibility(View.VISIBLE);

        }

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener == null){
                    return;
                }
                mOnSwipeListener.delRole(each);
            }
        });

        // Tap priority: edit mode wins over accountRole, so with both flags true a tap selects the
        // role rather than opening its permission view.
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener == null){
                    return;
                }
                if(editAccountRole){
                    mOnSwipeListener.select(each);
                }else if (accountRole) {
                    mOnSwipeListener.openPermissionList(each);
                } else {
                    mOnSwipeListener.editPermissionList(each);
                }

            }
        });
        // The permission label always opens the permission view, whatever the mode flags.
        rolePermissionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener == null){
                    return;
                }
                mOnSwipeListener.openPermissionList(each);
            }
        });

        enable_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.enable(each);
                }
            }
        });

        disable_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    mOnSwipeListener.disable(each);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_manager_role;
    }

    public boolean isAccountRole() {
        return accountRole;
    }

    public void setAccountRole(boolean accountRole) {
        this.accountRole = accountRole;
    }

    public boolean isEditAccountRole() {
        return editAccountRole;
    }

    public void setEditAccountRole(boolean editAccountRole) {
        this.editAccountRole = editAccountRole;
    }

    /**
     * Unlike the flag setters, this rebinds every row at once so the select markers update.
     */
    public void setSelectRole(List<String> selectRole){
        this.selectRole = selectRole;
        notifyDataSetChanged();
    }

    public interface OnRoleListener {
        /**
         * 删除某个
         */
        void delRole(RoleVo objectVo);
        void editPermissionList(RoleVo objectVo);
        void openPermissionList(RoleVo objectVo);
        void enable(RoleVo objectVo);
        void disable(RoleVo objectVo);
        void select(RoleVo objectVo);
    }

    /**
     * The single listener for every row action, not only deletion; while it is null all taps do
     * nothing.
     */
    public void setOnDelListener(OnRoleListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

}
