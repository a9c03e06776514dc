/*
 * Stores a route as three Strings and joins the two place names into one display line. Because it
 * is Serializable, all three fields travel with it when it is passed.
 */
package com.garneno.transport.model.entity;

import java.io.Serializable;

/**
 * 运营线路 (起点到终点)。作为 Intent 参数 (selectDriverLine) 传递。
 */
public class YyLineVo implements Serializable {

    private String code;  //线路编码
    private String startName;  //起点 (省市)
    private String endName;  //终点 (省市)

    /**
     * 线路的显示文字: 起点 - 终点。
     */
    public String showLine() {
        // String concatenation turns a null name into the text null. For example, start A with an
        // unset end gives "A - null".
        return startName + " - " + endName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }
}
