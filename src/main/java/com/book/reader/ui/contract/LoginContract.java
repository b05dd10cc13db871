/*
 * Pairs the login screen's view and presenter: login sends the parameter map to the url, and
 * showLoginInfo gives the view a UserInfo.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.UserInfo;

import java.util.Map;

public interface LoginContract {
    interface View extends BaseContract.BaseView {
        void showLoginInfo(UserInfo data);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void login(String url, Map<String, String> map);
    }
}
