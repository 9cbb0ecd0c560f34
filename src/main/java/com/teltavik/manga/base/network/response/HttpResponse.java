package com.teltavik.manga.base.network.response;

/**
 * The envelope of every server answer: code 0 (some paths 200) is success, msg says why not,
 * data is the payload.
 */
public class HttpResponse<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    /**
     * The getter is named getMessage, but the field it reads is msg.
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
