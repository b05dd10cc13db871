package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookChapterListPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a BookChapterListActivity2. BaseActivity's members are injected first,
 * then mPresenter.
 */
public final class BookChapterListActivity2_MembersInjector
    implements MembersInjector<BookChapterListActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookChapterListPresenter2> mPresenterProvider;

  public BookChapterListActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookChapterListPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BookChapterListActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One get() per injectMembers call, so each injection gets the presenter its provider makes.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<BookChapterListActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookChapterListPresenter2> mPresenterProvider) {
    return new BookChapterListActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
