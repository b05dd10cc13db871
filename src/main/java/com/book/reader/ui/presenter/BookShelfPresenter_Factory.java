/*
 * Dagger factory that builds BookShelfPresenter from a BookApi provider and then runs member
 * injection on it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookShelfPresenter_Factory implements Factory<BookShelfPresenter> {
  private final MembersInjector<BookShelfPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public BookShelfPresenter_Factory(
      MembersInjector<BookShelfPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookShelfPresenter get() {
    // Each get call builds a new presenter with a fresh BookApi from the provider, and injects
    // members after construction.
    BookShelfPresenter instance = new BookShelfPresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookShelfPresenter> create(
      MembersInjector<BookShelfPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new BookShelfPresenter_Factory(membersInjector, bookApiProvider);
  }
}
