/*
 * Sends business requests to the server as JSON POSTs and sends ID-card images for OCR. postData
 * first passes the caller's RequestVo to fillRequest, which writes device, network, time, app,
 * session and location fields into it, then serializes the filled object and posts it through OkGo
 * with the caller's callback. getMacs supplies fillRequest with the hardware addresses. The shared
 * state read here is the application context, plus the login data and last location held by
 * TransportHelper.
 */
package com.garneno.transport.http;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.LoginData;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.util.AppUtil;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimeZone;

/**
 * 与服务端通讯：补齐请求公共信息（设备、网络、版本、会话、位置）后以 JSON POST；
 * 以及阿里云市场的证件 OCR。
 */
public class EncryptService {

    /** 阿里云市场 OCR 的 AppCode（不随代码发布，部署时填写） */
    private static final String OCR_APPCODE = "";

    private static EncryptService instance;

    /**
     * synchronized, so two threads calling at once cannot each create their own instance.
     */
    public static synchronized EncryptService getInstance() {
        if (instance == null) {
            instance = new EncryptService();
        }
        return instance;
    }

    /**
     * 业务请求：调用方只设 data/page/files，其余公共字段在这里填写。
     */
    public void postData(String url, RequestVo request, AuthCallBack callBack) {
        // Filling must come before serialization, because toJSONString captures the object as it
        // is at that moment. The common fields overwrite anything the caller put in them.
        fillRequest(request);
        OkGo.<String>post(url)
                .upJson(FastJsonUtils.toJSONString(request))
                .execute(callBack);
    }

    /**
     * 证件 OCR：{"image": base64, "configure": {"side": "face"|"back"}}，APPCODE 认证。
     */
    public void postOcrData(String url, String base64Image, String side, StringCallback callback) {
        // This body is built by hand rather than from RequestVo, so none of the common fields are
        // added. side is passed through unchecked.
        JSONObject configure = new JSONObject();
        configure.put("side", side);
        JSONObject body = new JSONObject();
        body.put("image", base64Image);
        body.put("configure", configure);
        OkGo.<String>post(url)
                .headers("Authorization", "APPCODE " + OCR_APPCODE)
                .upJson(body.toJSONString())
                .execute(callback);
    }

    private void fillRequest(RequestVo request) {
        Context context = TransportApp.INSTANCE;
        request.setOs_type("2");
        request.setOs_name(Build.MODEL);
        request.setOs_version(String.valueOf(Build.VERSION.SDK_INT));
        request.setOs_brand(Build.BRAND);
        request.setOs_mac(getMacs());
        // getRawOffset is in milliseconds and leaves out daylight saving, and integer division
        // truncates toward zero. For example, UTC+8 gives 28800000/3600000 = 8, sent as "+8".
        // UTC+5:30 gives 5, sent as "+5". UTC-3 gives "-3", and UTC gives "+0".
        int offsetHours = TimeZone.getDefault().getRawOffset() / 3600000;
        request.setTime_zone((offsetHours >= 0 ? "+" : "") + offsetHours);
        request.setSend_time(String.valueOf(System.currentTimeMillis()));
        // Whenever isWifi returns false, the mobile label is sent.
        request.setNet_type(NetworkUtils.isWifi(context) ? "Wifi" : "移动");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If getSystemService returns null, the operator name is sent as an empty string.
        request.setNet_brand(tm == null ? "" : tm.getNetworkOperatorName());
        request.setApp_type("2");
        request.setApp_version(AppUtil.getAppVersionName(context, context.getPackageName()));

        LoginData loginData = TransportHelper.getInstance().getmLoginData();
        // With no login data, user_id and token keep whatever the caller set.
        if (loginData != null) {
            request.setUser_id(loginData.user_id);
            request.setToken(loginData.token);
        }

        AMapLocation location = TransportHelper.getInstance().mCurrentLocation;
        // Only a successful fix fills the GPS fields. A missing or failed fix leaves all four
        // unset, gps_type included.
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            request.setGps_type("2");
            request.setGps_lng(String.valueOf(location.getLongitude()));
            request.setGps_lat(String.valueOf(location.getLatitude()));
            request.setGps_add(location.getAddress());
        }
    }

    /**
     * 所有网卡的 MAC 地址，逗号分隔。
     */
    private String getMacs() {
        StringBuilder sb = new StringBuilder();
        try {
            // Each address becomes uppercase hex pairs joined by colons, and interfaces are joined
            // by commas, for example "0A:1B:2C:3D:4E:5F,00:11:22:33:44:55".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                for (int i = 0; i < mac.length; i++) {
                    // %02X pads to two digits and prints a negative byte as unsigned, so -1
                    // becomes "FF". No colon follows the last byte.
                    sb.append(String.format("%02X", mac[i])).append(i < mac.length - 1 ? ":" : "");
                }
            }
        } catch (Exception e) {
            // A failure is only logged. The method returns what was built before it, which may be
            // an empty string.
            Logger.e("jztDriver", "getMacs " + e.getMessage());
        }
        return sb.toString();
    }
}
