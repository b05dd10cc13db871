/*
 * Implements MainComponent by wiring each screen's presenter to the BookApi exposed by the
 * AppComponent handed to the Builder. Construction runs builder(), then appComponent(...), then
 * build(); build calls initialize once, which creates the API provider first, then each presenter
 * provider, then the members injector that reads it. All providers and injectors sit in fields of
 * the component instance and are shared by every inject call made on it. Each inject method passes
 * its argument to the matching injector and returns that same object, and four targets get a no-op
 * instead.
 */
package com.book.reader.component;

import com.book.reader.api.BookApi;
import com.book.reader.ui.activity.BookChapterListActivity2;
import com.book.reader.ui.activity.BookChapterListActivity2_MembersInjector;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.BookDetailActivity2_MembersInjector;
import com.book.reader.ui.activity.BookDownLoadListActivity;
import com.book.reader.ui.activity.BookFontActivity;
import com.book.reader.ui.activity.BookFontActivity_MembersInjector;
import com.book.reader.ui.activity.BookMoreSetActivity;
import com.book.reader.ui.activity.BookSourceListActivity2;
import com.book.reader.ui.activity.BookSourceListActivity2_MembersInjector;
import com.book.reader.ui.activity.ClassifyActivity;
import com.book.reader.ui.activity.ClassifyActivity_MembersInjector;
import com.book.reader.ui.activity.ClassifyFourListActivity;
import com.book.reader.ui.activity.ClassifyFourListActivity_MembersInjector;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.LoginActivity_MembersInjector;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.MainActivity2_MembersInjector;
import com.book.reader.ui.activity.PersonInfoActivity;
import com.book.reader.ui.activity.PersonInfoActivity_MembersInjector;
import com.book.reader.ui.activity.RegisterActivity;
import com.book.reader.ui.activity.RegisterActivity_MembersInjector;
import com.book.reader.ui.activity.SameRecommendActivity;
import com.book.reader.ui.activity.SameRecommendActivity_MembersInjector;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.activity.SearchActivity2_MembersInjector;
import com.book.reader.ui.activity.SplashActivity2;
import com.book.reader.ui.activity.SplashActivity2_MembersInjector;
import com.book.reader.ui.activity.WebActivity;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.ui.fragment.BookShelfFragment_MembersInjector;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.ui.fragment.BookStoreSecondFragment;
import com.book.reader.ui.fragment.BookStoreSecondFragment_MembersInjector;
import com.book.reader.ui.fragment.ClassifySecondFragment;
import com.book.reader.ui.fragment.ClassifySecondFragment_MembersInjector;
import com.book.reader.ui.fragment.RankFragment;
import com.book.reader.ui.fragment.RankFragment_MembersInjector;
import com.book.reader.ui.presenter.BookChapterListPresenter2;
import com.book.reader.ui.presenter.BookChapterListPresenter2_Factory;
import com.book.reader.ui.presenter.BookDetailPresenter2;
import com.book.reader.ui.presenter.BookDetailPresenter2_Factory;
import com.book.reader.ui.presenter.BookFontPresenter;
import com.book.reader.ui.presenter.BookFontPresenter_Factory;
import com.book.reader.ui.presenter.BookShelfPresenter;
import com.book.reader.ui.presenter.BookShelfPresenter_Factory;
import com.book.reader.ui.presenter.BookSourceListPresenter2;
import com.book.reader.ui.presenter.BookSourceListPresenter2_Factory;
import com.book.reader.ui.presenter.BookStorePresenter;
import com.book.reader.ui.presenter.BookStorePresenter_Factory;
import com.book.reader.ui.presenter.ClassifyPresenter;
import com.book.reader.ui.presenter.ClassifyPresenter_Factory;
import com.book.reader.ui.presenter.ClassifySecondPresenter;
import com.book.reader.ui.presenter.ClassifySecondPresenter_Factory;
import com.book.reader.ui.presenter.LoginPresenter;
import com.book.reader.ui.presenter.LoginPresenter_Factory;
import com.book.reader.ui.presenter.MainActivityPresenter2;
import com.book.reader.ui.presenter.MainActivityPresenter2_Factory;
import com.book.reader.ui.presenter.PersonInfoPresenter;
import com.book.reader.ui.presenter.PersonInfoPresenter_Factory;
import com.book.reader.ui.presenter.RankListPresenter;
import com.book.reader.ui.presenter.RankListPresenter_Factory;
import com.book.reader.ui.presenter.RegisterPresenter;
import com.book.reader.ui.presenter.RegisterPresenter_Factory;
import com.book.reader.ui.presenter.SearchPresenter2;
import com.book.reader.ui.presenter.SearchPresenter2_Factory;
import com.book.reader.ui.presenter.SplashPresenter;
import com.book.reader.ui.presenter.SplashPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Fields are written only in initialize, which the constructor calls once, so they stay fixed for
 * the life of the component.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Bridge to AppComponent.getReaderApi(); every presenter provider below is built on it, so it
   * has to be assigned before any of them.
   */
  private Provider<BookApi> getReaderApiProvider;

  private Provider<BookDetailPresenter2> bookDetailPresenter2Provider;

  private MembersInjector<BookDetailActivity2> bookDetailActivity2MembersInjector;

  private Provider<BookShelfPresenter> bookShelfPresenterProvider;

  private MembersInjector<BookShelfFragment> bookShelfFragmentMembersInjector;

  private Provider<RankListPresenter> rankListPresenterProvider;

  private MembersInjector<RankFragment> rankFragmentMembersInjector;

  private Provider<MainActivityPresenter2> mainActivityPresenter2Provider;

  private MembersInjector<MainActivity2> mainActivity2MembersInjector;

  private Provider<ClassifyPresenter> classifyPresenterProvider;

  private MembersInjector<ClassifyActivity> classifyActivityMembersInjector;

  /**
   * Has no presenter provider of its own; it is built from classifyPresenterProvider, the same one
   * ClassifyActivity uses.
   */
  private MembersInjector<ClassifyFourListActivity> classifyFourListActivityMembersInjector;

  private Provider<ClassifySecondPresenter> classifySecondPresenterProvider;

  private MembersInjector<ClassifySecondFragment> classifySecondFragmentMembersInjector;

  private Provider<SearchPresenter2> searchPresenter2Provider;

  private MembersInjector<SearchActivity2> searchActivity2MembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private Provider<PersonInfoPresenter> personInfoPresenterProvider;

  private MembersInjector<PersonInfoActivity> personInfoActivityMembersInjector;

  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity2> splashActivity2MembersInjector;

  private Provider<BookChapterListPresenter2> bookChapterListPresenter2Provider;

  private MembersInjector<BookChapterListActivity2> bookChapterListActivity2MembersInjector;

  private Provider<BookStorePresenter> bookStorePresenterProvider;

  private MembersInjector<BookStoreSecondFragment> bookStoreSecondFragmentMembersInjector;

  private Provider<BookSourceListPresenter2> bookSourceListPresenter2Provider;

  private MembersInjector<BookSourceListActivity2> bookSourceListActivity2MembersInjector;

  private Provider<BookFontPresenter> bookFontPresenterProvider;

  private MembersInjector<BookFontActivity> bookFontActivityMembersInjector;

  /**
   * Built from bookDetailPresenter2Provider rather than a dedicated provider.
   */
  private MembersInjector<SameRecommendActivity> sameRecommendActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that
   * appComponent is set.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Call appComponent(...) on the returned Builder before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create(...) call receives the current value of a provider field, so a
   * provider must be assigned before any factory or injector that takes it, or that dependent is
   * handed null. For example, moving the SameRecommendActivity injector above the
   * bookDetailPresenter2Provider assignment would pass it null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // getReaderApi() is not called during setup but on each get(), so the AppComponent is asked
    // for the API every time a presenter provider requests one.
    this.getReaderApiProvider =
        new Factory<BookApi>() {
          // Reads the Builder's AppComponent once, when initialize runs; calling appComponent(...)
          // on the same Builder afterwards does not change this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BookApi get() {
            BookApi provided = appComponent.getReaderApi();
            // A null from getReaderApi() becomes a NullPointerException here, so a presenter never
            // receives a null BookApi through this provider.
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Each presenter provider pairs a no-op members injector with the shared API provider; this
    // class adds no caching around it, so whether a presenter instance is reused is up to the
    // factory.
    this.bookDetailPresenter2Provider =
        BookDetailPresenter2_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    // Takes bookDetailPresenter2Provider, which is assigned just above; the SameRecommendActivity
    // injector at the end of this method uses the same provider.
    this.bookDetailActivity2MembersInjector =
        BookDetailActivity2_MembersInjector.create(
            MembersInjectors.noOp(), bookDetailPresenter2Provider);

    this.bookShelfPresenterProvider =
        BookShelfPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.bookShelfFragmentMembersInjector =
        BookShelfFragment_MembersInjector.create(
            MembersInjectors.noOp(), bookShelfPresenterProvider);

    this.rankListPresenterProvider =
        RankListPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.rankFragmentMembersInjector =
        RankFragment_MembersInjector.create(
            MembersInjectors.noOp(), rankListPresenterProvider);

    this.mainActivityPresenter2Provider =
        MainActivityPresenter2_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.mainActivity2MembersInjector =
        MainActivity2_MembersInjector.create(
            MembersInjectors.noOp(), mainActivityPresenter2Provider);

    this.classifyPresenterProvider =
        ClassifyPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.classifyActivityMembersInjector =
        ClassifyActivity_MembersInjector.create(
            MembersInjectors.noOp(), classifyPresenterProvider);

    // Reuses classifyPresenterProvider, so both classify activities draw from one
    // ClassifyPresenter provider.
    this.classifyFourListActivityMembersInjector =
        ClassifyFourListActivity_MembersInjector.create(
            MembersInjectors.noOp(), classifyPresenterProvider);

    this.classifySecondPresenterProvider =
        ClassifySecondPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    // Uses ClassifySecondPresenter, which is separate from the provider shared by the two classify
    // activities.
    this.classifySecondFragmentMembersInjector =
        ClassifySecondFragment_MembersInjector.create(
            MembersInjectors.noOp(), classifySecondPresenterProvider);

    this.searchPresenter2Provider =
        SearchPresenter2_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.searchActivity2MembersInjector =
        SearchActivity2_MembersInjector.create(
            MembersInjectors.noOp(), searchPresenter2Provider);

    this.loginPresenterProvider =
        LoginPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            MembersInjectors.noOp(), loginPresenterProvider);

    this.registerPresenterProvider =
        RegisterPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(
            MembersInjectors.noOp(), registerPresenterProvider);

    this.personInfoPresenterProvider =
        PersonInfoPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.personInfoActivityMembersInjector =
        PersonInfoActivity_MembersInjector.create(
            MembersInjectors.noOp(), personInfoPresenterProvider);

    this.splashPresenterProvider =
        SplashPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.splashActivity2MembersInjector =
        SplashActivity2_MembersInjector.create(
            MembersInjectors.noOp(), splashPresenterProvider);

    this.bookChapterListPresenter2Provider =
        BookChapterListPresenter2_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.bookChapterListActivity2MembersInjector =
        BookChapterListActivity2_MembersInjector.create(
            MembersInjectors.noOp(), bookChapterListPresenter2Provider);

    this.bookStorePresenterProvider =
        BookStorePresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    // BookStorePresenter goes only to BookStoreSecondFragment; BookStoreFragment takes the no-op
    // path in its inject method.
    this.bookStoreSecondFragmentMembersInjector =
        BookStoreSecondFragment_MembersInjector.create(
            MembersInjectors.noOp(), bookStorePresenterProvider);

    this.bookSourceListPresenter2Provider =
        BookSourceListPresenter2_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.bookSourceListActivity2MembersInjector =
        BookSourceListActivity2_MembersInjector.create(
            MembersInjectors.noOp(), bookSourceListPresenter2Provider);

    this.bookFontPresenterProvider =
        BookFontPresenter_Factory.create(MembersInjectors.noOp(), getReaderApiProvider);

    this.bookFontActivityMembersInjector =
        BookFontActivity_MembersInjector.create(
            MembersInjectors.noOp(), bookFontPresenterProvider);

    // Assigned last and depends on bookDetailPresenter2Provider, which is the first presenter
    // provider set above.
    this.sameRecommendActivityMembersInjector =
        SameRecommendActivity_MembersInjector.create(
            MembersInjectors.noOp(), bookDetailPresenter2Provider);
  }

  /**
   * No injector is stored for BookStoreFragment, so the no-op leaves it as passed in; the same
   * instance is returned so the call can be chained.
   */
  @Override
  public BookStoreFragment inject(BookStoreFragment fragment) {
    MembersInjectors.noOp().injectMembers(fragment);
    return fragment;
  }

  /**
   * Delegates to the stored injector and returns the argument itself, not a new object; every
   * inject method below that uses a stored injector follows this pattern.
   */
  @Override
  public BookDetailActivity2 inject(BookDetailActivity2 activity) {
    bookDetailActivity2MembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public BookShelfFragment inject(BookShelfFragment fragment) {
    bookShelfFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public RankFragment inject(RankFragment fragment) {
    rankFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public MainActivity2 inject(MainActivity2 activity) {
    mainActivity2MembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ClassifyActivity inject(ClassifyActivity activity) {
    classifyActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ClassifyFourListActivity inject(ClassifyFourListActivity activity) {
    classifyFourListActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ClassifySecondFragment inject(ClassifySecondFragment activity) {
    classifySecondFragmentMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SearchActivity2 inject(SearchActivity2 activity) {
    searchActivity2MembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public LoginActivity inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public RegisterActivity inject(RegisterActivity activity) {
    registerActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Nothing is injected into BookDownLoadListActivity; the no-op call has no effect on it.
   */
  @Override
  public BookDownLoadListActivity inject(BookDownLoadListActivity activity) {
    MembersInjectors.noOp().injectMembers(activity);
    return activity;
  }

  @Override
  public PersonInfoActivity inject(PersonInfoActivity activity) {
    personInfoActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SplashActivity2 inject(SplashActivity2 activity) {
    splashActivity2MembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * WebActivity, like BookDownLoadListActivity, receives no dependencies from this component.
   */
  @Override
  public WebActivity inject(WebActivity activity) {
    MembersInjectors.noOp().injectMembers(activity);
    return activity;
  }

  @Override
  public BookChapterListActivity2 inject(BookChapterListActivity2 activity) {
    bookChapterListActivity2MembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public BookStoreSecondFragment inject(BookStoreSecondFragment fragment) {
    bookStoreSecondFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public BookSourceListActivity2 inject(BookSourceListActivity2 fragment) {
    bookSourceListActivity2MembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public BookFontActivity inject(BookFontActivity activity) {
    bookFontActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Also takes the no-op path; giving this activity a presenter would need a provider and injector
   * set up in initialize, in dependency order.
   */
  @Override
  public BookMoreSetActivity inject(BookMoreSetActivity activity) {
    MembersInjectors.noOp().injectMembers(activity);
    return activity;
  }

  /**
   * Receives its presenter through the BookDetailPresenter2 provider, the same one behind the
   * BookDetailActivity2 injector.
   */
  @Override
  public SameRecommendActivity inject(SameRecommendActivity activity) {
    sameRecommendActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Collects the single required dependency; its constructor is private, so it is obtained only
   * through builder().
   */
  public static final class Builder {
    /**
     * Null until appComponent(...) is called; build() refuses to proceed while it is null.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if appComponent(...) was never called; each successful call
     * creates a separate component with its own providers and injectors.
     */
    public MainComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException rather than leaving the failure to build(); a
     * second call replaces the earlier value, and the same Builder is returned for chaining.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
