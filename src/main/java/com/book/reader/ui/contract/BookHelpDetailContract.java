/*
 * Loads one help post by id in three requests: the post, its best comments and a paged list of
 * comments. Each request has a matching View callback that takes the result.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookHelp;
import com.book.reader.bean.CommentList;

public interface BookHelpDetailContract {
    interface View extends BaseContract.BaseView{
        void showBookHelpDetail(BookHelp bookHelpDetail);
        void showBestComments(CommentList commentList);
        void showBookHelpComments(CommentList commentList);
    }
    interface Presenter extends BaseContract.BasePresenter<View>{
        void getBookHelpDetail(String helpId);
        void getBestComments(String helpId);
        /**
         * This is the only paged request here; start and limit follow the help id.
         */
        void getBookHelpComments(String helpId,int start,int limit);
    }
}
