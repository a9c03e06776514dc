/*
 * Wraps one AMap location client per instance. The constructor builds the client with a
 * high-accuracy, single-fix default option, and setLocationOption swaps in a custom option and
 * restarts the client. start and stop run under objLock and skip a null client. If AMap refuses to
 * create the client, locationClient stays null. registerListener, unregisterListener and
 * setLocationOption use the client without a null check, so they need a created client. DIYoption
 * remembers the last custom option, and mOption caches the default one.
 */
package com.brivono;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.util.android.logger.Logger;

/**
 *
 * 定位服务类。
 *
 */
public class LocationService {
    /**
     * Null if AMap refused creation; public so callers can reach the client directly.
     */
    public AMapLocationClient locationClient = null;
    /**
     * Last option passed to setLocationOption; null until that is called.
     */
    private AMapLocationClientOption DIYoption = null;
    /**
     * Default option built lazily; the same object is returned and reset on every
     * getDefaultLocationClientOption call.
     */
    private AMapLocationClientOption mOption = null;
    /**
     * Per-instance lock, so it orders only calls on the same object; for a new instance the null
     * check below always passes.
     */
    private Object objLock = new Object();
    /***
     * 构造方法。
     * @param context
     */
    public LocationService(Context context) {
        synchronized ( objLock ) {
            if( locationClient == null ){
                try {
                    locationClient = new AMapLocationClient(context);
                    locationClient.setLocationOption( getDefaultLocationClientOption());
                } catch (Exception e) {
                    // 未同意隐私政策等情况下高德拒绝创建，locationClient 保持为 null
                    Logger.e("jztDriver", "new AMapLocationClient " + e.getMessage());
                }
            }
        }
    }

    /***
     * 注册定位监听
     * @param listener
     * @return
     */
    public boolean registerListener(AMapLocationListener listener) {
        boolean isSuccess = false;
        // A null listener returns false without touching the client.
        if(listener != null){
            locationClient.setLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /***
     * 反注册定位监听
     * @param listener
     */
    public void unregisterListener(AMapLocationListener listener){
        if(listener != null){
            locationClient.unRegisterLocationListener(listener);
        }
    }
    /***
     * 设置定位参数
     * @param option
     * @return
     */
    public boolean setLocationOption(AMapLocationClientOption option){
        boolean isSuccess = false;
        if(option != null){
            // The client is stopped before the new option is applied, and it is always started
            // afterwards, even if it was not running before.
            if (locationClient.isStarted()){
                Logger.i("jztDriver","locationClient.stopLocation() ");
                locationClient.stopLocation();
            }
            DIYoption = option;
            locationClient.setLocationOption(option);
            Logger.i("jztDriver","locationClient.startLocation() " );
            locationClient.startLocation();
            isSuccess = true;
        }
        return isSuccess;
    }
    /***
     * 返回当前使用的定位参数
     * @return
     */
    public AMapLocationClientOption getOption(){
        // Unlike getCurOption, returns null until a custom option has been set.
        return DIYoption;
    }

    /***
     * 获取当前定位参数
     * @return
     */
    public AMapLocationClientOption getCurOption(){
        if(DIYoption != null){
            return DIYoption;
        }
        return getDefaultLocationClientOption();
    }
    /***
     * 获取默认定位参数
     * @return
     */
    public AMapLocationClientOption getDefaultLocationClientOption(){
        // Every call reapplies all settings to the cached object, so a caller's changes to a
        // returned default are overwritten by the next call.
        if(mOption == null){
            mOption = new AMapLocationClientOption();
        }
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  //设置为高精度模式
        mOption.setGpsFirst(true);                                                        //设置GPS定位优先
        // 30000 ms is a 30-second network timeout.
        mOption.setHttpTimeOut(30000);                                                    //设置网络请求超时时间
        mOption.setNeedAddress(true);                                                    //设置需要地址信息
        // A single-fix option, so each start() call requests one location.
        mOption.setOnceLocation(true);                                                    //设置单次定位
        mOption.setOnceLocationLatest(true);                                            //设置单次要求最新位置信息
        // setLocationProtocol is static, so it applies to all clients in the process, not just
        // this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);        //设置网络请求协议为HTTP
        mOption.setSensorEnable(false);                                                    //设置不需要传感器
        return mOption;
    }

    /***
     * 开始定位
     */
    public void start(){
        synchronized ( objLock ) {
            // The isStarted check keeps a running client from being started twice.
            if(locationClient != null && !locationClient.isStarted()){
                locationClient.startLocation();
            }
        }
    }
    /***
     * 停止定位
     */
    public void stop(){
        synchronized ( objLock ) {
            if(locationClient != null && locationClient.isStarted()){
                locationClient.stopLocation();
                // onDestroy releases the AMap client only when it was started; the field still
                // refers to the released client afterwards.
                locationClient.onDestroy();
            }
        }
    }
}
