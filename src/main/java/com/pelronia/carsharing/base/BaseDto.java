/*
 * Generic envelope each API reply is parsed into, with the typed payload in data; it has no
 * setters, so the Gson converter that ApiManager installs fills its fields reflectively.
 */
package com.pelronia.carsharing.base;

/**
 * 接口返回数据 {code, msg, data}，code为200表示成功
 */
public class BaseDto<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
