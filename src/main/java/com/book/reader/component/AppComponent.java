package com.book.reader.component;

import android.content.Context;

import com.book.reader.api.BookApi;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application-wide component the screen components depend on: one BookApi over one
 * OkHttpClient, and the application Context.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    Context getContext();

    BookApi getReaderApi();

}
