/*
 * Read-only category tree: one DataBean that holds a boy list and a girl list of category entries.
 * GirlBean extends BoyBean and adds nothing, so both lists carry the same fields and code written
 * for a BoyBean works on either one.
 */
package com.book.reader.bean;

import java.util.List;

public class Classifybean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BoyBean> boy;
        private List<GirlBean> girl;

        public List<BoyBean> getBoy() {
            return boy;
        }

        public List<GirlBean> getGirl() {
            return girl;
        }

        public static class BoyBean {
            private String type_id;
            private String type_name;
            private String show_label;
            private String books_num;
            /**
             * img_id is the only field with a setter. It is an int that starts at 0 and can be
             * assigned after the entry exists.
             */
            private int img_id;

            public String getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getShow_label() {
                return show_label;
            }

            public String getBooks_num() {
                return books_num;
            }

            public int getImg_id() {
                return img_id;
            }

            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }
        }

        public static class GirlBean extends BoyBean {
        }
    }
}
