/*
 * Outer class that only hosts the empty nested Reviews type.
 */
package com.book.reader.bean;

public class HotReview {
    public static class Reviews {
    }
}
