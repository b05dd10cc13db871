/*
 * Contains only an empty nested HelpsBean.
 */
package com.book.reader.bean;

public class BookHelpList {
    public static class HelpsBean {
    }
}
