/*
 * Requests the sources for a book, given a view string and the book, and hands them to the View as
 * a list. The presenter is bound to this file's View type.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookSource;

import java.util.List;

public interface BookSourceContract {

    interface View extends BaseContract.BaseView{
        void showBookSource(List<BookSource> books);
    }
    interface Presenter extends BaseContract.BasePresenter<View> {
        void getBookSource(String view, String book);
    }
}
