package com.garneno.transport.model.request;

import com.garneno.transport.model.HttpRes;

/**
 * 服务端应答（列表带分页 page），与 HttpRes 同形：code "200" 成功，"401" 会话失效（需重新登录），其它为失败。
 */
public class ResponseVo<T> extends HttpRes<T> {
}
