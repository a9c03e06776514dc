package com.garneno.transport.model.entity;

/**
 * 子单的一条过程记录 (时间, 状态, 动作)。
 */
public class ChildProcessVo {

    public String processTime;  //时间
    public String ydProcess;  //运单状态
    public String actionName;  //动作名称
}
