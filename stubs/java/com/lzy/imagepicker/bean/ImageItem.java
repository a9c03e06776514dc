// Stand-in for ImagePicker (com.lzy.imagepicker.bean.ImageItem): one picked image, identified by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * 一张图片：path 为本机文件路径；两项 path 相同即相等（经 Intent 序列化后仍可 indexOf）。
 */
public class ImageItem implements Serializable {

    public String path;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
