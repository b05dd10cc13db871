/*
 * Builds BookChapterListPresenter2 instances for Dagger. Each get() takes a BookApi from the
 * provider, constructs a new presenter, then lets the members injector fill its injected members
 * before returning it. The static create() wires both dependencies.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookChapterListPresenter2_Factory implements Factory<BookChapterListPresenter2> {
  private final MembersInjector<BookChapterListPresenter2> membersInjector;

  private final Provider<BookApi> bookApiProvider;

  public BookChapterListPresenter2_Factory(
      MembersInjector<BookChapterListPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookChapterListPresenter2 get() {
    // Each call builds a new presenter; nothing is cached here.
    BookChapterListPresenter2 instance = new BookChapterListPresenter2(bookApiProvider.get());
    // Members are injected after construction, so the constructor cannot rely on them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookChapterListPresenter2> create(
      MembersInjector<BookChapterListPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new BookChapterListPresenter2_Factory(membersInjector, bookApiProvider);
  }
}
