/*
 * Pairs the font screen's view and presenter: the presenter fetches a font list or downloads a
 * typeface, and the view shows either result.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.user.BookFontList;

import java.util.Map;

public interface BookFontContract {
    interface View extends BaseContract.BaseView {
        void showFontList(BookFontList data);

        void showTypeFace();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getFontList(String url, Map<String, String> map);

        void downloadTypeFace(String typeface);
    }
}
