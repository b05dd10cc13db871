/*
 * Connects the reading screen to a presenter that fetches the chapter list, retries chapter reads,
 * records reading and sends problem feedback. Requests return void, so results, errors and the
 * book's detail and name all arrive through the View callbacks.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.RecommendBook;

import java.util.List;
import java.util.Map;

public interface BookReadContract2 {
    interface View extends BaseContract.BaseView {

        void showChapterList(List<BookMixAToc.mixToc.Chapters> chapter);

        /**
         * Besides the chapter and its index, this callback also receives a size int, which the
         * other chapter callback does not take.
         */
        void showChapterRead(ChapterRead.Chapter ChapterRead, int currentChapter, int size);

        void netError(int chapter);

        void showBookDetail(BookDetail2 bookBean);

        void showBookMixATocError();

        void showFeedBackProblem(int chapter);

        void silenceFeedBack(String type, String desc, int chapter);

        void showReadSuccess(RecommendBook mPostResult);

        /**
         * The retry callback carries both currentChapter and a chapterId, so the screen gets two
         * ints with the retried chapter.
         */
        void showChapterReadRetry(ChapterRead.Chapter ChapterRead, int currentChapter, int chapterId);

        void showBookName(String bookName);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getChapterList(String url, Map<String, String> maps, String bookId);

        /**
         * The caller passes in the chapter list it already holds, together with the book id and
         * chapter index.
         */
        void getChapterRead2Retry(String bookId, int chapter, List<BookMixAToc.mixToc.Chapters> chapter_list);

        void toRead(String url, Map<String, String> maps);

        void feedBackProblem(String url, Map<String, String> maps);
    }

}
