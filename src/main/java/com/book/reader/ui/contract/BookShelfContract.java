/*
 * Syncs, refreshes and deletes books on a shelf, each from a URL and a parameter map. Sync and
 * refresh results arrive as shelf data, while a removal reports only that it finished.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookShelfSync;

import java.util.Map;

public interface BookShelfContract {
    interface View extends BaseContract.BaseView{
        void syncBookShelfCompleted(BookShelfSync  data);
        /**
         * This callback takes no data, unlike the sync and refresh callbacks.
         */
        void removeBookComplete();
        void showRefresh(BookShelfSync data);

    }
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void syncBookShelf(String url,Map<String,String> maps);
        void refreshBookShelf(String url,Map<String,String> maps);
        void deleteBoookShelf(String url , Map<String,String> maps);
    }
}
