/*
 * Search result tree: one DataBean that holds a count and a list of ListBean books. The outer data
 * field and the count and list have getters and setters. Each ListBean is read-only and has ten
 * string fields. The count is a string and is set separately from the list, so nothing here keeps
 * it equal to list.size(). Use the list itself when the number of entries on hand matters.
 */
package com.book.reader.bean;

import java.util.List;

public class SearchResust {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String count;
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One found book. Score, reader count and book_retained are strings, so parse them before
         * any arithmetic or sorting.
         */
        public static class ListBean {
            private String book_id;
            private String book_img;
            private String book_title;
            private String book_desc;
            private String book_author;
            private String book_type;
            private String book_status;
            private String book_score;
            private String userBook_num;
            private String book_retained;

            public String getBook_id() {
                return book_id;
            }

            public String getBook_img() {
                return book_img;
            }

            public String getBook_title() {
                return book_title;
            }

            public String getBook_desc() {
                return book_desc;
            }

            public String getBook_author() {
                return book_author;
            }

            public String getBook_type() {
                return book_type;
            }

            public String getBook_status() {
                return book_status;
            }

            public String getBook_score() {
                return book_score;
            }

            public String getUserBook_num() {
                return userBook_num;
            }

            public String getBook_retained() {
                return book_retained;
            }
        }
    }
}
