/*
 * Builds BookDetailPresenter2 instances for Dagger. get() constructs a presenter with a BookApi
 * from the provider, then runs the members injector on it. The static create() supplies both
 * dependencies.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDetailPresenter2_Factory implements Factory<BookDetailPresenter2> {
  private final MembersInjector<BookDetailPresenter2> membersInjector;

  private final Provider<BookApi> bookApiProvider;

  public BookDetailPresenter2_Factory(
      MembersInjector<BookDetailPresenter2> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookDetailPresenter2 get() {
    // A new presenter is made on every get(), so scoping, if any, has to be applied elsewhere.
    BookDetailPresenter2 instance = new BookDetailPresenter2(bookApiProvider.get());
    // Members are injected after construction, so they are not yet set inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookDetailPresenter2> create(
      MembersInjector<BookDetailPresenter2> membersInjector, Provider<BookApi> bookApiProvider) {
    return new BookDetailPresenter2_Factory(membersInjector, bookApiProvider);
  }
}
