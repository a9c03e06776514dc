/*
 * Requests, in one system dialog, every permission the manifest declares that is not yet granted,
 * and routes the answers back to waiting PermissionsResultAction objects.
 * requestAllManifestPermissionsIfNecessary registers the missing names with the action and queues
 * it. The Activity must forward onRequestPermissionsResult to notifyPermissionsChange, which
 * offers each result to every queued action and drops those that report they are finished. Both
 * methods synchronize on the single shared instance.
 */
package com.util.android.runnerpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.util.android.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运行时权限：申请清单里声明而尚未授予的权限，结果经 notifyPermissionsChange 交回给等待的回调。
 */
public class PermissionsManager {

    /**
     * Every request uses this code; results are matched to actions by permission name, not by
     * code.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * 申请清单（AndroidManifest）中声明的全部未授予权限；都已授予（或系统低于 6.0）时直接 onGranted。
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        // Below Android 6.0 hasPermission is true for every name, so missing stays empty and the
        // action is granted at once.
        for (String permission : getManifestPermissions(activity)) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // A null action still triggers the request, but no one is queued to hear the result.
        if (action != null) {
            action.registerPermissions(missing);
            mPendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 在 Activity.onRequestPermissionsResult 里调用，把结果交给等待中的回调。
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Walks permissions and results in step, stopping at the shorter array; an action is
        // removed as soon as onResult reports it finished, so it hears no later results.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
            Iterator<PermissionsResultAction> it = mPendingActions.iterator();
            while (it.hasNext()) {
                if (it.next().onResult(permissions[i], granted)) {
                    it.remove();
                }
            }
        }
    }

    public boolean hasPermission(Context context, String permission) {
        // Runtime permissions exist only from API 23 (M); below that every declared permission
        // counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On any failure the error is logged and an empty list is returned, which leads the request
     * method straight to onGranted.
     */
    private List<String> getManifestPermissions(Activity activity) {
        List<String> list = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    list.add(permission);
                }
            }
        } catch (Exception e) {
            Logger.e("PermissionsManager", e.getMessage());
        }
        return list;
    }
}
