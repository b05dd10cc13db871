/*
 * A code plus a list of books, each with only an id, a cover and a title. data is null when the
 * answer lacks it, since the field has no default.
 */
package com.book.reader.bean;

import java.util.List;

public class BookDetailSameType {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private String book_img;
        private String book_title;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getBook_title() {
            return book_title;
        }
    }
}
