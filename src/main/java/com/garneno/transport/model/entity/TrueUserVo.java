/*
 * Carries the two identity-document photo values as Strings, set and read through plain accessors
 * with no checks.
 */
package com.garneno.transport.model.entity;

/**
 * 实名信息 (身份证照片)。
 */
public class TrueUserVo {

    /**
     * Each String holds whatever photo reference the caller supplies. No format is checked.
     */
    private String userPaperworkObversePhoto;  //身份证反面照
    private String userPaperworkPositivePhoto;  //身份证正面照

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
}
