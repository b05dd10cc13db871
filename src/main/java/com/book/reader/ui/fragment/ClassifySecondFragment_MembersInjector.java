package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.ClassifySecondPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a ClassifySecondFragment. BaseFragment's members are injected first,
 * then mPresenter.
 */
public final class ClassifySecondFragment_MembersInjector
    implements MembersInjector<ClassifySecondFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ClassifySecondPresenter> mPresenterProvider;

  public ClassifySecondFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ClassifySecondPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ClassifySecondFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ClassifySecondFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ClassifySecondPresenter> mPresenterProvider) {
    return new ClassifySecondFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
