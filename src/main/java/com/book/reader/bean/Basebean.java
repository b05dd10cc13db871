/*
 * Holds the status code and message of a server answer, with getters only.
 */
package com.book.reader.bean;

public class Basebean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
