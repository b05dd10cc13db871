/*
 * Outer class hosting DataBean, a read-only trio of strings: a recommendation image, a
 * recommendation description and the book's own description.
 */
package com.book.reader.bean;

public class Recommend2 {
    public static class DataBean {
        private String recommend_img;
        private String recommend_desc;
        private String book_desc;

        public String getRecommend_img() {
            return recommend_img;
        }

        public String getRecommend_desc() {
            return recommend_desc;
        }

        public String getBook_desc() {
            return book_desc;
        }
    }
}
