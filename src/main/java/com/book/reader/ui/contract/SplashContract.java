/*
 * Has the splash screen request an app token, which the View then receives as stored token data.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.db.ADTokenData;

public interface SplashContract {
    interface View extends BaseContract.BaseView {
        void showAppToken(ADTokenData adTokenData);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getAppToken();

    }
}
