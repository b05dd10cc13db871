/*
 * Supplies RankListPresenter objects to Dagger by combining a provided BookApi with member
 * injection.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankListPresenter_Factory implements Factory<RankListPresenter> {
  private final MembersInjector<RankListPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public RankListPresenter_Factory(
      MembersInjector<RankListPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public RankListPresenter get() {
    // A new presenter is created on each call, using whatever BookApi the provider returns at that
    // moment.
    RankListPresenter instance = new RankListPresenter(bookApiProvider.get());
    // The instance has to exist before member injection, which fills any injected members left
    // after construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RankListPresenter> create(
      MembersInjector<RankListPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new RankListPresenter_Factory(membersInjector, bookApiProvider);
  }
}
