/*
 * Holds the download progress of one book: its id and title, chapter and downloaded counts, a
 * download state, a checked flag and an optional chapter list. The counts and state are strings
 * that default to "0", and the no-argument constructor keeps those defaults. Neither constructor
 * sets bookChapterList, so it stays null until setBookChapterList is called.
 */
package com.book.reader.db;

import com.book.reader.bean.BookChapterList2;

public class BookDownLoadInfo {
    /**
     * Boxed, so the id can be null, unlike a primitive long.
     */
    private Long id;
    private String book_id;
    private String book_title;
    private String chapter_count = "0";
    private String downloaded_count = "0";
    private BookChapterList2 bookChapterList;
    private String download_state = "0";
    private boolean is_checked = false;

    public BookDownLoadInfo() {

    }

    /**
     * Every argument is assigned exactly as given, so passing null for a count or the state
     * replaces its "0" default with null.
     */
    public BookDownLoadInfo(Long id, String book_id, String book_title, String chapter_count, String downloaded_count, String download_state, boolean is_checked) {
        this.id = id;
        this.book_id = book_id;
        this.book_title = book_title;
        this.chapter_count = chapter_count;
        this.downloaded_count = downloaded_count;
        this.download_state = download_state;
        this.is_checked = is_checked;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    /**
     * Reads the same field as getIs_checked below, so the two always return the same value.
     */
    public boolean is_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public String getDownloaded_count() {
        return downloaded_count;
    }

    public void setDownloaded_count(String downloaded_count) {
        this.downloaded_count = downloaded_count;
    }
    public String getDownload_state() {
        return download_state;
    }

    public void setDownload_state(String download_state) {
        this.download_state = download_state;
    }
    public BookChapterList2 getBookChapterList() {
        return bookChapterList;
    }

    public void setBookChapterList(BookChapterList2 bookChapterList) {
        this.bookChapterList = bookChapterList;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A second getter for is_checked; it matches is_checked() above.
     */
    public boolean getIs_checked() {
        return this.is_checked;
    }
}
