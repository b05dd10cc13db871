/*
 * Dagger factory for SplashPresenter: each get() builds a new presenter from the provided BookApi,
 * then runs member injection on it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> membersInjector;

  private final Provider<BookApi> bookApiProvider;

  public SplashPresenter_Factory(
      MembersInjector<SplashPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public SplashPresenter get() {
    SplashPresenter instance = new SplashPresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the members injector and the BookApi provider in a new factory;
   * neither is used until get() is called.
   */
  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new SplashPresenter_Factory(membersInjector, bookApiProvider);
  }
}
