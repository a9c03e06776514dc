// Stand-in for ImagePicker (com.lzy.imagepicker.loader.ImageLoader): the app-supplied image loader the picker screens draw with.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片加载器：网格缩略图用 displayImage，预览大图用 displayImagePreview。
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
