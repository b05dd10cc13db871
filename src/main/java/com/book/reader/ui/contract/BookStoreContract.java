package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookStore;

import java.util.Map;

public interface BookStoreContract {
    interface View extends BaseContract.BaseView {
        void showCityStore(BookStore mPostResult);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * The cache key is passed separately from the request map.
         */
        void getCityStore(String url, Map<String, String> maps, String cacheKey);
    }
}
