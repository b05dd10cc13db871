/*
 * Loads book-store data for a view and keeps a JSON copy of each successful result, keyed by
 * childurl, so that a failed request can fall back to it. The request runs on an IO thread, and
 * its callbacks arrive on the Android main thread.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.BookStore;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.BookStoreContract;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookStorePresenter extends RxPresenter<BookStoreContract.View> implements BookStoreContract.Presenter<BookStoreContract.View> {
    private BookApi bookApi;

    @Inject
    public BookStorePresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * url and map go to the request, while childurl is used only as the cache key, so calls that
     * share a childurl write and read the same cache entry.
     */
    @Override
    public void getCityStore(String url, Map<String, String> map, final String childurl) {
        Subscription subscription = bookApi.getBookStore(url, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookStore>() {
            @Override
            public void onCompleted() {
                LogUtils.i("--onCompleted:");
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e("getBookHelpList:" + throwable.toString());
                LogUtils.i("--onError:" + throwable.toString());
                if (mView != null) {
                    // A null or empty cached string means no earlier success for this key, so the
                    // error state is shown instead.
                    if (!TextUtils.isEmpty(CacheManager.getInstance().getBookCityData(childurl))) {
                        mView.showCityStore(GsonUtils.GsonToBean(CacheManager.getInstance().getBookCityData(childurl), BookStore.class));
                    } else {
                        mView.showError();
                    }
                }
            }

            @Override
            public void onNext(BookStore data) {
                LogUtils.i("--onNext:");
                mView.showCityStore(data);
                // Each success replaces the cached JSON for childurl.
                CacheManager.getInstance().saveBookCityData(childurl, GsonUtils.GsonToString(data));
                LogUtils.i("--onNext:" + data);
            }
        });
        // The subscription is handed to the base presenter through addSubscrebe.
        addSubscrebe(subscription);
    }
}
