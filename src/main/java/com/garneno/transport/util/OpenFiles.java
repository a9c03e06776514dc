package com.garneno.transport.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.garneno.transport.TransportApp;

import java.io.File;

/**
 * 按类型打开文件的 Intent（ACTION_VIEW；7.0 及以上经 FileProvider 授权读取）。
 */
public class OpenFiles {

    public static Intent getImageFileIntent(File file) {
        return getFileIntent(file, "image/*");
    }

    public static Intent getHtmlFileIntent(File file) {
        return getFileIntent(file, "text/html");
    }

    public static Intent getApkFileIntent(File file) {
        return getFileIntent(file, "application/vnd.android.package-archive");
    }

    public static Intent getVideoFileIntent(File file) {
        return getFileIntent(file, "video/*");
    }

    public static Intent getAudioFileIntent(File file) {
        return getFileIntent(file, "audio/*");
    }

    public static Intent getTextFileIntent(File file) {
        return getFileIntent(file, "text/plain");
    }

    public static Intent getPdfFileIntent(File file) {
        return getFileIntent(file, "application/pdf");
    }

    public static Intent getWordFileIntent(File file) {
        return getFileIntent(file, "application/msword");
    }

    public static Intent getExcelFileIntent(File file) {
        return getFileIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getPPTFileIntent(File file) {
        return getFileIntent(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getZipFileIntent(File file) {
        return getFileIntent(file, "application/zip");
    }

    public static Intent getRarFileIntent(File file) {
        return getFileIntent(file, "application/x-rar-compressed");
    }

    private static Intent getFileIntent(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus .fileProvider and must match the provider
            // declared for the app. getUriForFile throws IllegalArgumentException for a file
            // outside that provider's configured paths.
            uri = FileProvider.getUriForFile(TransportApp.INSTANCE, TransportApp.INSTANCE.getPackageName() + ".fileProvider", file);
        } else {
            // Older versions accept a plain file URI, so no permission grant is needed.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mimeType);
        return intent;
    }
}
