/*
 * Searches books by an author string and hands the matching tagged books to the View as a list;
 * the presenter is bound to this View type.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BooksByTag;

import java.util.List;

public interface SearchByAuthorContract {
    interface View extends BaseContract.BaseView{
        void showSearchResultList(List<BooksByTag.TagBook> tagBook);
    }
    interface Presenter extends BaseContract.BasePresenter<View> {
        void getSearchResultList(String author);
    }
}
