/*
 * Lets the main screen receive user info after a successful login.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.UserInfo;

public interface MainContract2 {
    interface View extends BaseContract.BaseView {

        void loginSuccess(UserInfo mPostResult);
    }

    /**
     * Declares no methods of its own beyond what the base presenter provides.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
    }
}
