/*
 * Pairs a chapter-list screen with a presenter that requests the list by URL, parameter map and
 * book id; the request returns nothing, so the list reaches the screen only through
 * showChapterList.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookChapterList3;

import java.util.Map;

public interface BookChapterListContract3 {
    interface View extends BaseContract.BaseView{
        void showChapterList(BookChapterList3 mixToc);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getChapterList(String url , Map<String,String> maps,String bookId);
    }
}
