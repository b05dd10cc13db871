/*
 * Holds one public int theme, which is 0 until assigned.
 */
package com.book.reader.bean.support;

public class ReadTheme {
    public int theme;
}
