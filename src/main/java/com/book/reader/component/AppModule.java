/*
 * Dagger module for the app scope. It keeps the Context given to its constructor and provides that
 * Context, one OkHttpClient and the BookApi built from that client, each as a singleton within the
 * component. The client uses a 10-second connect timeout and a 20-second read timeout, and it
 * retries on connection failure.
 */
package com.book.reader.component;

import android.content.Context;

import com.book.reader.api.BookApi;
import com.book.reader.api.support.CookieJarImpl;
import com.book.reader.api.support.HeaderInterceptor;
import com.book.reader.api.support.Logger;
import com.book.reader.api.support.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

/**
 * Provides the application Context and the one OkHttpClient (with the api.support header
 * interceptor, cookie jar and logging) that the app's BookApi is built on.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        LoggingInterceptor logging = new LoggingInterceptor(new Logger());
        logging.setLevel(LoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added. HeaderInterceptor's changes
        // are therefore in place before the body-level logger prints each request.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor())
                .cookieJar(new CookieJarImpl())
                .addInterceptor(logging)
                .build();
    }

    @Provides
    @Singleton
    public BookApi provideReaderApi(OkHttpClient okHttpClient) {
        // The injected client is handed to BookApi.getInstance, so the API uses this client's
        // timeouts, cookie jar and interceptors.
        return BookApi.getInstance(okHttpClient);
    }
}
