/*
 * Gives the app one holder for a private SharedPreferences file, wrapped in ShareStore for string
 * and boolean reads, writes and removals. getInstance builds the holder on the application context
 * and rebuilds it only when a different context object arrives. Reads return null or false for
 * absent keys, and each write commits through its own editor with apply().
 */
package com.garneno.transport.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（SharedPreferences）：登录信息、字典缓存、各种标记。
 */
public class ShareStoreManager {

    private static final String APP_STORE_NAME = "transport_app_store";
    private static ShareStoreManager instance;

    private final Context mContext;
    private final ShareStore mAppShareStore;

    private ShareStoreManager(Context context) {
        mContext = context;
        mAppShareStore = new ShareStore(context.getSharedPreferences(APP_STORE_NAME, Context.MODE_PRIVATE));
    }

    public static synchronized ShareStoreManager getInstance(Context context) {
        // Prefers the application context, so the kept instance is tied to the application and not
        // to the calling component; falls back to the given context when getApplicationContext
        // returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compares by reference: a different resolved Context object replaces the instance,
        // otherwise every caller shares the same ShareStore.
        if (instance == null || instance.mContext != app) {
            instance = new ShareStoreManager(app);
        }
        return instance;
    }

    /**
     * 应用级的存储。
     */
    public ShareStore getAppShareStore() {
        return mAppShareStore;
    }

    /**
     * 一个 SharedPreferences 文件上的读写。
     */
    public static class ShareStore {
        private final SharedPreferences mPreferences;

        ShareStore(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        public String getString(String key) {
            return mPreferences.getString(key, null);
        }

        public void putString(String key, String value) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after sees the new value.
            mPreferences.edit().putString(key, value).apply();
        }

        public boolean getBoolean(String key) {
            return mPreferences.getBoolean(key, false);
        }

        public void putBoolean(String key, boolean value) {
            mPreferences.edit().putBoolean(key, value).apply();
        }

        public void remove(String key) {
            mPreferences.edit().remove(key).apply();
        }
    }
}
