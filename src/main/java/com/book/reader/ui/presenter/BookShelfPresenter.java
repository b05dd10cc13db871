/*
 * Syncs, refreshes and deletes the bookshelf through the injected BookApi, each as an Rx chain
 * that does the network work on an IO thread and delivers callbacks on the main thread. Sync and
 * refresh results go to different view callbacks but share the same error path, which calls
 * showError. Delete reports nothing to the view, and every view call is skipped when mView is
 * null.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.BookShelfSync;
import com.book.reader.ui.contract.BookShelfContract;
import com.book.reader.utils.LogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookShelfPresenter extends RxPresenter<BookShelfContract.View> implements
        BookShelfContract.Presenter<BookShelfContract.View> {

    private BookApi bookApi;

    @Inject
    public BookShelfPresenter(BookApi bookApi) {

        this.bookApi = bookApi;
    }

    /**
     * A successful sync hands the response to syncBookShelfCompleted; a failure logs the message
     * and calls showError.
     */
    @Override
    public void syncBookShelf(String url, Map<String, String> map) {
        Subscription rxSubscription = bookApi.syncBookShelf(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookShelfSync>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("--", "--onError" + e.getMessage());
                        if(mView != null){
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BookShelfSync bookShelfSync) {
                        if (mView != null) {
                            mView.syncBookShelfCompleted(bookShelfSync);
                        }

                    }
                });
        addSubscrebe(rxSubscription);

    }

    /**
     * Same flow as the sync, except a successful result goes to showRefresh, so the view can tell
     * a refresh from a sync.
     */
    @Override
    public void refreshBookShelf(String url, Map<String, String> map) {
        Subscription rxSubscription = bookApi.refreshBookShelf(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookShelfSync>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.i("--", "--onError" + e.getMessage());
                        if(mView != null){
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BookShelfSync bookShelfSync) {
                        if (mView != null) {
                            mView.showRefresh(bookShelfSync);
                        }
                    }
                });
        addSubscrebe(rxSubscription);

    }

    /**
     * The response body is ignored and failures are only logged, so the view never learns whether
     * the delete succeeded.
     */
    @Override
    public void deleteBoookShelf(String url, Map<String, String> map) {
        Subscription rxSubscription = bookApi.deleteBoookShelf(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String data) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++" + e.toString());
                    }
                });
        addSubscrebe(rxSubscription);
    }

}
