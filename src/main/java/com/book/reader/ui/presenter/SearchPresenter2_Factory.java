/*
 * Dagger factory that builds a SearchPresenter2 from the provided BookApi and then runs member
 * injection on it; create wraps the two dependencies in a new factory.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter2_Factory implements Factory<SearchPresenter2> {
  private final MembersInjector<SearchPresenter2> membersInjector;

  private final Provider<BookApi> bookApiProvider;

  public SearchPresenter2_Factory(
      MembersInjector<SearchPresenter2> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public SearchPresenter2 get() {
    // Each get() pulls a BookApi from the provider and builds a new presenter, and injected
    // members are set only after the constructor returns.
    SearchPresenter2 instance = new SearchPresenter2(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SearchPresenter2> create(
      MembersInjector<SearchPresenter2> membersInjector, Provider<BookApi> bookApiProvider) {
    return new SearchPresenter2_Factory(membersInjector, bookApiProvider);
  }
}
