/*
 * Pairs the sub-category screen's view and presenter: getClassifySecond requests data from a url
 * with parameters, and showClassifySecond hands it to the view.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.ClassifySecondbean;

import java.util.Map;

public interface ClassifySecondContract {
    interface View extends BaseContract.BaseView {
        void showClassifySecond(ClassifySecondbean data);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getClassifySecond(String url, Map<String, String> map);
    }
}
