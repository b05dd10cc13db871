/*
 * Fetches the ad-token data for the splash screen and passes it to the view, using a dedicated
 * BookApi built on a short-timeout OkHttp client. The request runs on an IO thread and results
 * arrive on the main thread. The view gets the data on success and null on error, and the
 * Subscription is registered with the RxPresenter base. A static helper also guesses a string's
 * charset through encode/decode round trips.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.api.support.CookieJarImpl;
import com.book.reader.api.support.HeaderInterceptor;
import com.book.reader.api.support.Logger;
import com.book.reader.api.support.LoggingInterceptor;
import com.book.reader.base.RxPresenter;
import com.book.reader.db.ADTokenData;
import com.book.reader.ui.contract.SplashContract;
import com.book.reader.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends RxPresenter<SplashContract.View> implements SplashContract.Presenter<SplashContract.View> {

    private static final String TAG = "SplashPresenter";

    private BookApi bookApi;

    @Inject
    public SplashPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }


    @Override
    public void getAppToken() {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor(new Logger());
        httpLoggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        // Connect, read and write are each capped at 2 seconds with no retry on connection
        // failure, so a slow or unreachable server fails fast into onError, which hands the view
        // null. Interceptors run in the order added, so the logger sees requests after
        // HeaderInterceptor.
        httpClientBuilder.connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new HeaderInterceptor())
                .cookieJar(new CookieJarImpl())
                .addInterceptor(httpLoggingInterceptor);

        OkHttpClient okHttpClient = httpClientBuilder.build();

        BookApi tokenApi = new BookApi(okHttpClient);
        Subscription rxSubscription = tokenApi.getAdver()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ADTokenData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                         mView.showAppToken(null);
                        Log.e(TAG, "splash onError: "+e);
                    }

                    @Override
                    public void onNext(ADTokenData data) {
                        LogUtils.i("BookReader",data.toString());
                        if (data!=null&&mView!=null){
                            mView.showAppToken(data);
                        }
                    }
                });

        addSubscrebe(rxSubscription);



    }


    /**
     * Tries every encode/decode pair from the list (64 pairs) and returns the first encode charset
     * whose round trip reproduces str, or "not" when none does. For "abc" the first pair, UTF-8 to
     * UTF-8, already matches, so "UTF-8" is returned. An unsupported charset name or a null str
     * throws inside the try, is logged and is skipped.
     */
    public static String getEncoding(String str) {
        String[] charsets = new String[]{"UTF-8","ISO-8859-1","GB2312", "GBK", "GB18030", "Big5", "Unicode", "ASCII"};
        for (int i = 0; i < charsets.length; i++) {
            for (int j = 0; j < charsets.length; j++) {
                try {
                    LogUtils.i("--","--encode:"+new String(str.getBytes(charsets[i]), charsets[j]));
                    if (str.equals(new String(str.getBytes(charsets[i]), charsets[j]))) {
                        return charsets[i];
                    }
                } catch (Exception ex) {
                    LogUtils.i("--","--ex"+ex);
                }
            }
        }
        return "not";
    }


}
