package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookDetailPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a BookDetailActivity2. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class BookDetailActivity2_MembersInjector
    implements MembersInjector<BookDetailActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookDetailPresenter2> mPresenterProvider;

  public BookDetailActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookDetailPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BookDetailActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<BookDetailActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookDetailPresenter2> mPresenterProvider) {
    return new BookDetailActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
