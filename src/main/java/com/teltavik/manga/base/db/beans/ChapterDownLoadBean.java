package com.teltavik.manga.base.db.beans;

/**
 * A chapter file whose download failed, kept to be tried again.
 */
public class ChapterDownLoadBean {
    public int bookId;
    public int chapter;
    /**
     * The expected CRC32 of the encrypted file, as BookCrypto.checksum computes it.
     */
    public long crc;
    public String name;
    public String unzipCode;
    public String url;
}
