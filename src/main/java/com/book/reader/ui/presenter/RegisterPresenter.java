/*
 * Submits a registration request built from url and map and reports the result to a
 * RegisterContract view. The call runs on an IO thread, and showRegisterInfo or showError runs on
 * the Android main thread.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.RegisterBean;
import com.book.reader.ui.contract.RegisterContract;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends RxPresenter<RegisterContract.View> implements RegisterContract.Presenter<RegisterContract.View> {
    private static final String TAG = "RegisterPresenter";

    private BookApi bookApi;

    @Inject
    public RegisterPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void register(String url, Map<String, String> map) {
        Subscription subscription = bookApi.register(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean data) {
                        // Only a non-null RegisterBean reaches the view, and only while mView is
                        // set.
                        if (null != data) {
                            if (mView != null) {
                                mView.showRegisterInfo(data);
                            }
                        }
                    }

                    // Completion does nothing; the view is updated only from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // showError receives no details, so the logged throwable below is the only
                        // record of the cause.
                        if (mView != null) {
                            mView.showError();
                        }
                        Log.e(TAG, "onError: " + throwable);
                    }
                });
        addSubscrebe(subscription);
    }
}
