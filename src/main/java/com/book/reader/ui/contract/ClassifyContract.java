/*
 * Pairs the category screen's view and presenter: getClassify requests categories from a url with
 * parameters, and the view gets showClassify or netError.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.Classifybean;

import java.util.Map;

public interface ClassifyContract {
    interface View extends BaseContract.BaseView {
        void showClassify(Classifybean data);

        void netError(int chapter);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getClassify(String url, Map<String, String> map);
    }
}
