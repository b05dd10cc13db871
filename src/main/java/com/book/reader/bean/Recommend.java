/*
 * Hosts RecommendBooks, a serializable pair of public strings: an id and a title.
 */
package com.book.reader.bean;

import java.io.Serializable;

public class Recommend {
    public static class RecommendBooks implements Serializable {
        public String _id;
        public String title;
    }
}
