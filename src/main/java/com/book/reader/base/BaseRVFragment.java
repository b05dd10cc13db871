package com.book.reader.base;

import javax.inject.Inject;

/**
 * A BaseFragment whose presenter is injected by BaseRVFragment_MembersInjector; T2 is the type of
 * the items it lists.
 */
public abstract class BaseRVFragment<T1 extends BaseContract.BasePresenter, T2> extends BaseFragment {

    @Inject
    protected T1 mPresenter;
}
