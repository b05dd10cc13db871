package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookDetailPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a SameRecommendActivity. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class SameRecommendActivity_MembersInjector
    implements MembersInjector<SameRecommendActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookDetailPresenter2> mPresenterProvider;

  public SameRecommendActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookDetailPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SameRecommendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<SameRecommendActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookDetailPresenter2> mPresenterProvider) {
    return new SameRecommendActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
