/*
 * Mutable list of DataBean book entries, each with twelve string fields that start as null. Most
 * fields have both a getter and a setter, but three break that pattern. userBook_num can only be
 * read. type_id and update_time can only be written, so nothing in this class hands them back
 * through a method. The outer list is null until setData is called or it is filled from outside
 * the class.
 */
package com.book.reader.bean;

import java.util.List;

public class ClassifySecondbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String book_id;
        private String book_img;
        private String book_title;
        private String book_desc;
        private String book_author;
        private String book_type;
        private String book_status;
        /**
         * Score, reader count and book_retained are kept as strings, so parse them before any
         * arithmetic or comparison.
         */
        private String book_score;
        private String userBook_num;
        private String book_retained;
        private String type_id;
        private String update_time;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getBook_img() {
            return book_img;
        }

        public void setBook_img(String book_img) {
            this.book_img = book_img;
        }

        public String getBook_title() {
            return book_title;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        public String getBook_desc() {
            return book_desc;
        }

        public void setBook_desc(String book_desc) {
            this.book_desc = book_desc;
        }

        public String getBook_author() {
            return book_author;
        }

        public void setBook_author(String book_author) {
            this.book_author = book_author;
        }

        public String getBook_type() {
            return book_type;
        }

        public void setBook_type(String book_type) {
            this.book_type = book_type;
        }

        public String getBook_status() {
            return book_status;
        }

        public void setBook_status(String book_status) {
            this.book_status = book_status;
        }

        public String getBook_score() {
            return book_score;
        }

        public void setBook_score(String book_score) {
            this.book_score = book_score;
        }

        /**
         * There is no setter for this one, so only code that fills fields directly can give it a
         * value.
         */
        public String getUserBook_num() {
            return userBook_num;
        }

        public String getBook_retained() {
            return book_retained;
        }

        public void setBook_retained(String book_retained) {
            this.book_retained = book_retained;
        }

        /**
         * Write-only: this class has no getter for type_id, so a value set here can't be read back
         * through a method call.
         */
        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        /**
         * Write-only as well: no getter for update_time exists, so callers can't read it back
         * through the class.
         */
        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
