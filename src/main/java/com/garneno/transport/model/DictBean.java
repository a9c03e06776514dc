package com.garneno.transport.model;

import java.util.ArrayList;

/**
 * 数据字典 (地区, 行业, 车长, 车型, 银行等选择项), 随登录数据的 dictVersion 更新。
 */
public class DictBean {

    public Dict dict;

    /**
     * 各类字典列表, 字段名即字典类型。
     */
    public static class Dict {
        public ArrayList<AreaProvince> area;  //省市区
        public ArrayList<DictArrayContentBean> industry;  //行业 (带细分行业)
        public ArrayList<DictContentBean> navisetcartype;  //导航货车类型
        public ArrayList<DictContentBean> car_long;  //车长
        public ArrayList<DictContentBean> car_type;  //车辆类型
        public ArrayList<DictContentBean> jycar_type;  //货源车型
        public ArrayList<DictContentBean> car_brand;  //车辆品牌
        public ArrayList<DictContentBean> car_energy_type;  //能源类型
        public ArrayList<DictContentBean> carColor;  //车牌颜色
        public ArrayList<DictContentBean> driver_level;  //准驾车型
        public ArrayList<DictContentBean> user_num_class;  //企业人数规模
        public ArrayList<DictContentBean> yfpay_type;  //运费结算方式
        public ArrayList<DictContentBean> deliveryException;  //配送异常类型
        public ArrayList<DictContentBean> feedback_type;  //反馈类型
        public ArrayList<DictContentBean> idtype;  //证件类型
        public ArrayList<DictContentBean> bank_code;  //银行
        public ArrayList<DictContentBean> skfs;  //收款方式
    }
}
