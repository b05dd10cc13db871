/*
 * Fetches books for a gender, type and selected item and delivers them as a list with an isEmpty
 * flag. A second callback reports load completion.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BooksByTag;

import java.util.List;

public interface BooksByTagContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getBooksByTag(String gender, String type, String selectItem);
    }
    interface View extends BaseContract.BaseView {
        void showBooksByTag(List<BooksByTag.TagBook> books, boolean isEmpty);
        /**
         * On completion the View gets an isEmpty flag and a URL string, separately from the book
         * list.
         */
        void onLoadComplete(boolean isEmpty, String url);
    }
}
