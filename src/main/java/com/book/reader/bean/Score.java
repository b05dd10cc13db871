/*
 * Extends Basebean with a DataBean that holds a single book score, kept as a string.
 */
package com.book.reader.bean;

public class Score extends Basebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_score;

        public String getBook_score() {
            return book_score;
        }
    }
}
