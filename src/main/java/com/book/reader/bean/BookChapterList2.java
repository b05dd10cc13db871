/*
 * Declares a class with no fields or methods.
 */
package com.book.reader.bean;

public class BookChapterList2 {
}
