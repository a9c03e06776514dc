/*
 * Generic envelope for a client request: device and OS details, network and push settings, app
 * version, the logged-in user and session token, the current GPS position, a function id, paging
 * info, a typed payload and a list of uploaded files. The type parameter T fixes only the class of
 * the data field, so one envelope class serves every payload type. Each field is a plain private
 * value with a getter and setter and no validation or defaults, so anything not set stays null.
 */
package com.garneno.transport.model.request;

import java.util.List;

public class RequestVo<T> {

    private String os_type;//操作系统类型	1 ios 2 Android 3其它
    private String os_name;//	操作系统名称	系统固定名称(手机的终端型号)例如iOS 7.0.4    或者CHA-UL00
    private String os_version;//操作系统版本号 	如果是安卓 使用ANDROID内置常量SDK_INT, 实际获取到的是整形， 例如Android 4.0.3.
    /**
     * Several MAC addresses are expected in one comma-joined string, and this class keeps that
     * string whole and never splits it.
     */
    private String os_mac	;//mac地址	客户端是重要字段，不能修改。 请获取手机所有网卡的mac地址，用逗号分隔。
    private String os_brand		;//手机品牌	例如CHA-UL00

    private String time_zone;//	时区	例如北京时间+8
    /**
     * The send time is a millisecond count held as text, so numeric comparison needs parsing by
     * the reader; a value that cannot be parsed is stored without complaint.
     */
    private String send_time;//	客户端发送时间	毫秒数，例如:2340123145325
    private String net_type;//	网络类型	Wifi、4g、3g、2g、移动
    private String net_brand	;//	网络品牌	客户端是重要字段，不能修改
    private String push_token;//当前用户push token 客户端是重要字段，不能修改	

    private String app_type;//应用类型	1物流宝 2物流车
    private String push_type;//推送方式	1 小米 2 极光
    /**
     * app_version	程序版本号	客户端是重要字段，不能修改
     * 例如android 安卓，版本是1.0.0.0；
     * ios 可以配置1.0.0 1.0.0.0 ；
     * 注意版本号必须 是x.x.x.x 或者x.x.x或者x.x(后四位有一个不足的用0补齐 例如1.0.2都能识别)
     **/
    private String app_version;

    /**
     * Like app_version above, whose x.x(.x.x) format rule is not checked anywhere in this class,
     * the user id and the token are stored verbatim.
     */
    private String user_id;//	当前登录用户ID	电话号码或员工编号  注意必须是字符串
    private String token;//	会话token	客户端是重要字段，不能修改。

    /**
     * These position fields match the GPS fields of RequestDriverProcessVo by name but are
     * separate copies, and nothing here links the envelope position to one inside a payload.
     */
    private String gps_lng;//当前位置经度
    private String gps_lat;//当前位置纬度
    private String gps_add;//当前位置地址名称
    private String gps_type;//gps坐标系类型	1百度 2 高德 3腾讯

    private String event_id	;//功能ID
    /**
     * Paging details live in a separate PageVo object that is null unless set, so code reading
     * getPage() must allow for a request without paging.
     */
    private PageVo page;//当前页码(从第一页开始)
    /**
     * The payload's class is chosen by T where the envelope is used; because of type erasure, the
     * envelope object itself keeps no runtime record of T.
     */
    private T data;

    /**
     * The list reference passed to setFiles is stored as is, so later changes to that list are
     * visible through getFiles.
     */
    private List<FileVo> files; //上传的文件

    public String getOs_type() {
        return os_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public String getOs_name() {
        return os_name;
    }

    public void setOs_name(String os_name) {
        this.os_name = os_name;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getOs_mac() {
        return os_mac;
    }

    public void setOs_mac(String os_mac) {
        this.os_mac = os_mac;
    }

    public String getOs_brand() {
        return os_brand;
    }

    public void setOs_brand(String os_brand) {
        this.os_brand = os_brand;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getNet_brand() {
        return net_brand;
    }

    public void setNet_brand(String net_brand) {
        this.net_brand = net_brand;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public PageVo getPage() {
        return page;
    }

    public void setPage(PageVo page) {
        this.page = page;
    }

    public List<FileVo> getFiles() {
        return files;
    }

    public void setFiles(List<FileVo> files) {
        this.files = files;
    }

    public String getGps_lng() {
        return gps_lng;
    }

    public void setGps_lng(String gps_lng) {
        this.gps_lng = gps_lng;
    }

    public String getGps_type() {
        return gps_type;
    }

    public void setGps_type(String gps_type) {
        this.gps_type = gps_type;
    }

    public String getGps_add() {
        return gps_add;
    }

    public void setGps_add(String gps_add) {
        this.gps_add = gps_add;
    }

    public String getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(String gps_lat) {
        this.gps_lat = gps_lat;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getPush_token() {
        return push_token;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
}
