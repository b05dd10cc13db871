package com.book.reader.view.readview;

/**
 * What opening or turning to a page gave, as PageFactory reports it to the read views.
 */
public enum BookStatus {
    LOAD_SUCCESS,
    NO_PRE_PAGE,
    NO_NEXT_PAGE,
    PRE_CHAPTER_LOAD_FAILURE,
    NEXT_CHAPTER_LOAD_FAILURE
}
