/*
 * Builds BookStorePresenter instances for Dagger, taking a BookApi from its provider for each one.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookStorePresenter_Factory implements Factory<BookStorePresenter> {
  private final MembersInjector<BookStorePresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public BookStorePresenter_Factory(
      MembersInjector<BookStorePresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookStorePresenter get() {
    // Every get() call constructs a new presenter, and nothing in this factory caches it.
    BookStorePresenter instance = new BookStorePresenter(bookApiProvider.get());
    // Member injection runs after construction because it needs an existing instance, and it fills
    // any injected members that the constructor did not cover.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookStorePresenter> create(
      MembersInjector<BookStorePresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new BookStorePresenter_Factory(membersInjector, bookApiProvider);
  }
}
