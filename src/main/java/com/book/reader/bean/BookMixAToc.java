/*
 * Only the innermost Chapters type has content: a public, mutable id, title and link, all
 * Java-serializable. It has an empty constructor and one that sets all three fields.
 */
package com.book.reader.bean;

import java.io.Serializable;

public class BookMixAToc {
    public static class mixToc {
        public static class Chapters implements Serializable {
            public String id;
            public String title;
            public String link;

            public Chapters() {
            }

            public Chapters(String id, String title, String link) {
                this.id = id;
                this.title = title;
                this.link = link;
            }
        }
    }
}
