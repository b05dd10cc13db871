package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;

/**
 * Contract of the book-source list. Its screen builds the list itself, so beyond attaching and
 * detaching the presenter has nothing to be asked.
 */
public interface BookSourceListContract2 {
    interface View extends BaseContract.BaseView {
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
    }
}
