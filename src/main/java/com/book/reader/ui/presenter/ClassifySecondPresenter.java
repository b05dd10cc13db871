/*
 * Requests second-level classification data for a view. The call runs on an IO thread, and
 * showClassifySecond or showError is delivered on the Android main thread.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.ui.contract.ClassifySecondContract;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassifySecondPresenter extends RxPresenter<ClassifySecondContract.View> implements ClassifySecondContract.Presenter<ClassifySecondContract.View> {

    private BookApi bookApi;

    @Inject
    public ClassifySecondPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getClassifySecond(String url, Map<String, String> map) {

        // A null or empty url returns at once without any request, so the view receives neither
        // data nor an error call.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Subscription subscription = bookApi.getClassifySecond(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassifySecondbean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the message is logged, and it may be null for some throwables.
                        Log.i("--", "--onError" + throwable.getMessage());
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(ClassifySecondbean data) {
                        // Null data is ignored silently, and so is any result that arrives while
                        // mView is null.
                        if (null != data) {
                            if (mView != null) {
                                mView.showClassifySecond(data);
                            }
                        }
                    }
                });
        // Only a request that was actually started reaches this point, where it is registered with
        // the base presenter.
        addSubscrebe(subscription);
    }
}
