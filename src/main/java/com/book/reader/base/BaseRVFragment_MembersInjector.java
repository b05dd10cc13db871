/*
 * Fills the injectable fields of a BaseRVFragment. injectMembers first hands the instance to the
 * BaseFragment injector for the inherited fields, then sets mPresenter from the presenter
 * provider. create builds one such injector from those two dependencies.
 */
package com.book.reader.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRVFragment_MembersInjector<T1 extends BaseContract.BasePresenter, T2>
        implements MembersInjector<BaseRVFragment<T1, T2>> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<T1> mPresenterProvider;

    public BaseRVFragment_MembersInjector(
            MembersInjector<BaseFragment> supertypeInjector, Provider<T1> mPresenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(BaseRVFragment<T1, T2> instance) {
        // A null target fails at once, before any injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Provider.get is called on each injection, so whether fragments share a presenter depends
        // on the provider's scope.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static <T1 extends BaseContract.BasePresenter, T2>
            MembersInjector<BaseRVFragment<T1, T2>> create(
                    MembersInjector<BaseFragment> supertypeInjector,
                    Provider<T1> mPresenterProvider) {
        return new BaseRVFragment_MembersInjector<T1, T2>(supertypeInjector, mPresenterProvider);
    }
}
