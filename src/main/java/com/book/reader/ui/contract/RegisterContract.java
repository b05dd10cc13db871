/*
 * Sends a registration request as a URL plus parameter map, and the View receives the result as a
 * RegisterBean.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.RegisterBean;

import java.util.Map;

public interface RegisterContract {
    interface View extends BaseContract.BaseView {
        void showRegisterInfo(RegisterBean info);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void register(String url,Map<String, String> maps);
    }
}
