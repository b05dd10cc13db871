/*
 * Read-only sign-in result: an int code plus a MsgBean with the user's id, token, image, nickname
 * and sex, all strings. The code is 0 and msg is null until they are filled from outside the
 * class.
 */
package com.book.reader.bean;

public class UserInfo {
    private int code;
    private MsgBean msg;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String user_id;
        private String user_token;
        private String user_img;
        private String nickname;
        private String sex;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_token() {
            return user_token;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }
    }
}
