/*
 * Sets out how the book detail screen and its presenter talk to each other. Each presenter request
 * takes a URL and a string map of parameters and returns void, so its outcome can only reach the
 * screen through one of the View callbacks. The requests cover details, chapters, similar books,
 * scoring and shelf add or remove.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookDetailSameType;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.Score;

import java.util.Map;

public interface BookDetailContract2 {
    interface View extends BaseContract.BaseView {
        void showBookDetail(BookDetail2 mBookBean);

        void showChapterList(BookChapterList3 mBookBean);

        void showRecommendBookList(BookDetailSameType bookBean);

        void showScoreResult(Score mBookScore);

        void showReadSuccess(RecommendBook book);

        void showRecommendSucces(RecommendBook book);

        /**
         * This is the only failure callback here, and it takes no argument, so its signature does
         * not say which request failed.
         */
        void showBookDetailError();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getBookDetail(String url, Map<String, String> maps);

        /**
         * Unlike the other requests, this one also takes the book id as a separate argument next
         * to the map.
         */
        void getChapterList(String url, Map<String, String> maps, String bookId);

        void getRecommendBookList(String url, Map<String, String> maps);

        void bookScore(String url, Map<String, String> maps);

        void addToBookShelf(String url, Map<String, String> maps);

        void deleteBoookShelf(String url, Map<String, String> maps);
    }
}
