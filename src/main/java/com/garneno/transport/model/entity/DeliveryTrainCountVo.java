/*
 * Per-status trip counts held as public int fields, each zero until assigned.
 */
package com.garneno.transport.model.entity;

/**
 * 配送员的车次统计: 各状态的数量。
 */
public class DeliveryTrainCountVo {

    public int process3;
    public int process4;
    public int process5;
    public int process6;
    public int process7;
    public int process10;  //已完成
    public int exceptionCount;  //异常
}
