package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.ClassifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a ClassifyActivity. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class ClassifyActivity_MembersInjector
    implements MembersInjector<ClassifyActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ClassifyPresenter> mPresenterProvider;

  public ClassifyActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ClassifyPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ClassifyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ClassifyActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ClassifyPresenter> mPresenterProvider) {
    return new ClassifyActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
