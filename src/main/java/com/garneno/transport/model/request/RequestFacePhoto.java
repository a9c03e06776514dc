package com.garneno.transport.model.request;

/**
 * 上传头像的请求体 (图片在 files 的 head_icon)。
 */
public class RequestFacePhoto {

    private String selecttype;  //1 头像

    public String getSelecttype() {
        return selecttype;
    }

    public void setSelecttype(String selecttype) {
        this.selecttype = selecttype;
    }
}
