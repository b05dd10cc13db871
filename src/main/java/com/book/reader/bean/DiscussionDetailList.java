/*
 * Outer class hosting DataBean, one read-only reply row. It holds the poster's image and nickname,
 * the message status, the message text, the name replied to and the time added. All six are
 * strings exposed by getters only, so the status is text and is not parsed.
 */
package com.book.reader.bean;

public class DiscussionDetailList {
    public static class DataBean {
        private String user_img;
        private String nickname;
        private String message_status;
        private String message_content;
        private String reply_name;
        private String add_time;

        public String getUser_img() {
            return user_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMessage_status() {
            return message_status;
        }

        public String getMessage_content() {
            return message_content;
        }

        public String getReply_name() {
            return reply_name;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
