/*
 * Sub-account profile: login name, contact details, ID document fields and photos, with plain
 * getters and setters. Every field is a String, and nothing is validated or derived.
 */
package com.garneno.transport.model.entity;

import java.io.Serializable;

/**
 * 子账号信息。作为 Intent 参数 (selectChildAccount) 传递。
 */
public class ChildAccountVo implements Serializable {

    private String accountName;  //账号
    /**
     * A string code, so testing it with "1".equals(...) also handles a null value.
     */
    private String builtInFlag;  //1 主账号
    private String status;  //状态
    private String userMail;  //邮箱
    private String userName;  //姓名
    /**
     * The document number, type code, type name and two photos are separate fields. Nothing keeps
     * them consistent with each other.
     */
    private String userPaperworkNo;  //证件号
    private String userPaperworkObversePhoto;  //证件反面照
    private String userPaperworkPositivePhoto;  //证件正面照
    /**
     * userPaperworkType is the code and userPaperworkTypeName is its display name. Each setter
     * updates only its own field.
     */
    private String userPaperworkType;  //证件类型
    private String userPaperworkTypeName;  //证件类型名称
    /**
     * Phone number and mail are stored as given, with no format check here.
     */
    private String userPhoneNumber;  //手机号
    private String userPhoto;  //头像

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBuiltInFlag() {
        return builtInFlag;
    }

    public void setBuiltInFlag(String builtInFlag) {
        this.builtInFlag = builtInFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserMail() {
        return userMail;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPaperworkNo() {
        return userPaperworkNo;
    }

    public void setUserPaperworkNo(String userPaperworkNo) {
        this.userPaperworkNo = userPaperworkNo;
    }

    public String getUserPaperworkObversePhoto() {
        return userPaperworkObversePhoto;
    }

    public void setUserPaperworkObversePhoto(String userPaperworkObversePhoto) {
        this.userPaperworkObversePhoto = userPaperworkObversePhoto;
    }

    public String getUserPaperworkPositivePhoto() {
        return userPaperworkPositivePhoto;
    }

    public void setUserPaperworkPositivePhoto(String userPaperworkPositivePhoto) {
        this.userPaperworkPositivePhoto = userPaperworkPositivePhoto;
    }

    public String getUserPaperworkType() {
        return userPaperworkType;
    }

    /**
     * Changing the type code leaves userPaperworkTypeName and the document number as they were.
     */
    public void setUserPaperworkType(String userPaperworkType) {
        this.userPaperworkType = userPaperworkType;
    }

    public String getUserPaperworkTypeName() {
        return userPaperworkTypeName;
    }

    public void setUserPaperworkTypeName(String userPaperworkTypeName) {
        this.userPaperworkTypeName = userPaperworkTypeName;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    /**
     * Stores the photo reference as given. Passing null clears it.
     */
    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
