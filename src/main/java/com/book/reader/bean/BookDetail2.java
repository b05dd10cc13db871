/*
 * A book detail answer holding the book's fields and book_list, a list of other books. Every value
 * is a String, including scores and counts, so callers parse the numbers themselves. chapter_count
 * is the only field with a setter, so it is the one value callers can change after parsing.
 */
package com.book.reader.bean;

import java.util.List;

public class BookDetail2 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private String book_title;
        private String book_img;
        private String book_author;
        private String book_type;
        private String book_status;
        private String update_time;
        /**
         * Kept as text, for example "8.5"; convert it before comparing or doing arithmetic.
         */
        private String book_score;
        private String new_chapter;
        private String book_desc;
        private String type_id;
        private String book_retained;
        private String chapter_count;
        /**
         * Null when the answer has no list, since no default is set. The getter returns this same
         * list, so changes a caller makes show up in the bean.
         */
        private List<BookListBean> book_list;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getBook_img() {
            return book_img;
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

        public String getUpdate_time() {
            return update_time;
        }

        public String getBook_score() {
            return book_score;
        }

        public String getNew_chapter() {
            return new_chapter;
        }

        public String getBook_desc() {
            return book_desc;
        }

        public String getType_id() {
            return type_id;
        }

        public String getBook_retained() {
            return book_retained;
        }

        public String getChapter_count() {
            return chapter_count;
        }

        /**
         * The only setter, so a caller can overwrite the count after parsing, for example with a
         * value computed elsewhere.
         */
        public void setChapter_count(String chapter_count) {
            this.chapter_count = chapter_count;
        }

        public List<BookListBean> getBook_list() {
            return book_list;
        }

        /**
         * One entry of book_list, with fewer fields than the outer book: there is no author,
         * status or chapter data.
         */
        public static class BookListBean {
            private String book_id;
            private String book_img;
            private String book_title;
            private String book_desc;
            private String book_score;
            private String book_type;
            /**
             * Also text; parse it before using it as a number.
             */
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
