/*
 * Reply bean for a cargo owner's verification: the review status as text plus the owner's record,
 * both null until set.
 */
package com.garneno.transport.model.request;

import com.garneno.transport.model.entity.HuozhuVo;

/**
 * 货主认证资料的返回: 审核状态和资料。
 */
public class ResponseEditHzVo {

    private String check_status;  //审核状态
    private HuozhuVo huozhu;  //货主资料

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public HuozhuVo getHuozhu() {
        return huozhu;
    }

    public void setHuozhu(HuozhuVo huozhu) {
        this.huozhu = huozhu;
    }
}
