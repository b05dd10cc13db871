/*
 * Builds BookFontPresenter instances for Dagger. get() creates a presenter with a BookApi from the
 * provider, then has the members injector fill its injected members. The static create() pairs the
 * two dependencies.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookFontPresenter_Factory implements Factory<BookFontPresenter> {
  private final MembersInjector<BookFontPresenter> membersInjector;

  private final Provider<BookApi> bookApiProvider;

  public BookFontPresenter_Factory(
      MembersInjector<BookFontPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookFontPresenter get() {
    // Every get() returns a new presenter with its own BookApi lookup.
    BookFontPresenter instance = new BookFontPresenter(bookApiProvider.get());
    // Members injection follows construction, so injected members are unset during the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookFontPresenter> create(
      MembersInjector<BookFontPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new BookFontPresenter_Factory(membersInjector, bookApiProvider);
  }
}
