package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a SplashActivity2. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class SplashActivity2_MembersInjector
    implements MembersInjector<SplashActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SplashPresenter> mPresenterProvider;

  public SplashActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SplashPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SplashActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<SplashActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SplashPresenter> mPresenterProvider) {
    return new SplashActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
