/*
 * Injects the two reader activities with presenters built from a parent AppComponent's Context and
 * BookApi. initialize wires a chain of providers. Two bridge providers read from the AppComponent,
 * each presenter factory consumes those bridges, and each members injector consumes its presenter
 * factory. Each create(...) call receives the provider field's value at that moment, so reordering
 * the assignments would pass null. inject(...) fills an activity that the caller has already
 * constructed, then returns that same activity so calls can be chained.
 */
package com.book.reader.component;

import android.content.Context;

import com.book.reader.api.BookApi;
import com.book.reader.ui.activity.ReadActivity2;
import com.book.reader.ui.activity.ReadActivity2_MembersInjector;
import com.book.reader.ui.activity.ReadActivity3;
import com.book.reader.ui.activity.ReadActivity3_MembersInjector;
import com.book.reader.ui.presenter.BookReadPresenter2;
import com.book.reader.ui.presenter.BookReadPresenter2_Factory;
import com.book.reader.ui.presenter.BookReadPresenter3;
import com.book.reader.ui.presenter.BookReadPresenter3_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements BookComponent. Like DaggerMainComponent it is made only through Builder, which
 * refuses to build without an AppComponent; both reader presenters draw their Context and BookApi
 * from it.
 */
public final class DaggerBookComponent implements BookComponent {
  /**
   * Not wrapped in DoubleCheck: each get() asks the AppComponent again, so reuse of one Context
   * depends on the AppComponent's own caching.
   */
  private Provider<Context> getContextProvider;

  private Provider<BookApi> getReaderApiProvider;

  private Provider<BookReadPresenter2> bookReadPresenter2Provider;

  private MembersInjector<ReadActivity2> readActivity2MembersInjector;

  private Provider<BookReadPresenter3> bookReadPresenter3Provider;

  private MembersInjector<ReadActivity3> readActivity3MembersInjector;

  private DaggerBookComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getContextProvider =
        new Factory<Context>() {
          // Captured once from the Builder, so later changes to the Builder do not reach this
          // component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context provided = appComponent.getContext();
            // A null from the parent component fails here with a NullPointerException, not later
            // inside a presenter.
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.getReaderApiProvider =
        new Factory<BookApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BookApi get() {
            BookApi provided = appComponent.getReaderApi();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // MembersInjectors.noOp() means no field injection runs on the presenter after construction.
    // Its dependencies come only through the two bridge providers passed here.
    this.bookReadPresenter2Provider =
        BookReadPresenter2_Factory.create(
            MembersInjectors.noOp(), getContextProvider, getReaderApiProvider);

    // Every injection of a ReadActivity2 asks bookReadPresenter2Provider for a presenter. This
    // component does not cache that presenter itself.
    this.readActivity2MembersInjector =
        ReadActivity2_MembersInjector.create(
            MembersInjectors.noOp(), bookReadPresenter2Provider);

    // Same wiring as for ReadActivity2; both presenter types share the same two bridge providers.
    this.bookReadPresenter3Provider =
        BookReadPresenter3_Factory.create(
            MembersInjectors.noOp(), getContextProvider, getReaderApiProvider);

    this.readActivity3MembersInjector =
        ReadActivity3_MembersInjector.create(
            MembersInjectors.noOp(), bookReadPresenter3Provider);
  }

  @Override
  public ReadActivity2 inject(ReadActivity2 activity) {
    // Sets the activity's injected fields; the component never constructs activities, it only
    // fills one it is given.
    readActivity2MembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ReadActivity3 inject(ReadActivity3 activity) {
    readActivity3MembersInjector.injectMembers(activity);
    return activity;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public BookComponent build() {
      // Fails with IllegalStateException unless appComponent(...) was called first, because both
      // bridge providers would otherwise hold null.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerBookComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null immediately; calling this again replaces the earlier component.
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
