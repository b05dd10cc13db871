/*
 * Gives Dagger a way to build MainActivityPresenter2: a BookApi from the provider feeds the
 * constructor, and then the members injector completes the object.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityPresenter2_Factory implements Factory<MainActivityPresenter2> {
  private final MembersInjector<MainActivityPresenter2> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public MainActivityPresenter2_Factory(
      MembersInjector<MainActivityPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public MainActivityPresenter2 get() {
    // No instance is reused; each get() call constructs another presenter around the BookApi that
    // the provider returns.
    MainActivityPresenter2 instance = new MainActivityPresenter2(bookApiProvider.get());
    // This step needs the constructed object, so it follows the constructor call and fills any
    // injected members it has.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainActivityPresenter2> create(
      MembersInjector<MainActivityPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new MainActivityPresenter2_Factory(membersInjector, bookApiProvider);
  }
}
