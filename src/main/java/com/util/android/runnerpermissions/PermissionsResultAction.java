/*
 * Tracks the permissions one request still waits on and turns per-permission answers into one
 * outcome. onResult removes each answered name from the set; the first denial posts onDenied, and
 * the grant that empties the set posts onGranted. A true return tells PermissionsManager to drop
 * the action.
 */
package com.util.android.runnerpermissions;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限申请结果回调：全部授予时 onGranted()，有一项被拒时 onDenied(permission)（只回调一次）。
 * 回调在主线程执行。
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(Collection<String> permissions) {
        mPermissions.addAll(permissions);
    }

    /**
     * @return true 表示本回调已结束（全部授予或有一项被拒）
     */
    synchronized boolean onResult(final String permission, boolean granted) {
        // Names this action never registered, or has already had answered, are ignored and keep it
        // pending.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (!granted) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDenied(permission);
                }
            });
            // Ends on the first denial, so later permissions in the same batch are not reported to
            // this action.
            return true;
        }
        // Example: with {CAMERA, LOCATION} registered, granted CAMERA leaves one name and returns
        // false; granted LOCATION empties the set and posts onGranted.
        if (mPermissions.isEmpty()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onGranted();
                }
            });
            return true;
        }
        return false;
    }
}
