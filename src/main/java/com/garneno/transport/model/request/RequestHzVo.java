/*
 * Holds a cargo owner's verification form as fourteen strings, each with a getter and setter that
 * store and return it unchanged. The address is split across province, city, county and a detail
 * line, and the industry across a main and a sub value; nothing in this class checks that the
 * parts agree or that any field is filled.
 */
package com.garneno.transport.model.request;

/**
 * 货主认证的请求体。
 */
public class RequestHzVo {

    /**
     * The detail line only; province, city and county travel in their own fields, so a full
     * address is these four read together.
     */
    private String address;  //详细地址
    private String city;  //市
    private String contact;  //联系人
    private String county;  //区县
    private String email;  //邮箱
    /**
     * Separate from group_name; both are plain strings with no check here.
     */
    private String en_name;  //英文名称
    private String group_name;  //企业名称
    private String industry;  //行业
    private String license_no;  //营业执照号
    /**
     * Read alongside industry; both are free strings in this class.
     */
    private String min_industry;  //细分行业
    /**
     * Kept as text, not a number, so no arithmetic or range check happens here.
     */
    private String people;  //人数规模
    private String province;  //省
    private String tel;  //电话
    private String user_id;  //当前登录用户ID

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getLicense_no() {
        return license_no;
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
    }

    public String getMin_industry() {
        return min_industry;
    }

    public void setMin_industry(String min_industry) {
        this.min_industry = min_industry;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
