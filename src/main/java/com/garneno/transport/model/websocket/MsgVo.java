package com.garneno.transport.model.websocket;

import com.garneno.transport.model.request.RequestVo;

import java.io.Serializable;

/**
 * <br/><b>Description:</b><br/>
 *      消息接收、发送模型
 *
 */
public class MsgVo implements Serializable {

    /** 消息类型 */
    public String wstype;
    /** 请求消息体 */
    public RequestVo  data;
    /** 心跳*/
    public String heartbeat;

}
