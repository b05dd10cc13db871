/*
 * Read-only tree of a store-front result: an int status code and one DataBean that holds a list of
 * adverts and five lists of recommended books. No level declares a setter, so calls cannot change
 * these values. Every reference starts as null and the code starts at 0 until the fields are
 * filled from outside the class.
 */
package com.book.reader.bean;

import java.util.List;

public class BookStore {
    /**
     * Plain int, so it reads 0 when it is never filled.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdversBean> advers;
        /**
         * These five lists share the RecommendsBean type and differ only in which list an entry
         * sits in, so the same code can read any of them.
         */
        private List<RecommendsBean> editor_recommends;
        private List<RecommendsBean> popular_recommends;
        private List<RecommendsBean> end_recommends;
        private List<RecommendsBean> serialize_recommends;
        private List<RecommendsBean> house_recommends;

        public List<AdversBean> getAdvers() {
            return advers;
        }

        public List<RecommendsBean> getEditor_recommends() {
            return editor_recommends;
        }

        public List<RecommendsBean> getPopular_recommends() {
            return popular_recommends;
        }

        public List<RecommendsBean> getEnd_recommends() {
            return end_recommends;
        }

        public List<RecommendsBean> getSerialize_recommends() {
            return serialize_recommends;
        }

        public List<RecommendsBean> getHouse_recommends() {
            return house_recommends;
        }

        /**
         * One banner entry: an image plus a type and value pair, all kept as strings.
         */
        public static class AdversBean {
            private String adver_img;
            private String adver_type;
            private String adver_value;

            public String getAdver_img() {
                return adver_img;
            }

            public String getAdver_type() {
                return adver_type;
            }

            public String getAdver_value() {
                return adver_value;
            }
        }

        /**
         * One book card. Score and reader count are strings, so parse them before comparing,
         * sorting or doing arithmetic.
         */
        public static class RecommendsBean {
            private String book_id;
            private String book_img;
            private String book_title;
            private String book_author;
            private String book_desc;
            private String book_score;
            private String book_type;
            private String userBook_num;

            public String getBook_id() {
                return book_id;
            }

            public String getBook_img() {
                return book_img;
            }

            public String getBook_title() {
                return book_title;
            }

            public String getBook_author() {
                return book_author;
            }

            public String getBook_desc() {
                return book_desc;
            }

            public String getBook_score() {
                return book_score;
            }

            public String getBook_type() {
                return book_type;
            }

            public String getUserBook_num() {
                return userBook_num;
            }
        }
    }
}
