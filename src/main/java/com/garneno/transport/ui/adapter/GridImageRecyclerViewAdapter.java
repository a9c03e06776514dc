/*
 * Shows a three-column-style grid of images from two parallel URL arrays. The display array sets
 * the item count, and each cell loads the thumbnail at the same index. Every image view is tagged
 * with its index and the whole display array, so one shared click listener can tell which picture
 * was tapped and which set it belongs to.
 */
package com.garneno.transport.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;

/**
 * RecyclerView代替gridView多图片适配器
 */
public class GridImageRecyclerViewAdapter extends RecyclerView.Adapter<GridImageRecyclerViewAdapter.GridViewHolder> {


    private Context mContext;
    /**
     * Full image URLs handed to the click listener through the view tag. Null means the grid has
     * no items.
     */
    private String[] mShowImages;
    /**
     * Thumbnail URLs matched to the display array by index. It may be shorter than the display
     * array.
     */
    private String[] mThumbImages;
    private View.OnClickListener mImageClickListener;

    public GridImageRecyclerViewAdapter(Context mContext, String[] mShowImages, String[] mThumbImages, View.OnClickListener imageClickListener) {
        this.mContext = mContext;
        this.mShowImages = mShowImages;
        this.mThumbImages = mThumbImages;
        this.mImageClickListener = imageClickListener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_pick_res, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Both tags are set before the listener, so a click on any bound cell finds its index,
        // such as 2, and the full URL array.
        holder.mPickImgIv.setTag(R.id.photo_view_index_tag, position);
        holder.mPickImgIv.setTag(R.id.photo_view_img_urls, mShowImages);
        holder.mPickImgIv.setOnClickListener(mImageClickListener);
        // If the thumbnail array is shorter, for example 3 display URLs and 2 thumbnails, the cell
        // at index 2 shows the default image.
        if (position < mThumbImages.length) {
            TransportHelper.getInstance().showImage(holder.mPickImgIv, mThumbImages[position], R.mipmap.default_image);
        } else {
            holder.mPickImgIv.setImageResource(R.mipmap.default_image);
        }
    }

    @Override
    public int getItemCount() {
        return mShowImages == null ? 0 : mShowImages.length;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        public ImageView mPickImgIv;

        public GridViewHolder(View itemView) {
            super(itemView);
            mPickImgIv = itemView.findViewById(R.id.publish_image_add);
        }
    }


}
