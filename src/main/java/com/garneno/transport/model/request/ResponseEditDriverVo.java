/*
 * Reply bean for a driver's verification data, grouping the review status, the real-name record,
 * the driver record, the vehicle record and the operating lines; each is set and read through its
 * own accessor and stays null until set.
 */
package com.garneno.transport.model.request;

import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.model.entity.TrueUserVo;
import com.garneno.transport.model.entity.YyLineVo;

import java.util.ArrayList;

/**
 * 司机认证资料的返回: 审核状态, 实名信息, 司机, 车辆和线路。
 */
public class ResponseEditDriverVo {

    private CarVo car;  //车辆资料
    private String check_status;  //审核状态
    private DriverVo driver;  //司机资料
    /**
     * Stored and returned by reference, like the line list of the carrier reply.
     */
    private ArrayList<YyLineVo> line;  //运营线路
    private TrueUserVo trueUser;  //实名信息

    public CarVo getCar() {
        return car;
    }

    public void setCar(CarVo car) {
        this.car = car;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public DriverVo getDriver() {
        return driver;
    }

    public void setDriver(DriverVo driver) {
        this.driver = driver;
    }

    public ArrayList<YyLineVo> getLine() {
        return line;
    }

    public void setLine(ArrayList<YyLineVo> line) {
        this.line = line;
    }

    public TrueUserVo getTrueUser() {
        return trueUser;
    }

    public void setTrueUser(TrueUserVo trueUser) {
        this.trueUser = trueUser;
    }
}
