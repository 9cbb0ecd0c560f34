package com.teltavik.manga.page.h5.bean;

/**
 * Where an uploaded image can be fetched from: the full URL of the stored file.
 */
public class FilePathBean {
    /**
     * A complete URL, used as is without joining it to a base.
     */
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }
}
