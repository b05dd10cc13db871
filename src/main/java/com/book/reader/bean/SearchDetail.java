/*
 * Outer class that only hosts the empty nested SearchBooks type.
 */
package com.book.reader.bean;

public class SearchDetail {
    public static class SearchBooks {
    }
}
