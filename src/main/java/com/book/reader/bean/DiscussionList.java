/*
 * Outer class that only hosts the empty nested PostsBean type.
 */
package com.book.reader.bean;

public class DiscussionList {
    public static class PostsBean {
    }
}
