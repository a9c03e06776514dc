/*
 * Reads installed package info for any package name and checks whether a file is a parseable app
 * archive. Lookup failures become fallback values instead of exceptions.
 */
package com.garneno.transport.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.util.android.logger.Logger;

import java.io.File;

/**
 * 应用信息：版本号、版本名、安装包检查。
 */
public class AppUtil {

    public static int getAppVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("jztDriver", e.getMessage());
            // An unknown package logs the error and gives 0, which callers cannot tell apart from
            // a real version code of 0.
            return 0;
        }
    }

    public static String getAppVersionName(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("jztDriver", e.getMessage());
            // An unknown package gives an empty name.
            return "";
        }
    }

    /**
     * 安装包存在并且能被解析为一个应用包。
     */
    public static boolean fileExsitAndIsOk(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        // The package manager returns null when the file cannot be parsed as an app archive, for
        // example a partly written file.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        return info != null;
    }
}
