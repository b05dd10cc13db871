/*
 * Fills a BookShelfFragment's injected members: the BaseFragment injector runs first, then the
 * fragment's bookShelfPresenter field gets a value from the presenter provider. The constructor
 * and create only capture the two collaborators.
 */
package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.BookShelfPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookShelfFragment_MembersInjector
    implements MembersInjector<BookShelfFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<BookShelfPresenter> bookShelfPresenterProvider;

  public BookShelfFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<BookShelfPresenter> bookShelfPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.bookShelfPresenterProvider = bookShelfPresenterProvider;
  }

  @Override
  public void injectMembers(BookShelfFragment instance) {
    // A null target fails fast, before either collaborator is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first, so the subclass field is set on an instance whose inherited injection
    // has already run.
    supertypeInjector.injectMembers(instance);
    instance.bookShelfPresenter = bookShelfPresenterProvider.get();
  }

  public static MembersInjector<BookShelfFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<BookShelfPresenter> bookShelfPresenterProvider) {
    return new BookShelfFragment_MembersInjector(supertypeInjector, bookShelfPresenterProvider);
  }
}
