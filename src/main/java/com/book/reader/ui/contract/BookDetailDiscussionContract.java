/*
 * Pages a book's discussion posts: the presenter asks with a block, a book id, a start and a
 * limit, and the View gets each page's list along with an isEmpty flag.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.DiscussionList;

import java.util.List;

public interface BookDetailDiscussionContract {
    interface View extends BaseContract.BaseView {
        void showBookDetailDiscussionList(List<DiscussionList.PostsBean> list, boolean isEmpty);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getBookDetailDiscussionList(String block, String bookId, int start, int limit);
    }
}
