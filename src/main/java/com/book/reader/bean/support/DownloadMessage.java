/*
 * Carries a book id, a message and a completion flag, all public fields set by the constructor.
 */
package com.book.reader.bean.support;

public class DownloadMessage {
    public String bookId;
    public String message;
    public boolean isComplete;

    public DownloadMessage(String bookId, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
    }
}
