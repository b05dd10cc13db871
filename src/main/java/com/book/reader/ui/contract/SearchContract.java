/*
 * Backs a search screen with three independent requests, for autocomplete, hot words and results.
 * Each one has its own View callback.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.SearchDetail;

import java.util.List;

public interface SearchContract {
    interface View extends BaseContract.BaseView{
        void showAutoCompleteList(List<String> books);
        void showHotWordList(List<String> hotWords);
        void showSearchResultList(List<SearchDetail.SearchBooks> searchBooks);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getAutoCompleteList(String book);
        /**
         * Takes no input, unlike the other two requests, which both use the typed book string.
         */
        void getHotWordList();
        void getSearchResultList(String book);
    }
}
