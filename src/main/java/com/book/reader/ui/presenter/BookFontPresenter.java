/*
 * Fetches the font catalogue and downloads font files. getFontList forwards the BookFontList from
 * the API to the view. downloadTypeFace fetches the raw response body for the given typeface,
 * hands its bytes to CacheManager under that same name, then notifies the view. Both requests run
 * on IO and deliver on the main thread, and failures are logged and call showError when a view is
 * attached. Subscriptions are registered with addSubscrebe.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.user.BookFontList;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.BookFontContract;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookFontPresenter extends RxPresenter<BookFontContract.View> implements BookFontContract.Presenter<BookFontContract.View> {
    private static final String TAG = "BookFontPresenter";
    private BookApi bookApi;

    @Inject
    public BookFontPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getFontList(String url, Map<String, String> map) {
        Subscription rxSubscription = bookApi.getFontList(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookFontList>() {
                    @Override
                    public void onNext(BookFontList data) {
                        if (data != null && mView != null) {
                            mView.showFontList(data);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    @Override
    public void downloadTypeFace(final String typeface) {
        Subscription rxSubscription = bookApi.downloadTypeFace(typeface)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody data) {
                        if (data != null && mView != null) {
                            try {
                                // bytes() reads the whole body into memory. An IOException from
                                // reading or saving is caught and logged here.
                                CacheManager.getInstance().saveTypeFaceFile(typeface, data.bytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Runs after the save attempt whether or not it threw, and only when a
                            // body arrived and a view is attached.
                            mView.showTypeFace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

}
