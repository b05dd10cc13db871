package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookReadPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a ReadActivity2. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class ReadActivity2_MembersInjector
    implements MembersInjector<ReadActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookReadPresenter2> mPresenterProvider;

  public ReadActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookReadPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ReadActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ReadActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookReadPresenter2> mPresenterProvider) {
    return new ReadActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
