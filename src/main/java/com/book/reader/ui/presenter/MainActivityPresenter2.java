/*
 * A presenter for the MainContract2 view that only stores the BookApi passed to its injected
 * constructor and defines no request methods.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.ui.contract.MainContract2;

import javax.inject.Inject;

public class MainActivityPresenter2 extends RxPresenter<MainContract2.View> implements
        MainContract2.Presenter<MainContract2.View> {

    private BookApi bookApi;

    @Inject
    public MainActivityPresenter2(BookApi bookApi) {
        this.bookApi = bookApi;
    }
}
