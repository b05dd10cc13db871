/*
 * Connects the reading screen to a presenter that fetches the chapter list, retries chapter reads,
 * records reading and sends problem feedback, with results arriving through the View callbacks.
 * Compared with the sibling reading contract, showChapterRead and showChapterReadRetry here take
 * only the chapter and its index.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.RecommendBook;

import java.util.List;
import java.util.Map;

public interface BookReadContract3 {
    interface View extends BaseContract.BaseView {

        void showChapterList(List<BookMixAToc.mixToc.Chapters> chapter);

        void showChapterRead(ChapterRead.Chapter ChapterRead, int currentChapter);

        void netError(int chapter);

        void showBookDetail(BookDetail2 bookBean);

        void showBookMixATocError();

        void showFeedBackProblem(int chapter);

        void silenceFeedBack(String type, String desc, int chapter);

        void showReadSuccess(RecommendBook mPostResult);

        /**
         * The retried chapter comes back with just its index; no separate chapter id is passed.
         */
        void showChapterReadRetry(ChapterRead.Chapter ChapterRead, int currentChapter);

        void showBookName(String bookName);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getChapterList(String url, Map<String, String> maps, String bookId);

        /**
         * Only the book id and the chapter index are passed, with no chapter list.
         */
        void getChapterRead2Retry(String bookId, int chapter);

        void toRead(String url, Map<String, String> maps);

        void feedBackProblem(String url, Map<String, String> maps);
    }

}
