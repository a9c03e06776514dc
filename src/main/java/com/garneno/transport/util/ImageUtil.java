/*
 * Prepares picture files for upload. compressImage writes a downscaled JPEG copy into the app
 * cache directory, and FileToByte reads any file fully into memory. encodeBase64Img combines that
 * read with single-line base64 encoding. The methods share only the path string; compressImage
 * does not go through FileToByte.
 */
package com.garneno.transport.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.garneno.transport.TransportApp;
import com.util.android.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：上传前压缩、读成字节、转 base64（OCR 用）。
 */
public class ImageUtil {

    /** 压缩后长边不超过的像素数 */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * 把图片压缩成 JPEG 副本（放在应用缓存目录）。不是图片时返回原文件，文件不存在或写失败时返回 null。
     */
    public static File compressImage(String path) {
        if (path == null) {
            return null;
        }
        File src = new File(path);
        if (!src.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For a file
        // that is not an image both stay -1, so the loop below keeps sample at 1.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // sample doubles until the longer side divided by it is at most 1280. For a 4000 x 3000
        // image, 4000 and 2000 are too large, and a sample of 4 gives about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot read is returned unchanged, so callers upload the original.
        if (bitmap == null) {
            return src;
        }
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        // The copy takes the source name with its extension replaced by .jpg, so sources sharing a
        // base name, such as a.png and a.jpg, write to the same cache file. A name whose only dot
        // is at the start keeps its full name.
        File out = new File(TransportApp.INSTANCE.getCacheDir(), (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            return out;
        } catch (IOException e) {
            Logger.e("jztDriver", "corpImage " + e.getMessage());
            return null;
        } finally {
            // Runs on both the success and failure paths, freeing the bitmap's pixels once it has
            // been written or the write has failed.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 读取文件的全部字节，失败返回 null。
     */
    public static byte[] FileToByte(String path) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read signals end of stream with -1.
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            Logger.e("jztDriver", "FileToByte " + e.getMessage());
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 文件原样转 base64（不压缩，OCR 识别用），失败返回 null。
     */
    public static String encodeBase64Img(String path) {
        byte[] bytes = FileToByte(path);
        // NO_WRAP produces one line without line breaks. The bytes are the file as stored, not the
        // compressed copy.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
