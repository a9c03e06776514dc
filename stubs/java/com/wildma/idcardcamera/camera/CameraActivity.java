// Stand-in for IDCardCamera (com.wildma.idcardcamera.camera.CameraActivity): the device camera; its photo is the newest picture on the device.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * 证件拍照。本机相机拍下的照片即图片目录（Pictures，含子目录）里最新的一张图片：
 * 打开后立即以结果码 18 返回它的路径（{@link #getImagePath(Intent)} 读取）；
 * 没有图片时按取消返回。请求码为 32 + type。
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CODE = 32;
    private static final int RESULT_CODE = 18;
    private static final String IMAGE_PATH = "image_path";

    /**
     * @param type 1 身份证正面，2 身份证反面，3 驾驶证，4 行驶证，5 行驶证副页，6 道路运输证，7 从业资格证
     */
    public static void toCameraActivity(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), REQUEST_CODE + type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File newest = newest(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), null);
        if (newest != null) {
            setResult(RESULT_CODE, new Intent().putExtra(IMAGE_PATH, newest.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        // Unlike the library's activity, which shows a live camera preview and waits for the user
        // to take and crop a photo, this one sets no layout and finishes inside onCreate.
        finish();
    }

    private static File newest(File dir, File best) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return best;
        }
        for (File f : children) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                best = newest(f, best);
            } else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp"))
                    && (best == null || f.lastModified() > best.lastModified())) {
                best = f;
            }
        }
        return best;
    }
}
