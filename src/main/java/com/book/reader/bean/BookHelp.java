/*
 * Declares a class with no members.
 */
package com.book.reader.bean;

public class BookHelp {
}
