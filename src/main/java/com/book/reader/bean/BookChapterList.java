/*
 * Holds only nested types, none of which has fields or methods.
 */
package com.book.reader.bean;

public class BookChapterList {
    public static class DataBean {
        public static class ChapterListBean {
        }
    }
}
