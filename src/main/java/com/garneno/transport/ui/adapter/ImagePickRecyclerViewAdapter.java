/*
 * Shows the picked images followed by one "add" cell while the count is below the maximum. Each
 * image view is tagged with its ImageItem, or with null for the add cell. The adapter acts as the
 * click listener for every cell and passes that tag to ImagePick.openPickImage, where null means
 * pick a new image and an item means open that image. mMaxImgSize starts at 0, so setMaxImgSize
 * must be called for the add cell to appear once a list has been set.
 */
package com.garneno.transport.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.listener.ImagePick;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Description: 图片选择适配器
 */
public class ImagePickRecyclerViewAdapter extends RecyclerView.Adapter<ImagePickRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<ImageItem> selectImageItems;
    private ImagePick mImagePick;
    private BaseActivity mContext;
    /**
     * Upper bound on picked images. While the count is below it, getItemCount adds the extra "add"
     * cell.
     */
    private int mMaxImgSize;

    public ImagePickRecyclerViewAdapter(BaseActivity context, ImagePick imagePick) {
        this.mImagePick = imagePick;
        this.mContext = context;
    }

    public void setMaxImgSize(int maxImgSize) {
        mMaxImgSize = maxImgSize;
    }

    /**
     * Keeps the caller's list reference rather than a copy. Changes made to that list later only
     * appear after another notify call.
     */
    public void setData(ArrayList<ImageItem> images) {
        this.selectImageItems = images;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_pick_res, parent, false);
        // Passes this adapter as the click listener, so every cell's taps come back to onClick
        // below.
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int imgSize = selectImageItems == null ? 0 : selectImageItems.size();
        // Positions past the last picked image belong to the trailing add cell.
        if (position < imgSize) {
            ImageItem item = selectImageItems.get(position);
            TransportHelper.getInstance().showImage(holder.mPickImgIv, item.path, R.mipmap.default_image);
            holder.mPickImgIv.setTag(R.id.pick_image_type_tag, item);
        } else {
            holder.mPickImgIv.setImageResource(R.drawable.publish_add_iv);
            // The tag is cleared because a reused view may still hold an ImageItem from an earlier
            // bind, which onClick would then open.
            holder.mPickImgIv.setTag(R.id.pick_image_type_tag, null);
        }
    }

    @Override
    public int getItemCount() {
        // With no list at all, only the add cell is shown. With a maximum of 9, 3 images give 4
        // cells and 9 images give 9 cells.
        if (selectImageItems == null) {
            return 1;
        } else if (selectImageItems.size() < mMaxImgSize) {
            return selectImageItems.size() + 1;
        }
        return selectImageItems.size();
    }


    @Override
    public void onClick(View view) {
        // The tag set in onBindViewHolder decides the request: null opens the picker for a new
        // image, and an ImageItem opens that image.
        Object tag = view.getTag(R.id.pick_image_type_tag);
        if (tag == null) {
            mImagePick.openPickImage(null);
        } else {
            mImagePick.openPickImage((ImageItem) tag);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mPickImgIv;
        private View.OnClickListener mClickListener;

        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            mClickListener = clickListener;
            mPickImgIv = itemView.findViewById(R.id.publish_image_add);
            mPickImgIv.setOnClickListener(mClickListener);
        }
    }
}
