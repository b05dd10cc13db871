/*
 * Holds only an int code, which can be read but is never set by a call.
 */
package com.book.reader.bean;

public class RecommendBook {
    private int code;

    public int getCode() {
        return code;
    }
}
