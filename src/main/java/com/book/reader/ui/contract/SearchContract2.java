/*
 * Pairs the search screen's view and presenter: getHotSearch and search each take a url and a
 * parameter map. Their results go to showHotSearch and showSeachResult, and netError receives an
 * int load type.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.HotSearch;
import com.book.reader.bean.SearchResust;

import java.util.Map;

public interface SearchContract2 {
    interface View extends BaseContract.BaseView {
        void showHotSearch(HotSearch data);

        void showSeachResult(SearchResust data);

        void netError(int Loadtype);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getHotSearch(String url, Map<String, String> map);

        void search(String url, Map<String, String> map);
    }
}
