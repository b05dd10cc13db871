/*
 * Lets a reading screen ask for a book's table of contents and then for single chapters. The
 * chapters come back as a list through showBookToc, and chapter text comes back through
 * showChapterRead.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.ChapterRead;

import java.util.List;

public interface BookReadContract {
    interface View extends BaseContract.BaseView {
        void showBookToc(List<BookMixAToc.mixToc.Chapters> toc);

        void showChapterRead(ChapterRead.Chapter ChapterRead, int currentChapter);

        void netError(int error);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getBookMixAToc(String bookId, String view);

        /**
         * The chapter int goes in with the URL, and showChapterRead also carries a currentChapter
         * int alongside the chapter content.
         */
        void getChapterRead(String url, int chapter);
    }

}
