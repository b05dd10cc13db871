/*
 * A serializable bookmark: chapter number, start and end positions, a title and a description.
 */
package com.book.reader.bean.support;

import java.io.Serializable;

public class BookMark implements Serializable {
    public int chapter;
    public int startPos;
    public int endPos;
    public String title;
    public String desc;
}
