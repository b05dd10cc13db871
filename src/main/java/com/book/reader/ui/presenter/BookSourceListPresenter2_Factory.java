/*
 * Dagger factory that creates BookSourceListPresenter2 from a BookApi provider and then runs
 * member injection on each new instance.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookSourceListPresenter2_Factory implements Factory<BookSourceListPresenter2> {
  private final MembersInjector<BookSourceListPresenter2> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public BookSourceListPresenter2_Factory(
      MembersInjector<BookSourceListPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookSourceListPresenter2 get() {
    // Each get call constructs a new presenter from the provider's current BookApi before
    // injecting its members, so instances are not shared.
    BookSourceListPresenter2 instance = new BookSourceListPresenter2(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookSourceListPresenter2> create(
      MembersInjector<BookSourceListPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new BookSourceListPresenter2_Factory(membersInjector, bookApiProvider);
  }
}
