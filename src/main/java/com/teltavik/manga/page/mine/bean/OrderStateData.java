package com.teltavik.manga.page.mine.bean;

/**
 * The state of one order. Unlike the other answers it is read as the whole response, so it holds
 * the envelope's code and msg itself; data is the order's state.
 */
public class OrderStateData {
    /**
     * Not a ViewBean, because it holds the whole response rather than its data part.
     */
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
