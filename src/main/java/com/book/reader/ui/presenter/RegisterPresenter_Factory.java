/*
 * Creates RegisterPresenter instances for Dagger from a BookApi provider and a members injector.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public RegisterPresenter_Factory(
      MembersInjector<RegisterPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Each get() builds a fresh presenter around the BookApi that the provider hands back.
    RegisterPresenter instance = new RegisterPresenter(bookApiProvider.get());
    // Member injection operates on the finished object, so it has to run after the constructor and
    // before the instance is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new RegisterPresenter_Factory(membersInjector, bookApiProvider);
  }
}
