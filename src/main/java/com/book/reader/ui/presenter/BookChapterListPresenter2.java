/*
 * Loads a book's chapter list by showing the cached copy first and then the network copy. A
 * BookChapterList3 stored in ACache under bookId is shown at once. The API request then runs on
 * the IO scheduler and delivers on the main thread, where the result is shown and written back to
 * the cache under the same key. When the request fails, the cached copy is shown again if there is
 * one, otherwise the view's error state. The subscription is registered through RxPresenter's
 * addSubscrebe, and every view call first checks that mView is attached.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.ReaderApplication;
import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.ui.contract.BookChapterListContract3;
import com.book.reader.utils.ACache;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookChapterListPresenter2 extends RxPresenter<BookChapterListContract3.View> implements BookChapterListContract3.Presenter<BookChapterListContract3.View> {
    private static final String TAG = "BookChapterListPresenter2";
    private BookApi bookApi;

    @Inject
    public BookChapterListPresenter2(BookApi bookApi) {
        this.bookApi = bookApi;
    }

        @Override
        public void getChapterList(String url, Map<String, String> map, final String bookId) {
            // On a cache hit the view receives showChapterList twice: first the cached list, then
            // the fresh one when it arrives.
            if (ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId) != null && mView != null) {
                try {
                    // The cast sits inside the try, so a cached object of another type is caught
                    // and logged, and the network request below still runs.
                    BookChapterList3 bookChapterList2 = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId);
                    mView.showChapterList(bookChapterList2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The request is sent even after a cache hit, so the cached list is only a placeholder
            // until fresh data arrives.
            Subscription rxSubscription = bookApi.getChapterList(url,map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookChapterList3>() {
                        @Override
                        public void onNext(BookChapterList3 data) {
                            if (data != null && mView != null) {
                                mView.showChapterList(data);
                                // Writes the cache after showing the list. The next call with the
                                // same bookId shows this list first and falls back to it on
                                // errors.
                                ACache.get(ReaderApplication.getsInstance()).put(bookId, data);
                            }
                        }
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: " + e);
                            // With no view attached, the failure is only logged.
                            if (mView != null){
                                if (ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId) != null && mView != null) {
                                    try {
                                        BookChapterList3 bookChapterList2 = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId);
                                        mView.showChapterList(bookChapterList2);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                else if (mView != null) {
                                    // Reached only when nothing is cached for bookId, so the error
                                    // state never replaces a list already shown from the cache.
                                    mView.showError();
                                }
                            }
                        }
                    });
            addSubscrebe(rxSubscription);
        }

}
