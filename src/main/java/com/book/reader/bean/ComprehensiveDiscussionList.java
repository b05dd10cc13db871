/*
 * Outer class hosting DataBean, one read-only discussion row. It holds the poster's image and
 * nickname, the message title, reply and like counts, and the time it was added. Every field is a
 * string with a getter only, the counts included.
 */
package com.book.reader.bean;

public class ComprehensiveDiscussionList {
    public static class DataBean {
        private String user_img;
        private String nickname;
        private String message_title;
        private String reply_num;
        private String likes_num;
        private String add_time;

        public String getUser_img() {
            return user_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMessage_title() {
            return message_title;
        }

        public String getReply_num() {
            return reply_num;
        }

        public String getLikes_num() {
            return likes_num;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
