package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookFontPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a BookFontActivity. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class BookFontActivity_MembersInjector
    implements MembersInjector<BookFontActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookFontPresenter> mPresenterProvider;

  public BookFontActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookFontPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BookFontActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<BookFontActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookFontPresenter> mPresenterProvider) {
    return new BookFontActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
