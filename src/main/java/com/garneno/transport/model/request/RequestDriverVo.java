/*
 * Mutable bean holding a driver's account and identity data: user account fields first, then the
 * driver profile, ID card details and driving licence details. All fields are Strings that are set
 * and read only through one getter/setter pair each, with no checks, conversions or defaults, so
 * every value is null until set. Dates, gender and star level are kept as text, so parsing,
 * ordering or comparing them is left to whatever reads the bean.
 */
package com.garneno.transport.model.request;

public class RequestDriverVo {

    /********************************
     sys_user 相关字段
     ********************************************/
    private String user_id	;
    private String user_name	;
    /**
     * Document type and number are two independent strings, and nothing here ties the format of
     * the number to its type.
     */
    private String paperwork_type	;
    private String paperwork_no	;
    private String user_mail	;



    /**
     * The level is stored as text, and the 1 to 5 range in the comment is not enforced, so any
     * string, including one outside that range, is accepted.
     */
    private String driver_level;//	司机星级 1~5 星级1最差 5最优

    private String driver_name;//	司机名称
    private String address;//	联系地址

    private String main_line;//	主营线路

    private String driver_phone;//	司机电话
    private String nation	;//	民族
    private String sfz_qsjg	;//	身份证签署机关
    /**
     * The issue date and the expiry date are plain strings with no format check, and nothing here
     * ensures that the expiry comes after the issue date.
     */
    private String sfz_qfrq	;//	身份证签发日期
    private String sfz_sxrq	;//	身份证失效日期

    private String driver_num	;//	准驾证号
    private String gjdm	;//	国籍/地区代码
    private String driver_fzjg	;//	发证机关

    /**
     * As with the ID card dates, the start and end of licence validity are unparsed strings with
     * no ordering check between them.
     */
    private String driver_start	;//	驾证有效期起始
    private String driver_end	;//	驾证有效期截止
    /**
     * The setter stores any string; the two codes listed in the comment are not checked.
     */
    private String gender	;//	性别 1 男 2 女
    private String driver_dabh	;//	驾驶证档案号或编号
    private String cyzgzh	;//	从业资格证号
    /**
     * The first licence date is also free text, so it is not compared with driver_start or
     * driver_end.
     */
    private String first_cert_date	;//	初次领证时间

    /**
     * Each accessor is get/set plus the exact field name, so introspection yields properties such
     * as user_id and paperwork_no. The accessors are declared in a different order from the
     * fields, which has no effect on the property set.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPaperwork_type() {
        return paperwork_type;
    }

    public void setPaperwork_type(String paperwork_type) {
        this.paperwork_type = paperwork_type;
    }

    public String getPaperwork_no() {
        return paperwork_no;
    }

    public void setPaperwork_no(String paperwork_no) {
        this.paperwork_no = paperwork_no;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    public String getDriver_level() {
        return driver_level;
    }

    public void setDriver_level(String driver_level) {
        this.driver_level = driver_level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMain_line() {
        return main_line;
    }

    public void setMain_line(String main_line) {
        this.main_line = main_line;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSfz_qsjg() {
        return sfz_qsjg;
    }

    public void setSfz_qsjg(String sfz_qsjg) {
        this.sfz_qsjg = sfz_qsjg;
    }

    public String getSfz_qfrq() {
        return sfz_qfrq;
    }

    public void setSfz_qfrq(String sfz_qfrq) {
        this.sfz_qfrq = sfz_qfrq;
    }

    public String getSfz_sxrq() {
        return sfz_sxrq;
    }

    public void setSfz_sxrq(String sfz_sxrq) {
        this.sfz_sxrq = sfz_sxrq;
    }

    public String getDriver_num() {
        return driver_num;
    }

    public void setDriver_num(String driver_num) {
        this.driver_num = driver_num;
    }

    public String getGjdm() {
        return gjdm;
    }

    public void setGjdm(String gjdm) {
        this.gjdm = gjdm;
    }

    public String getDriver_fzjg() {
        return driver_fzjg;
    }

    public void setDriver_fzjg(String driver_fzjg) {
        this.driver_fzjg = driver_fzjg;
    }

    public String getDriver_start() {
        return driver_start;
    }

    public void setDriver_start(String driver_start) {
        this.driver_start = driver_start;
    }

    public String getDriver_end() {
        return driver_end;
    }

    public void setDriver_end(String driver_end) {
        this.driver_end = driver_end;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDriver_dabh() {
        return driver_dabh;
    }

    public void setDriver_dabh(String driver_dabh) {
        this.driver_dabh = driver_dabh;
    }

    public String getCyzgzh() {
        return cyzgzh;
    }

    public void setCyzgzh(String cyzgzh) {
        this.cyzgzh = cyzgzh;
    }

    public String getFirst_cert_date() {
        return first_cert_date;
    }

    public void setFirst_cert_date(String first_cert_date) {
        this.first_cert_date = first_cert_date;
    }
}
