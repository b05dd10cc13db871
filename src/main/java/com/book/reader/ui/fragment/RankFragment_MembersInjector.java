package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.RankListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a RankFragment. BaseFragment's members are injected first,
 * then mPresenter.
 */
public final class RankFragment_MembersInjector
    implements MembersInjector<RankFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<RankListPresenter> mPresenterProvider;

  public RankFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<RankListPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RankFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<RankFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<RankListPresenter> mPresenterProvider) {
    return new RankFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
