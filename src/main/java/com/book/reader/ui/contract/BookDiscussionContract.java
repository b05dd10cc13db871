/*
 * Lists discussion posts filtered by sort, duration and tag and paged by start and limit. The
 * presenter is bound to this file's View rather than taking a type parameter.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.DiscussionList;

import java.util.List;

public interface BookDiscussionContract {
    interface Presenter extends BaseContract.BasePresenter<View>{
        void getBookDisscussionList(String sort, String duration, String tag, int start, int limit);
    }

    interface View extends BaseContract.BaseView{
        void showBookDisscussionList(List<DiscussionList.PostsBean> bookDisscustions,boolean update);
    }
}
