/*
 * Lists help posts for a book, sorted by the sort argument and paged by start and limit; the View
 * receives each page with an isEmpty flag.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookHelpList;

import java.util.List;

public interface BookHelpContract {
    interface View extends BaseContract.BaseView {
        void showBookHelpList(List<BookHelpList.HelpsBean> list, boolean isEmpty);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void getBookHelpList(String sort, String bookId, int start, int limit);
    }
}
