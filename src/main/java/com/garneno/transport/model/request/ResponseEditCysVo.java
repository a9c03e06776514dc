/*
 * Reply bean for a carrier's verification data: the review status as text, the carrier record and
 * its operating lines, each null until set.
 */
package com.garneno.transport.model.request;

import com.garneno.transport.model.entity.CysVo;
import com.garneno.transport.model.entity.YyLineVo;

import java.util.ArrayList;

/**
 * 承运商认证资料的返回: 审核状态, 资料和线路。
 */
public class ResponseEditCysVo {

    private String check_status;  //审核状态
    private CysVo cys;  //承运商资料
    /**
     * The list is stored and returned by reference, not copied.
     */
    private ArrayList<YyLineVo> line;  //运营线路

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public CysVo getCys() {
        return cys;
    }

    public void setCys(CysVo cys) {
        this.cys = cys;
    }

    public ArrayList<YyLineVo> getLine() {
        return line;
    }

    public void setLine(ArrayList<YyLineVo> line) {
        this.line = line;
    }
}
