// Stand-in for ImagePicker (com.lzy.imagepicker.view.CropImageView): only its crop-frame Style is used.
package com.lzy.imagepicker.view;

/**
 * 裁剪框形状。
 */
public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
