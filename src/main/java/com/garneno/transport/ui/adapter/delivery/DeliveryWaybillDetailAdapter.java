/*
 * Binds one goods line of a waybill per row: name, spec, value, quantities, packaging and customer
 * order number. The five file slots of each line are sorted by their suffix: images go into a
 * three-column grid, and other files become underlined text rows in an attachment container. Those
 * attachment rows are rebuilt on every bind, and each one carries its URL and extension as view
 * tags. The image click listener given to the constructor goes to every image grid.
 */
package com.garneno.transport.ui.adapter.delivery;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.request.DeliveryWaybillGoodsVo;
import com.garneno.transport.ui.adapter.GridImageRecyclerViewAdapter;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.FileNameUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单货物明细Adapter
 */
public class DeliveryWaybillDetailAdapter extends ListBaseAdapter<DeliveryWaybillGoodsVo> {
    /**
     * Inflates the attachment rows added to qdFileView.
     */
    private LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
    private View.OnClickListener mImageClickListener;

    public DeliveryWaybillDetailAdapter(Context context, View.OnClickListener imageClickListener) {
        super(context);
        mImageClickListener = imageClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_delivery_waybill_hw_item;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView contentNameTv = holder.getView(R.id.hw_content_name_tv);
        TextView guigeNameTv = holder.getView(R.id.hw_guige_name_tv);
        TextView moneyTv = holder.getView(R.id.hw_money_tv);
        TextView amountTv = holder.getView(R.id.hw_amount_tv);
        TextView packageNameTv = holder.getView(R.id.hw_package_name_tv);
        TextView khddhTv = holder.getView(R.id.hw_khddh_tv);
        LinearLayout qdFileView = holder.getView(R.id.hw_qd_file_view);
        RecyclerView imgList = holder.getView(R.id.hw_img_list);

        final DeliveryWaybillGoodsVo vo = mDataList.get(position);
        if (vo == null)
            return;

        contentNameTv.setText(vo.getHwpm());
        guigeNameTv.setText(vo.getHwgg());
        moneyTv.setText(String.format("%s元", vo.getHwHz()));
        amountTv.setText(String.format("%s件/%sKG/%s方", vo.getHwNum(), vo.getHwWeight(), vo.getHwVolume()));
        packageNameTv.setText(vo.getHwPackage());
        // An empty customer order number shows as "无".
        khddhTv.setText(TextUtils.isEmpty(vo.getHwKhddh()) ? "无" : vo.getHwKhddh());
        // 图片放入图片列表，其他附件按 地址->后缀 放入附件列表
        List<String> imgs = new ArrayList<String>();
        Map<String, String> qdFiles = new HashMap<String, String>();
        // Only the suffix decides a slot's fate: it is lower-cased so "JPG" and "jpg" are treated
        // the same, and a slot with an empty suffix is skipped even if it has a URL.
        if (!TextUtils.isEmpty(vo.getHwFile1Suffix())) {
            if (FileNameUtil.isImg(vo.getHwFile1Suffix().toLowerCase())) {
                imgs.add(vo.getHwFile1());
            } else {
                qdFiles.put(vo.getHwFile1(), vo.getHwFile1Suffix().toLowerCase());
            }
        }
        if (!TextUtils.isEmpty(vo.getHwFile2Suffix())) {
            if (FileNameUtil.isImg(vo.getHwFile2Suffix().toLowerCase())) {
                imgs.add(vo.getHwFile2());
            } else {
                qdFiles.put(vo.getHwFile2(), vo.getHwFile2Suffix().toLowerCase());
            }
        }
        if (!TextUtils.isEmpty(vo.getHwFile3Suffix())) {
            if (FileNameUtil.isImg(vo.getHwFile3Suffix().toLowerCase())) {
                imgs.add(vo.getHwFile3());
            } else {
                qdFiles.put(vo.getHwFile3(), vo.getHwFile3Suffix().toLowerCase());
            }
        }
        if (!TextUtils.isEmpty(vo.getHwFile4Suffix())) {
            if (FileNameUtil.isImg(vo.getHwFile4Suffix().toLowerCase())) {
                imgs.add(vo.getHwFile4());
            } else {
                qdFiles.put(vo.getHwFile4(), vo.getHwFile4Suffix().toLowerCase());
            }
        }
        if (!TextUtils.isEmpty(vo.getHwFile5Suffix())) {
            if (FileNameUtil.isImg(vo.getHwFile5Suffix().toLowerCase())) {
                imgs.add(vo.getHwFile5());
            } else {
                qdFiles.put(vo.getHwFile5(), vo.getHwFile5Suffix().toLowerCase());
            }
        }
        // Copied into an array because the grid adapter takes String[], and the same array is
        // passed for both of its image arguments.
        String[] photos = new String[imgs.size()];
        for(int j = 0; j < photos.length; j ++) {
            photos[j] = imgs.get(j);
        }
        // Unlike the tracking rows, the grid is set up even when there are no images, so it stays
        // in the layout with an empty adapter.
        imgList.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgList.setItemAnimator(new DefaultItemAnimator());
        imgList.setAdapter(new GridImageRecyclerViewAdapter(mContext, photos, photos, mImageClickListener));

        // The container is cleared first because the holder is reused, and leftover rows from
        // another goods line would otherwise pile up.
        qdFileView.removeAllViews();
        // With no non-image files, a single "无" row without tags or underline is shown.
        if (qdFiles.isEmpty()) {
            // Inflating with a null parent means the layout params declared on the root of
            // adapter_attach_file are not applied.
            LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.adapter_attach_file, null);
            TextView fileTv = itemLayout.findViewById(R.id.attach_file);
            fileTv.setText("无");
            qdFileView.addView(itemLayout);
        } else {
            // HashMap order is not slot order, so attachments may be listed in any order; two
            // slots with the same URL share one key, and only the later slot's extension is kept.
            for (Map.Entry<String, String> entry : qdFiles.entrySet()) {
                LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.adapter_attach_file, null);
                TextView fileTv = itemLayout.findViewById(R.id.attach_file);
                // The extension and URL are stored on the text view as tags, so code that gets the
                // view later can read which file it stands for.
                fileTv.setTag(R.id.attach_file_ext, entry.getValue());
                fileTv.setTag(R.id.attach_file_url, entry.getKey());
                // setFlags replaces all paint flags, so anti-aliasing is turned back on in the
                // next line.
                fileTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                fileTv.getPaint().setAntiAlias(true);
                // Shows the file's prefix name plus the lower-cased extension; for a URL whose
                // prefix name is "list" with suffix "PDF", the text is "list.pdf".
                fileTv.setText(String.format("%s.%s", FileNameUtil.getPrefixFileName(entry.getKey()), entry.getValue()));
                qdFileView.addView(itemLayout);
            }
        }
    }

}
