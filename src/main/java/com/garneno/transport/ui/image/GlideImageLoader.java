/*
 * Glide-backed loader for the image picker. Both display methods load the local file at path into
 * the view with full disk caching. Width and height are not used, so Glide sizes the image to the
 * view.
 */
package com.garneno.transport.ui.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器用的图片加载器（Glide）：path 为本机图片文件路径。
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Grid thumbnails show the default image while loading and when the file cannot be
        // decoded.
        Glide.with(activity)
                .load(new File(path))
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // The preview sets no placeholder or error image.
        Glide.with(activity)
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so clearing works whichever activity is showing.
        Glide.get(TransportApp.INSTANCE).clearMemory();
    }
}
