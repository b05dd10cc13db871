/*
 * Builds PersonInfoPresenter instances for Dagger, drawing a BookApi from its provider for each
 * one.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonInfoPresenter_Factory implements Factory<PersonInfoPresenter> {
  private final MembersInjector<PersonInfoPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public PersonInfoPresenter_Factory(
      MembersInjector<PersonInfoPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public PersonInfoPresenter get() {
    // Every get() call returns a newly constructed presenter; this factory keeps no instance.
    PersonInfoPresenter instance = new PersonInfoPresenter(bookApiProvider.get());
    // Members can only be injected into an object that exists, so this runs after the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PersonInfoPresenter> create(
      MembersInjector<PersonInfoPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new PersonInfoPresenter_Factory(membersInjector, bookApiProvider);
  }
}
