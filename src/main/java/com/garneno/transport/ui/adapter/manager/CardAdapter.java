/*
 * Binds a driver's bank cards to rows showing the bank name looked up in the bank_code dictionary,
 * card number, branch address, holder, phone and a status label. In select mode a selection icon
 * appears on each row, and selectBank marks the row whose id matches the chosen card. Delete and
 * edit taps pass the card object itself, not its position, to a StatusClickListener.
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.entity.BankVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;

import java.util.List;

/**
 * 司机银行卡
 */
public class CardAdapter extends ListBaseAdapter<BankVo> {
    /**
     * Fixed at construction; decides whether the selection icon is visible on every row.
     */
    private boolean isSelect;
    /**
     * The currently chosen card, or null for none; set through selectBank.
     */
    private BankVo bankVo;


    public CardAdapter(Context context,boolean isSelect) {
        super(context);
        this.isSelect=isSelect;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_driver_card;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView bankName = holder.getView(R.id.bank_name_tv);
        TextView bankNO = holder.getView(R.id.bank_no_tv);
        TextView bankAddr = holder.getView(R.id.bank_addr_tv);
        TextView bankUserName = holder.getView(R.id.bank_username_tv);
        TextView bankMobile = holder.getView(R.id.bank_mobile_tv);
        TextView bankNoStatus = holder.getView(R.id.bank_no_status_tv);
        ImageView imageView=holder.getView(R.id.select_iv);
        imageView.setVisibility(isSelect==true? View.VISIBLE:View.GONE);
        View deleteView = holder.getView(R.id.delete_v);
        View editView = holder.getView(R.id.edit_v);
        final BankVo bankVoEntity = getDataList().get(position);
        if(bankVoEntity == null){
            return;
        }
        // Reads the dictionary cached in TransportHelper. The first entry whose code equals the
        // card's bankName supplies the shown name; if none matches, the view keeps its current
        // text.
        List<DictContentBean> bankName_dict_lst=TransportHelper.getInstance().getmDictRes().data.dict.bank_code;

        for (DictContentBean item:bankName_dict_lst) {
            if(TextUtils.equals(item.code,bankVoEntity.getBankName())){
                bankName.setText(item.name);
                break;
            }
        }

        bankNO.setText(bankVoEntity.getBankId());
        bankAddr.setText(bankVoEntity.getBankAddress());
        bankUserName.setText(bankVoEntity.getBankUser());
        bankMobile.setText(bankVoEntity.getBankPhone());
        // Card codes: "0" normal, "1" stopped, "9" deleted.
        if(TextUtils.equals("0", bankVoEntity.getStatus())){
            bankNoStatus.setText("正常");
        }else if(TextUtils.equals("1", bankVoEntity.getStatus())){
            bankNoStatus.setText("已停用");
        }else if(TextUtils.equals("9", bankVoEntity.getStatus())){
            bankNoStatus.setText("已删除");
        }
        // Ids are compared through String.valueOf, so a selected id 12 matches a row id 12
        // whatever their numeric types.
        if(bankVo!=null&&TextUtils.equals(String.valueOf(bankVo.getId()),String.valueOf(bankVoEntity.getId()))){
            imageView.setSelected(true);
        }else {
            imageView.setSelected(false);
        }
        // Passes the bound card object, so the receiver does not depend on positions staying
        // valid.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mStatusClickListener == null){
                    return;
                }
                mStatusClickListener.onDelete(bankVoEntity);
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mStatusClickListener == null){
                    return;
                }
                mStatusClickListener.onEdit(bankVoEntity);
            }
        });
    }

    /**
     * Rebinds every row, so the previous selection is cleared and the matching row is marked.
     */
    public void selectBank(BankVo bankVo){
        this.bankVo=bankVo;
        notifyDataSetChanged();
    }

    private StatusClickListener mStatusClickListener;

    /**
     * Covers both delete and edit despite the parameter name; clicks do nothing while it is null.
     */
    public void setStatusClickListener(StatusClickListener onDeleteListener){
        this.mStatusClickListener = onDeleteListener;
    }

    public interface StatusClickListener{
        public void onDelete(BankVo bankVo);
        public void onEdit(BankVo bankVo);
    }
}
