/*
 * Carries a book id and a message string, both public fields set by the constructor.
 */
package com.book.reader.bean.support;

public class AddBookShelfEvent {
    public String bookId;
    public String message;

    public AddBookShelfEvent(String bookId, String message) {
        this.bookId = bookId;
        this.message = message;
    }
}
