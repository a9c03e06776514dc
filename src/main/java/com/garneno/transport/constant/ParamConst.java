package com.garneno.transport.constant;

/**
 * 页签标题等固定参数。
 */
public class ParamConst {

    /** 司机“我的运单”页签，顺序即页签顺序（合同、投标、待装货、运输中、待回单、待付款、待评价、已完成、已取消、异常）。 */
    public static final String[] DRIVER_PAGE_TITS = {"待签合同", "已投标", "待装货", "运输中", "待回单",
            "待付款", "待评价", "已完成", "已取消", "异常"};

    /** 配送“我的运单”页签：倒数第二个为已完成，最后一个为异常。 */
    public static final String[] DELIVERY_PAGE_TITS = {"待接单", "运输中", "已完成", "异常"};

    /** 与 DELIVERY_PAGE_TITS 一一对应的车次状态（运输中为已接单未完成的各状态）；"0" 表示异常页签。 */
    public static final String[] DELIVERY_STATUS = {"3", "'4','5','6','7'", "10", "0"};

    /** 货主“全部发货单”页签。 */
    public static final String[] OWNER_PAGE_TITS = {"全部", "待接单", "运输中", "已完成"};

    /** 承运商招标页签。 */
    public static final String[] PROXY_PAGE_TITS = {"招标中", "已中标", "未中标"};

    /** 证件类型。 */
    public static final String[] CARD_TYPES = {"身份证", "护照", "军官证", "港澳通行证", "台湾通行证"};

    /** 车轴数，下标 + 1 即轴数。 */
    public static final String[] CAR_AXIS_NUM_ITEMS = {"1轴", "2轴", "3轴", "4轴", "5轴", "6轴"};
}
