/*
 * Pages a book's reviews the same way: block, book id, start and limit go in, and the View
 * receives a list of reviews plus an isEmpty flag.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.HotReview;

import java.util.List;

public interface BookDetailReviewContract {
    interface View extends BaseContract.BaseView {
        void showBookDetailReviewList(List<HotReview.Reviews> list, boolean isEmpty);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getBookDetailReviewList(String block, String bookId, int start, int limit);
    }
}
