/*
 * Read-only list of font entries. Each DataBean holds name, url, preview image, size and state as
 * strings. Name, url and state have setters, while img and size can only be read. A caller can
 * therefore update an entry's state in place without building a new one.
 */
package com.book.reader.bean.user;

import java.util.List;

public class BookFontList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fontname;
        private String url;
        private String img;
        private String size;
        private String state;

        public String getFontname() {
            return fontname;
        }

        public void setFontname(String fontname) {
            this.fontname = fontname;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public String getSize() {
            return size;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
