package com.book.reader.base;

/**
 * The two sides every screen contract extends: a presenter that is attached to and detached from
 * its view, and a view that is told when a request failed or finished.
 */
public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {

        void showError();

        void complete();
    }
}
