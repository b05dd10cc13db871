package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.MainActivityPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a MainActivity2. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class MainActivity2_MembersInjector
    implements MembersInjector<MainActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MainActivityPresenter2> mPresenterProvider;

  public MainActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainActivityPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(MainActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<MainActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainActivityPresenter2> mPresenterProvider) {
    return new MainActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
