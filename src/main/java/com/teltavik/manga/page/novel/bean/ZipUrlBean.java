/*
 * Describes one downloadable zip of chapter content: its location, its file name, the chapter it
 * holds, the code used to unpack it, and a CRC to check it.
 */
package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class ZipUrlBean implements ViewBean {
    //  zip解压码
    private String unzipCode;
    //  这一包zip包含的章节id
    private int chapter;
    //  zip文件地址
    private String url;
    //  zip文件crc校验码
    private long crc;
    //  zip包的文件名
    private String name;

    public int getChapter() {
        return chapter;
    }

    /**
     * The checksum is held as a long, which fits a full unsigned 32-bit value without going
     * negative.
     */
    public long getCrc() {
        return crc;
    }

    public String getName() {
        return name;
    }

    public String getUnzipCode() {
        return unzipCode;
    }

    public String getUrl() {
        return url;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnzipCode(String unzipCode) {
        this.unzipCode = unzipCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
