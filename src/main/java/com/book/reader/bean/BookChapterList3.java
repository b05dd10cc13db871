/*
 * A Java-serializable list of chapters, each an id and a name held as strings. data starts as an
 * empty list, so getData returns a list unless a deserializer stores null there.
 */
package com.book.reader.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookChapterList3 implements Serializable {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * This id is a String, whereas BookChapterData keeps chapter_id as an int.
         */
        private String chapter_id;
        private String chapter_name;

        public String getChapter_id() {
            return chapter_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }
    }
}
