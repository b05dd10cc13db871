/*
 * Dagger factory that builds BookReadPresenter3 from a Context provider and a BookApi provider,
 * then runs the members injector on the new instance.
 */
package com.book.reader.ui.presenter;

import android.content.Context;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookReadPresenter3_Factory implements Factory<BookReadPresenter3> {
  private final MembersInjector<BookReadPresenter3> membersInjector;
  private final Provider<Context> mContextProvider;
  private final Provider<BookApi> bookApiProvider;

  public BookReadPresenter3_Factory(
      MembersInjector<BookReadPresenter3> membersInjector,
      Provider<Context> mContextProvider,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.mContextProvider = mContextProvider;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookReadPresenter3 get() {
    // Each call to get creates a new presenter, taking fresh values from both providers; member
    // injection runs only after the constructor has finished.
    BookReadPresenter3 instance = new BookReadPresenter3(mContextProvider.get(), bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookReadPresenter3> create(
      MembersInjector<BookReadPresenter3> membersInjector,
      Provider<Context> mContextProvider,
      Provider<BookApi> bookApiProvider) {
    return new BookReadPresenter3_Factory(membersInjector, mContextProvider, bookApiProvider);
  }
}
