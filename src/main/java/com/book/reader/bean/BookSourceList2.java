/*
 * Wraps a list of DataBean entries, each with an id, a name, an int chapter count, an update time
 * and a current title. The outer list and every string start as null and the chapter count starts
 * at 0 until they are set. Only id, name and chapter count can be changed through setters.
 */
package com.book.reader.bean;

import java.util.List;

public class BookSourceList2 {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String come_id;
        private String come_name;
        private int chapter_count;
        private String update_time;
        private String now_title;

        public String getCome_id() {
            return come_id;
        }

        public void setCome_id(String come_id) {
            this.come_id = come_id;
        }

        public String getCome_name() {
            return come_name;
        }

        public void setCome_name(String come_name) {
            this.come_name = come_name;
        }

        public int getChapter_count() {
            return chapter_count;
        }

        public void setChapter_count(int chapter_count) {
            this.chapter_count = chapter_count;
        }

        public String getUpdate_time() {
            return update_time;
        }

        /**
         * update_time and now_title have getters only, so code outside the class can read them but
         * not change them through calls.
         */
        public String getNow_title() {
            return now_title;
        }
    }
}
