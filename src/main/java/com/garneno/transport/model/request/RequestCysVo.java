/*
 * Carries a carrier's certification form: company names, licence and identity numbers, contact
 * details, an address split into province, city, county and street, staff size, the user id and
 * the route codes. All fields are Strings with plain getters and setters. The snake_case field
 * names appear as they are in the accessor names, and nothing is validated or trimmed.
 */
package com.garneno.transport.model.request;

/**
 * 承运商认证的请求体。
 */
public class RequestCysVo {

    /**
     * The address parts are separate fields, and none is derived from another. Each must be set
     * for a full address.
     */
    private String address;  //详细地址
    private String city;  //市
    private String contact;  //联系人
    private String county;  //区县
    private String email;  //邮箱
    private String en_name;  //英文名称
    private String group_name;  //企业名称
    private String license_no;  //营业执照号
    private String paperwork_no;  //身份证号
    /**
     * Staff size is text, not a number, so a range or a count is passed as given.
     */
    private String people;  //人数规模
    private String province;  //省
    private String tel;  //电话
    /**
     * The current user id travels with the form. This class does not fill it in.
     */
    private String user_id;  //当前登录用户ID
    private String user_name;  //姓名
    /**
     * Several routes go in one String; for example, codes A1 and B2 become "A1,B2", and splitting
     * on commas recovers them. The field is null when never set.
     */
    private String main_line;  //运营线路编码, 逗号分隔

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

    public String getLicense_no() {
        return license_no;
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
    }

    public String getPaperwork_no() {
        return paperwork_no;
    }

    public void setPaperwork_no(String paperwork_no) {
        this.paperwork_no = paperwork_no;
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMain_line() {
        return main_line;
    }

    public void setMain_line(String main_line) {
        this.main_line = main_line;
    }
}
