/*
 * Lets the main screen start a shelf sync and a login; both callbacks take no arguments and only
 * signal that the step completed.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;

public interface MainContract {
    interface View extends BaseContract.BaseView {
        void syncBookShelfCompleted();

        void loginSuccess();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Takes no arguments, so any inputs the sync needs must come from inside the presenter.
         */
        void syncBookShelf();

        void login(String userName, String passWord, String token);
    }
}
