/*
 * Holds a carrier's certification record and its ratings as String fields behind plain getters and
 * setters. Location appears as province, city and county codes paired with their names, plus a
 * detailed address and a separate display address. Each of these is stored independently, so
 * setting a code never updates its name or showAddr. Scores and star level are text too, so
 * callers must parse them before any arithmetic. Every field starts null, and no setter validates
 * or trims its input.
 */
package com.garneno.transport.model.entity;

/**
 * 承运商信息 (认证资料和评分)。
 */
public class CysVo {

    /**
     * Stored as given, and this class attaches no meaning to a null opinion.
     */
    private String auditOpinion;  //审核意见
    /**
     * Code and name pairs follow: city with cityName, county with countyName, and province with
     * provinceName further down. Keep both halves in step when editing one.
     */
    private String city;  //市
    private String cityName;  //市名称
    private String comProofOfAuthorizing;  //授权书照片
    private String county;  //区县
    private String countyName;  //区县名称
    /**
     * Credit score and stars are strings, so comparing them as text ranks "9" above "10". Parse
     * them to numbers before sorting.
     */
    private String creditScore;  //信用分
    private String groupAccountName;  //企业账号
    private String groupAddress;  //详细地址
    private String groupEnName;  //英文名称
    /**
     * License number and the photo fields beside it are stored as given, with no format or
     * presence check.
     */
    private String groupLicenseNo;  //营业执照号
    private String groupLicensePhoto;  //营业执照照片
    private String groupMail;  //邮箱
    private String groupName;  //企业名称
    /**
     * groupPeople holds the size value and groupPeopleName its readable label, and the two are set
     * separately.
     */
    private String groupPeople;  //人数规模
    private String groupPeopleName;  //人数规模名称
    private String groupTel;  //电话
    /**
     * There are four numbered contract photo slots rather than a list, so a fifth photo means a
     * new field plus its getter and setter. Unused slots stay null.
     */
    private String photoSrc1;  //合同照片1
    private String photoSrc2;  //合同照片2
    private String photoSrc3;  //合同照片3
    private String photoSrc4;  //合同照片4
    private String province;  //省
    private String provinceName;  //省名称
    /**
     * showAddr is independent of groupAddress and of the code and name fields, so it is not
     * rebuilt when they change.
     */
    private String showAddr;  //显示地址
    private String stars;  //星级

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

    /**
     * Returns the score text unchanged, which is null if it was never set.
     */
    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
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

    public String getPhotoSrc1() {
        return photoSrc1;
    }

    public void setPhotoSrc1(String photoSrc1) {
        this.photoSrc1 = photoSrc1;
    }

    public String getPhotoSrc2() {
        return photoSrc2;
    }

    public void setPhotoSrc2(String photoSrc2) {
        this.photoSrc2 = photoSrc2;
    }

    public String getPhotoSrc3() {
        return photoSrc3;
    }

    public void setPhotoSrc3(String photoSrc3) {
        this.photoSrc3 = photoSrc3;
    }

    public String getPhotoSrc4() {
        return photoSrc4;
    }

    public void setPhotoSrc4(String photoSrc4) {
        this.photoSrc4 = photoSrc4;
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

    public String getShowAddr() {
        return showAddr;
    }

    public void setShowAddr(String showAddr) {
        this.showAddr = showAddr;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }
}
