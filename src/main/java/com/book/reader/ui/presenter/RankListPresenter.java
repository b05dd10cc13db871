/*
 * Loads rank-list data for a RankListContract view through the same getClassifySecond endpoint
 * used for second-level classification. The call runs on an IO thread and its results arrive on
 * the Android main thread. Errors reach the view as a numeric code rather than as the throwable.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.ui.contract.RankListContract;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankListPresenter extends RxPresenter<RankListContract.View> implements RankListContract.Presenter<RankListContract.View> {

    private BookApi bookApi;

    @Inject
    public RankListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getRankData(String url, Map<String, String> map) {
        Subscription subscription = bookApi.getClassifySecond(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassifySecondbean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("--", "--onError" + throwable.getMessage());
                        if (mView != null) {
                            // Only an HTTP 404 reported through Retrofit's HttpException yields
                            // showError(404). Anything else, such as an HTTP 500 or a connection
                            // failure with no HTTP response, yields showError(0).
                            if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                                mView.showError(404);
                            } else {
                                mView.showError(0);
                            }
                        }
                    }

                    @Override
                    public void onNext(ClassifySecondbean data) {
                        // If the data is null or no view is set, showRankData is skipped.
                        if (null != data) {
                            if (mView != null) {
                                mView.showRankData(data);
                            }
                        }
                    }
                });
        // The subscription is handed to the base presenter through addSubscrebe.
        addSubscrebe(subscription);
    }
}
