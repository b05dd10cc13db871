/*
 * Carries a book id and a progress message, both public fields set by the constructor.
 */
package com.book.reader.bean.support;

public class DownloadProgress {
    public String bookId;
    public String message;

    public DownloadProgress(String bookId, String message) {
        this.bookId = bookId;
        this.message = message;
    }
}
