package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookSourceListPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a BookSourceListActivity2. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class BookSourceListActivity2_MembersInjector
    implements MembersInjector<BookSourceListActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookSourceListPresenter2> mPresenterProvider;

  public BookSourceListActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookSourceListPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BookSourceListActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<BookSourceListActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookSourceListPresenter2> mPresenterProvider) {
    return new BookSourceListActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
