/*
 * Holds one payment entry: an amount as a double, a percentage as an int and a Long id. The
 * primitives read 0.0 and 0 until set, while id stays null.
 */
package com.garneno.transport.model.request;

/**
 * 司机付款实体
 */
public class DriverPayeeVo {

    /**
     * 具体付款金额
     */
    private double payeeMoney;

    /**
     * 车辆编号
     */
    private Long id;

    /**
     * 付款款项所占百分比
     */
    private int payeePortion;

    public double getPayeeMoney() {
        return payeeMoney;
    }

    public void setPayeeMoney(double payeeMoney) {
        this.payeeMoney = payeeMoney;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPayeePortion() {
        return payeePortion;
    }

    public void setPayeePortion(int payeePortion) {
        this.payeePortion = payeePortion;
    }
}
