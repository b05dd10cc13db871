/*
 * Loads one discussion by its id in three separate requests: the post itself, its best comments
 * and a page of its other comments. Each request returns void and has its own matching View
 * callback.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.CommentList;
import com.book.reader.bean.Disscussion;

public interface BookDiscussionDetailContract {
    interface View extends BaseContract.BaseView{
        void showBookDisscussionDetail(Disscussion bookDisscussion);
        void showBestComments(CommentList  bestComments);
        void showBookDisscussionComments(CommentList bestComments);
    }
    interface Presenter extends BaseContract.BasePresenter<View>{
        void getBookDisscussionDetail(String detailId);
        void getBestComments(String detailId);
        /**
         * This is the only request here that is paged; it takes start and limit on top of the id.
         */
        void getBookDisscussionComments(String detailId,int start,int limit);
    }
}
