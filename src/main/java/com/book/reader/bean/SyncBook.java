/*
 * Reading progress tied to one user id. Its list of DataBean entries each record a book id, the
 * chapter id and page reached, and a sync time. Only the outer uid and list can be read back
 * through getters.
 */
package com.book.reader.bean;

import java.util.List;

public class SyncBook {
    private String uid;
    private List<DataBean> data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Write-only entry: there are setters and no getters, so it is built by calls and its values
     * are read back only from the fields themselves.
     */
    public static class DataBean {
        private String book_id;
        private String read_chapter_id;
        private String read_page;
        private String sync_time;

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setRead_chapter_id(String read_chapter_id) {
            this.read_chapter_id = read_chapter_id;
        }

        public void setRead_page(String read_page) {
            this.read_page = read_page;
        }

        public void setSync_time(String sync_time) {
            this.sync_time = sync_time;
        }
    }
}
