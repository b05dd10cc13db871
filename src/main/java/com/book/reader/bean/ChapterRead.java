/*
 * Wraps one Chapter: its title, body text, int id and a flag for whether content is present. All
 * four are public and set together by its constructor.
 */
package com.book.reader.bean;

public class ChapterRead {
    public Chapter chapter;

    public static class Chapter {
        public String title;
        public String body;
        public int chapter_id;
        public boolean hasContent;

        public Chapter(String title, String body, int chapter_id, boolean hasContent) {
            this.title = title;
            this.body = body;
            this.chapter_id = chapter_id;
            this.hasContent = hasContent;
        }
    }
}
