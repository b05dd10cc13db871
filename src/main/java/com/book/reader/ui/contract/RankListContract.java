/*
 * Asks for ranking data from a URL and a parameter map; the View receives either the data or an
 * int error value.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.ClassifySecondbean;

import java.util.Map;

public interface RankListContract {
    interface View extends BaseContract.BaseView {

        /**
         * The error comes as an int, not an exception or a message.
         */
        void showError(int error);
        void showRankData(ClassifySecondbean  secondbean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getRankData(String url,Map<String, String> maps);
    }
}
