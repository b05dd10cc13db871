/*
 * Outer class hosting DataBean, a read-only pair of strings: a forum image and a forum name.
 */
package com.book.reader.bean;

public class CommunityFragment2Item {
    public static class DataBean {
        private String forum_img;
        private String forum_name;

        public String getForum_img() {
            return forum_img;
        }

        public String getForum_name() {
            return forum_name;
        }
    }
}
