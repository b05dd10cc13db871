/*
 * Dagger factory that builds BookReadPresenter2 from a Context provider and a BookApi provider,
 * then runs the members injector on the new instance.
 */
package com.book.reader.ui.presenter;

import android.content.Context;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookReadPresenter2_Factory implements Factory<BookReadPresenter2> {
  private final MembersInjector<BookReadPresenter2> membersInjector;
  private final Provider<Context> mContextProvider;
  private final Provider<BookApi> bookApiProvider;

  public BookReadPresenter2_Factory(
      MembersInjector<BookReadPresenter2> membersInjector,
      Provider<Context> mContextProvider,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.mContextProvider = mContextProvider;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookReadPresenter2 get() {
    // Each call to get creates a new presenter, taking fresh values from both providers; member
    // injection runs only after the constructor has finished.
    BookReadPresenter2 instance = new BookReadPresenter2(mContextProvider.get(), bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookReadPresenter2> create(
      MembersInjector<BookReadPresenter2> membersInjector,
      Provider<Context> mContextProvider,
      Provider<BookApi> bookApiProvider) {
    return new BookReadPresenter2_Factory(membersInjector, mContextProvider, bookApiProvider);
  }
}
