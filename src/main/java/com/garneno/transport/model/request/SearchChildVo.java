/*
 * Mutable bean of search criteria for sub-orders: order codes, a process status, name filters,
 * publish time range and type, publishing and receiving companies, origin and destination regions,
 * vehicle type and length, and required shipping and bidding time windows. Every field is a String
 * with one getter/setter pair and no checks, so an unset criterion is null and any text is
 * accepted. Matching rules such as fuzzy matching are not applied here; the bean only carries the
 * values.
 */
package com.garneno.transport.model.request;

public class SearchChildVo {


    private String main_code;//主单号

    private String child_code;//	子单单号

    /**
     * The status is a string code rather than an enum, so values outside the listed set are stored
     * without error. Comparisons must be made on the text, where a value with surrounding spaces
     * or a leading zero would not equal its listed code.
     */
    private String process	;
    //0 无状态
    //1 货源总单的分单，待接货
    //2 货源总单的分单，待装货
    //3 货源总单的分单，待卸货
    //4 货源总单的分单，待支付
    //5 货源总单的分单，支付中
    //6 货源总单的分单，已完成
    //7 货源总单，未完成(有分单执行中还没完成)
    //8 货源总单，已完成(所有分单都完成)
    //9 货源总单，已取消(取消货源)
    //10 异常货源，状态暂时无法确定
    //11 货源总单，已过期
    //12 货源总单的分单，卸货EPOD处理中
    //13 货源总单的分单，货主支付中

    private String project_name	;//	项目名称 (支持模糊匹配)
    private String item_name	;//	订单名称 (支持模糊匹配)
    /**
     * The bounds of the publish window are independent strings; nothing ensures that start comes
     * before end or that they follow the shown date-time layout.
     */
    private String start_time	;//	货源开始发布时间	2017-02-13 14:10:18
    private String end_time	;//	货源结束发布时间	2017-02-13 14:10:18

    /**
     * The default of 1 mentioned in the comment is not assigned here, so an unset publish type is
     * null.
     */
    private String publish_type	;//	货源发布方式分类 1 推送 2 抢单  默认为1
    private String publish_cys_com	;//	发布方 承运商公司名称
    private String publish_hz_com;//	接单方 货主公司名称

    /**
     * The origin region is split into three levels that can be set separately, so a county may be
     * given with no province.
     */
    private String from_province	;//	省1	发货地省
    private String from_city	;//	市1	发货地市
    private String from_county	;//	县1	发货地县

    private String to_province	;//	省2	到货地省
    private String to_city	;//	市2	到货地市
    private String to_county	;//	县2	到货地县

    /**
     * Vehicle type and length are coded text, held as given with no lookup or validation.
     */
    private String car_type	;//	车型（例如 067 17.5米厢式车）
    private String car_long	;//	车长（例如 017 6.2米）

    /**
     * Like the publish window, the required shipping window and the bidding window below it are
     * unparsed strings with no ordering check.
     */
    private String sh_start_time	;//	要求发货时间	2017-02-13 14:10:18
    private String sh_end_time	;//	要求到货时间	2017-02-13 14:10:18

    private String bid_start_time	;//	竞价开始时间	2017-02-13 14:10:18
    private String bid_end_time	;//	竞价结束时间	2017-02-13 14:10:18

    /**
     * Accessor names reuse the snake_case field names, so introspection yields properties such as
     * main_code and bid_end_time. The car_long accessor pair sits last instead of beside car_type,
     * which does not change the property set.
     */
    public String getMain_code() {
        return main_code;
    }

    public void setMain_code(String main_code) {
        this.main_code = main_code;
    }

    public String getChild_code() {
        return child_code;
    }

    public void setChild_code(String child_code) {
        this.child_code = child_code;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(String publish_type) {
        this.publish_type = publish_type;
    }

    public String getPublish_cys_com() {
        return publish_cys_com;
    }

    public void setPublish_cys_com(String publish_cys_com) {
        this.publish_cys_com = publish_cys_com;
    }

    public String getPublish_hz_com() {
        return publish_hz_com;
    }

    public void setPublish_hz_com(String publish_hz_com) {
        this.publish_hz_com = publish_hz_com;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFrom_province() {
        return from_province;
    }

    public void setFrom_province(String from_province) {
        this.from_province = from_province;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getFrom_county() {
        return from_county;
    }

    public void setFrom_county(String from_county) {
        this.from_county = from_county;
    }

    public String getTo_province() {
        return to_province;
    }

    public void setTo_province(String to_province) {
        this.to_province = to_province;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getTo_county() {
        return to_county;
    }

    public void setTo_county(String to_county) {
        this.to_county = to_county;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getSh_start_time() {
        return sh_start_time;
    }

    public void setSh_start_time(String sh_start_time) {
        this.sh_start_time = sh_start_time;
    }

    public String getSh_end_time() {
        return sh_end_time;
    }

    public void setSh_end_time(String sh_end_time) {
        this.sh_end_time = sh_end_time;
    }

    public String getBid_start_time() {
        return bid_start_time;
    }

    public void setBid_start_time(String bid_start_time) {
        this.bid_start_time = bid_start_time;
    }

    public String getBid_end_time() {
        return bid_end_time;
    }

    public void setBid_end_time(String bid_end_time) {
        this.bid_end_time = bid_end_time;
    }

    public String getCar_long() {
        return car_long;
    }

    public void setCar_long(String car_long) {
        this.car_long = car_long;
    }
}
