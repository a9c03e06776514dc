package com.garneno.transport.model.request;

import java.util.List;

/**
 * 上传 GPS 轨迹点的请求体。
 */
public class RequestGpsList {

    public List<RequestDriverProcessVo> gps;  //轨迹点
}
