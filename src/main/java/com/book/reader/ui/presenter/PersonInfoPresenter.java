/*
 * Uploads a profile edit for a PersonInfoContract view. A photo part plus uid, nickname and sex
 * bodies go to BookApi.userEdit on an IO thread, and the returned UserInfo or the failure comes
 * back on the Android main thread.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.UserInfo;
import com.book.reader.ui.contract.PersonInfoContract;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonInfoPresenter extends RxPresenter<PersonInfoContract.View> implements PersonInfoContract.Presenter<PersonInfoContract.View> {

    private static final String TAG = "PersonInfoPresenter";

    private BookApi bookApi;

    @Inject
    public PersonInfoPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * The request parts are passed through unchanged, so building them, including the multipart
     * photo part, is left to the caller.
     */
    @Override
    public void userEdit(MultipartBody.Part photo, RequestBody uid, RequestBody nickname, RequestBody sex) {
        Subscription subscription = bookApi.userEdit(photo, uid, nickname, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onNext(UserInfo data) {
                        // A null response or a null mView leaves the screen untouched.
                        if (null != data) {
                            if (mView != null) {
                                mView.showEditRsult(data);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The failure is logged before the view is told, and the view learns only
                        // that an error happened, not which one.
                        Log.e(TAG, "onError: " + throwable);
                        if (mView != null) {
                            mView.showError();
                        }
                    }
                });
        addSubscrebe(subscription);
    }
}
