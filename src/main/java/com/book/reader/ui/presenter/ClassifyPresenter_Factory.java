/*
 * Supplies ClassifyPresenter instances to Dagger by pairing a provided BookApi with member
 * injection.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassifyPresenter_Factory implements Factory<ClassifyPresenter> {
  private final MembersInjector<ClassifyPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public ClassifyPresenter_Factory(
      MembersInjector<ClassifyPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public ClassifyPresenter get() {
    // A fresh presenter is built on each call, with its BookApi taken from the provider at that
    // moment.
    ClassifyPresenter instance = new ClassifyPresenter(bookApiProvider.get());
    // This must follow construction, because the members injector works on an existing object and
    // fills any injected fields or methods beyond the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassifyPresenter> create(
      MembersInjector<ClassifyPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new ClassifyPresenter_Factory(membersInjector, bookApiProvider);
  }
}
