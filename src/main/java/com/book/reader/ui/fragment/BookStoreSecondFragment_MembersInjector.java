/*
 * Fills a BookStoreSecondFragment's injected members: the BaseFragment injector runs first, then
 * the fragment's bookStorePresenter field gets a value from the provider. create is a static
 * shortcut for the constructor.
 */
package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.BookStorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookStoreSecondFragment_MembersInjector
    implements MembersInjector<BookStoreSecondFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<BookStorePresenter> bookStorePresenterProvider;

  public BookStoreSecondFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<BookStorePresenter> bookStorePresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.bookStorePresenterProvider = bookStorePresenterProvider;
  }

  @Override
  public void injectMembers(BookStoreSecondFragment instance) {
    // A null fragment is rejected before either collaborator runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injectMembers call, so whether two fragments share a
    // presenter depends on the provider's scope.
    instance.bookStorePresenter = bookStorePresenterProvider.get();
  }

  public static MembersInjector<BookStoreSecondFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<BookStorePresenter> bookStorePresenterProvider) {
    return new BookStoreSecondFragment_MembersInjector(
        supertypeInjector, bookStorePresenterProvider);
  }
}
