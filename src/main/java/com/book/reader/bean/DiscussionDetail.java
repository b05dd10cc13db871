/*
 * Hosts GodListBean two levels deep, inside a DataBean that is otherwise empty. Each GodListBean
 * is a read-only reply: poster image, nickname, message text and like count, all strings with
 * getters only.
 */
package com.book.reader.bean;

public class DiscussionDetail {
    public static class DataBean {
        public static class GodListBean {
            private String user_img;
            private String nickname;
            private String message_content;
            private String likes_num;

            public String getUser_img() {
                return user_img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMessage_content() {
                return message_content;
            }

            public String getLikes_num() {
                return likes_num;
            }
        }
    }
}
