package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.SearchPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a SearchActivity2. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class SearchActivity2_MembersInjector
    implements MembersInjector<SearchActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SearchPresenter2> mPresenterProvider;

  public SearchActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SearchPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SearchActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<SearchActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SearchPresenter2> mPresenterProvider) {
    return new SearchActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
