/*
 * Creates ClassifySecondPresenter objects for Dagger from a BookApi provider and a members
 * injector.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassifySecondPresenter_Factory implements Factory<ClassifySecondPresenter> {
  private final MembersInjector<ClassifySecondPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public ClassifySecondPresenter_Factory(
      MembersInjector<ClassifySecondPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public ClassifySecondPresenter get() {
    // Each get() asks the provider for a BookApi and passes it to the presenter's injected
    // constructor, so every call yields a new presenter.
    ClassifySecondPresenter instance = new ClassifySecondPresenter(bookApiProvider.get());
    // The members injector needs the finished instance, so it runs only after the constructor has
    // returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassifySecondPresenter> create(
      MembersInjector<ClassifySecondPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new ClassifySecondPresenter_Factory(membersInjector, bookApiProvider);
  }
}
