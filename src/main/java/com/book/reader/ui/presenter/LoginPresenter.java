/*
 * Sends a login request and routes the outcome to a LoginContract view, with every callback on the
 * Android main thread. A UserInfo result goes to showLoginInfo. A failure may first raise a toast
 * built from the error, then ends in showError whenever mView is set.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.UserInfo;
import com.book.reader.ui.contract.LoginContract;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter<LoginContract.View> {
    private static final String TAG = "LoginPresenter";

    private BookApi bookApi;

    @Inject
    public LoginPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void login(String url, Map<String, String> map) {
        Subscription subscription = bookApi.login(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onNext(UserInfo data) {
                        if (null != data) {
                            if (mView != null) {
                                mView.showLoginInfo(data);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: " + throwable);
                        // The toast logic is wrapped so that a parse failure, or any other
                        // exception here, is dropped and the view still gets showError.
                        try {
                            // A JsonIOException with a non-empty message is treated as possibly
                            // carrying a JSON body. Its message is parsed, and only a JSON object
                            // is mapped to Basebean so that its msg can be toasted.
                            if (throwable instanceof JsonIOException && !TextUtils.isEmpty(throwable.getMessage())) {
                                JsonElement je = new JsonParser().parse(throwable.getMessage());
                                if (je.isJsonObject()) {
                                    Basebean bean = GsonUtils.GsonToBean(throwable.getMessage(), Basebean.class);
                                    ToastUtils.showSingleLongToast(bean.getMsg());
                                }
                            }
                            // The text match catches java.net exceptions by class name. For
                            // example, a java.net.SocketTimeoutException prints with that name,
                            // contains "java.net", and gets the fixed network toast.
                            if (throwable.toString().contains("java.net")) {
                                ToastUtils.showSingleLongToast("网络错误，请检查网络设置");
                            }
                        } catch (Exception e) {
                        }
                        if (mView != null) {
                            mView.showError();
                        }
                    }
                });
        addSubscrebe(subscription);
    }
}
