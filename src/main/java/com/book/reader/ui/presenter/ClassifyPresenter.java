/*
 * Fetches classification data for a ClassifyContract view. The request runs on an IO thread, and
 * its result or failure is delivered on the Android main thread to showClassify or showError.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Classifybean;
import com.book.reader.ui.contract.ClassifyContract;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassifyPresenter extends RxPresenter<ClassifyContract.View> implements ClassifyContract.Presenter<ClassifyContract.View> {
    private static final String TAG = "ClassifyPresenter";

    private BookApi bookApi;

    @Inject
    public ClassifyPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getClassify(String url, Map<String, String> map) {
        Subscription subscription = bookApi.getClassify(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Classifybean>() {
                    @Override
                    public void onNext(Classifybean data) {
                        // If the body is null or mView is null, nothing is shown and no error is
                        // reported.
                        if (null != data) {
                            if (mView != null) {
                                mView.showClassify(data);
                            }
                        }
                    }

                    // Completion triggers nothing; only onNext and onError touch the view.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The view is told first, and the throwable is only logged, so the view
                        // learns nothing about the cause of the failure.
                        if (mView != null) {
                            mView.showError();
                        }
                        Log.e(TAG, "onError: " + throwable);
                    }
                });
        // The subscription goes to the base presenter through addSubscrebe.
        addSubscrebe(subscription);
    }
}
