/*
 * Builds the application-wide object graph from an AppModule and hands out its Context and
 * BookApi. Builder must receive a module before build() will succeed, and the constructor then
 * runs initialize once. initialize creates three memoized providers that all read from that same
 * module. The BookApi provider pulls its OkHttpClient through the client provider, so the client
 * exists before the API does. Nothing is created until a getter or a dependent provider first
 * calls get().
 */
package com.book.reader.component;

import android.content.Context;

import com.book.reader.api.BookApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements AppComponent over AppModule. Every binding is @Singleton, so each provider is wrapped
 * once in DoubleCheck and the component hands out the same Context, client and BookApi for its
 * whole life.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The first get() calls appModule.provideContext() and later calls return that same cached
   * instance.
   */
  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<BookApi> provideReaderApiProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        DoubleCheck.provider(
            new Factory<Context>() {
              // Holds the module taken from the Builder when the factory is created, so get()
              // never reads the Builder again.
              private final AppModule appModule = builder.appModule;

              @Override
              public Context get() {
                Context provided = appModule.provideContext();
                // Throwing here surfaces a null from the module at once, instead of handing null
                // to whoever asked for a Context.
                if (provided == null) {
                  throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
              }
            });

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            new Factory<OkHttpClient>() {
              private final AppModule appModule = builder.appModule;

              @Override
              public OkHttpClient get() {
                OkHttpClient provided = appModule.provideOkHttpClient();
                if (provided == null) {
                  throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
              }
            });

    // Draws its client through provideOkHttpClientProvider, so BookApi and any other user share
    // the one client.
    this.provideReaderApiProvider =
        DoubleCheck.provider(
            new Factory<BookApi>() {
              private final AppModule appModule = builder.appModule;

              @Override
              public BookApi get() {
                // On first use this may also create the client, so BookApi and OkHttpClient can be
                // requested in either order.
                BookApi provided = appModule.provideReaderApi(provideOkHttpClientProvider.get());
                if (provided == null) {
                  throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return provided;
              }
            });
  }

  @Override
  public Context getContext() {
    // Returns the same memoized Context on every call for the life of this component.
    return provideContextProvider.get();
  }

  @Override
  public BookApi getReaderApi() {
    return provideReaderApiProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when appModule(...) was never called, so no component
     * exists without a module behind its providers.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected here rather than at build(); if the method is called twice, the last
      // module wins.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
