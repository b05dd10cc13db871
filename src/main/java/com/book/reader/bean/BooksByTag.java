/*
 * Outer class that only hosts the empty nested TagBook type.
 */
package com.book.reader.bean;

public class BooksByTag {
    public static class TagBook {
    }
}
