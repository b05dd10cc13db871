package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookReadPresenter3;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a ReadActivity3. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class ReadActivity3_MembersInjector
    implements MembersInjector<ReadActivity3> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookReadPresenter3> mPresenterProvider;

  public ReadActivity3_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookReadPresenter3> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ReadActivity3 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ReadActivity3> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookReadPresenter3> mPresenterProvider) {
    return new ReadActivity3_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
