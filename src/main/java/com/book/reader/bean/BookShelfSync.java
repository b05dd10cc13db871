/*
 * A bookshelf answer: a code and one entry per shelved book. Each entry has the title, cover,
 * latest chapter, update and sync times, chapter count, and the reading position as
 * read_chapter_id and read_page. Every entry field is a String, so callers parse numbers
 * themselves.
 */
package com.book.reader.bean;

import java.util.List;

public class BookShelfSync {
    private int code;
    /**
     * Null when the answer carries no list, since no default is set.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private String book_title;
        private String book_img;
        private String new_chapter;
        private String update_time;
        private String chapter_count;
        private String sync_time;
        /**
         * Together with read_page, this gives the reading position. Both are text, so for example
         * "12" and "3" must be parsed before use.
         */
        private String read_chapter_id;
        private String read_page;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getNew_chapter() {
            return new_chapter;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getChapter_count() {
            return chapter_count;
        }

        public String getSync_time() {
            return sync_time;
        }

        public String getRead_chapter_id() {
            return read_chapter_id;
        }

        public String getRead_page() {
            return read_page;
        }
    }
}
