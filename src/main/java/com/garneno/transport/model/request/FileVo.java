/*
 * Holds one upload's form field name, file name, size and raw bytes, with plain accessors.
 */
package com.garneno.transport.model.request;

/**
 * 上传的文件: 表单名, 文件名, 大小和内容 (JSON 中为 base64)。
 */
public class FileVo {

    private String form_name;  //表单字段名
    private String file_name;  //文件名
    /**
     * The size is a String set separately from the bytes and is not derived from file. Whoever
     * sets the bytes must also set it.
     */
    private String file_size;  //文件大小
    private byte[] file;  //文件内容

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    /**
     * The getter and setter pass the same array reference, so changing that array afterwards
     * changes the stored content.
     */
    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }
}
