package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.PersonInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a PersonInfoActivity. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class PersonInfoActivity_MembersInjector
    implements MembersInjector<PersonInfoActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<PersonInfoPresenter> mPresenterProvider;

  public PersonInfoActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<PersonInfoPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<PersonInfoActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<PersonInfoPresenter> mPresenterProvider) {
    return new PersonInfoActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
