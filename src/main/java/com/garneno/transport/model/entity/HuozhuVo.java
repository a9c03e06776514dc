/*
 * Holds a shipper's certification data as String fields with plain getters and setters. Its fields
 * largely match the carrier record CysVo, minus credit score, stars, contract photos and display
 * address, plus industry and sub-industry pairs. The two classes share no base type, so a field
 * change in one is not reflected in the other. Each code field has a name field that is set
 * separately. Values start null, and no setter checks or trims them.
 */
package com.garneno.transport.model.entity;

/**
 * 货主认证资料。
 */
public class HuozhuVo {

    /**
     * Stored as given, and null carries no meaning defined here.
     */
    private String auditOpinion;  //审核意见
    /**
     * Codes and names are paired: city with cityName, county with countyName, and province with
     * provinceName. Updating a code leaves its name untouched, so set both together.
     */
    private String city;  //市
    private String cityName;  //市名称
    private String comProofOfAuthorizing;  //授权书照片
    private String county;  //区县
    private String countyName;  //区县名称
    /**
     * Account name, licence number and contact fields are plain text, with no format check on mail
     * or phone.
     */
    private String groupAccountName;  //企业账号
    private String groupAddress;  //详细地址
    private String groupEnName;  //英文名称
    private String groupLicenseNo;  //营业执照号
    /**
     * The photo fields, like comProofOfAuthorizing above, hold whatever string was set, and
     * nothing here loads or checks them.
     */
    private String groupLicensePhoto;  //营业执照照片
    private String groupMail;  //邮箱
    private String groupName;  //企业名称
    /**
     * groupPeople holds the size value and groupPeopleName its label, and both must be set to show
     * a consistent size.
     */
    private String groupPeople;  //人数规模
    private String groupPeopleName;  //人数规模名称
    private String groupTel;  //电话
    /**
     * Industry has two levels: industry with industryName, and the sub-industry industryType with
     * industryTypeName. Nothing here checks that the sub-industry belongs to the chosen industry.
     */
    private String industry;  //行业
    private String industryName;  //行业名称
    private String industryType;  //细分行业
    private String industryTypeName;  //细分行业名称
    private String province;  //省
    private String provinceName;  //省名称

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getComProofOfAuthorizing() {
        return comProofOfAuthorizing;
    }

    public void setComProofOfAuthorizing(String comProofOfAuthorizing) {
        this.comProofOfAuthorizing = comProofOfAuthorizing;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getGroupAccountName() {
        return groupAccountName;
    }

    public void setGroupAccountName(String groupAccountName) {
        this.groupAccountName = groupAccountName;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    public String getGroupEnName() {
        return groupEnName;
    }

    public void setGroupEnName(String groupEnName) {
        this.groupEnName = groupEnName;
    }

    public String getGroupLicenseNo() {
        return groupLicenseNo;
    }

    public void setGroupLicenseNo(String groupLicenseNo) {
        this.groupLicenseNo = groupLicenseNo;
    }

    public String getGroupLicensePhoto() {
        return groupLicensePhoto;
    }

    public void setGroupLicensePhoto(String groupLicensePhoto) {
        this.groupLicensePhoto = groupLicensePhoto;
    }

    public String getGroupMail() {
        return groupMail;
    }

    public void setGroupMail(String groupMail) {
        this.groupMail = groupMail;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPeople() {
        return groupPeople;
    }

    public void setGroupPeople(String groupPeople) {
        this.groupPeople = groupPeople;
    }

    public String getGroupPeopleName() {
        return groupPeopleName;
    }

    public void setGroupPeopleName(String groupPeopleName) {
        this.groupPeopleName = groupPeopleName;
    }

    public String getGroupTel() {
        return groupTel;
    }

    public void setGroupTel(String groupTel) {
        this.groupTel = groupTel;
    }

    /**
     * Returns the industry value, which is null until setIndustry is called.
     */
    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    /**
     * Returns the sub-industry value unchanged, and it may be set without setIndustry.
     */
    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getIndustryTypeName() {
        return industryTypeName;
    }

    public void setIndustryTypeName(String industryTypeName) {
        this.industryTypeName = industryTypeName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
