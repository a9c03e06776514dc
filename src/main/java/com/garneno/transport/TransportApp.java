package com.garneno.transport;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.garneno.transport.util.ShareStoreManager;
import com.lzy.okgo.OkGo;
import com.util.android.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口：网络（OkGo 与 Glide 共用一个 OkHttpClient）、日志文件、高德隐私合规、登录信息与字典。
 * 设置了系统属性 transport.server（如 http://127.0.0.1:8080）时，所有请求改发到该地址。
 */
public class TransportApp extends Application {

    public static TransportApp INSTANCE;

    /** 用户已在隐私政策对话框（ShowPrivacyDialog）点了同意，存于 ShareStoreManager 的 app 存储 */
    public static final String PRIVACY_AGREED_KEY = "PRIVACY_AGREED";

    private static final long TIMEOUT_MILLISECONDS = 60 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        Logger.setLogDir(new File(getFilesDir(), "log"));

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl server = HttpUrl.parse(System.getProperty("transport.server", ""));
                if (server == null) {
                    return chain.proceed(request);
                }
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme())
                        .host(server.host())
                        .port(server.port())
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
        OkHttpClient client = builder.build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));

        // 只有用户此前已同意隐私政策才告知高德；首次同意由隐私对话框的调用方经 agreePrivacy 完成
        if (ShareStoreManager.getInstance(this).getAppShareStore().getBoolean(PRIVACY_AGREED_KEY)) {
            updatePrivacy(this);
        }

        TransportHelper.getInstance().load(this);
    }

    /**
     * 用户在隐私政策对话框点了同意：记下并告知高德各 SDK（定位、搜索、地图、导航）。
     */
    public static void agreePrivacy(Context context) {
        ShareStoreManager.getInstance(context).getAppShareStore().putBoolean(PRIVACY_AGREED_KEY, true);
        updatePrivacy(context);
    }

    private static void updatePrivacy(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        NaviSetting.updatePrivacyShow(context, true, true);
        NaviSetting.updatePrivacyAgree(context, true);
    }
}
