package com.book.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.book.reader.ReaderApplication;
import com.book.reader.api.BookApi;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.BookChapterListContract3;
import com.book.reader.ui.contract.BookReadContract3;
import com.book.reader.ui.presenter.BookChapterListPresenter2;
import com.book.reader.ui.presenter.BookReadPresenter3;
import com.book.reader.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads books for offline reading, one DownloadQueue at a time in the order posted; the head of
 * downloadQueues is the book being downloaded. Each chapter of start..end without a file is fetched
 * through the reader's own BookReadPresenter3 (chapter text, decrypt, chapter title) and saved as the reader
 * saves it; a queue without a chapter list gets the book's list through BookChapterListPresenter2
 * (ACache first). Progress goes out as DownloadProgress "正在缓存…(n/total)" or
 * "已缓存过…(n/total)", the end as DownloadMessage, and the book's download info keeps the count.
 * A queue flagged isCancel stops before its next chapter. Everything runs on the main thread.
 */
public class DownloadBookService2 extends Service implements BookReadContract3.View, BookChapterListContract3.View {

    public static List<DownloadQueue> downloadQueues = new ArrayList<>();
    private static DownloadBookService2 sInstance;

    private BookReadPresenter3 readPresenter;
    private BookChapterListPresenter2 chapterListPresenter;
    private DownloadQueue current;
    private int chapter;
    /** The last chapter of the current range, -1 while its chapter list is awaited. */
    private int total;

    public static void post(DownloadQueue queue) {
        downloadQueues.add(queue);
        if (sInstance != null) {
            sInstance.next();
        }
    }

    public static void cancel() {
        for (DownloadQueue queue : downloadQueues) {
            queue.isCancel = true;
        }
        downloadQueues.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BookApi bookApi = ReaderApplication.getsInstance().getAppComponent().getReaderApi();
        readPresenter = new BookReadPresenter3(this, bookApi);
        readPresenter.attachView(this);
        chapterListPresenter = new BookChapterListPresenter2(bookApi);
        sInstance = this;
        next();
    }

    @Override
    public void onDestroy() {
        sInstance = null;
        readPresenter.detachView();
        chapterListPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Starts the head of the queue unless a download is running. */
    private void next() {
        if (current != null || downloadQueues.isEmpty()) {
            return;
        }
        current = downloadQueues.get(0);
        current.isStartDownload = true;
        chapter = current.start;
        if (current.list == null || current.list.isEmpty()) {
            total = -1;
            chapterListPresenter.attachView(this);
            chapterListPresenter.getChapterList(Constant.Book_Chapter_List + StringUtils.mod1000(current.bookId) + "/"
                    + current.bookId + "/" + current.bookId + ".txt", new HashMap<String, String>(), current.bookId);
        } else {
            total = Math.min(current.end, current.list.size());
            fetch();
        }
    }

    /** Asks for the next chapter that has no file, or ends the queue when it is done or paused. */
    private void fetch() {
        for (; chapter <= total && !current.isCancel; chapter++) {
            if (CacheManager.getInstance().getChapterFile(current.bookId, chapter) == null) {
                readPresenter.getChapterRead2Retry(current.bookId, chapter);
                return;
            }
            EventBus.getDefault().post(new DownloadProgress(current.bookId, "已缓存过…(" + chapter + "/" + total + ")"));
        }
        if (current.isCancel) {
            end("已暂停缓存");
        } else {
            current.isFinish = true;
            saveInfo(current.bookId, total, "3");
            end("缓存完成");
        }
    }

    private void end(String message) {
        DownloadQueue queue = current;
        current = null;
        downloadQueues.remove(queue);
        EventBus.getDefault().post(new DownloadMessage(queue.bookId, message, true));
        next();
    }

    /** download_state "2" downloading, "3" done; downloaded_count as BookShelfFragment reads it. */
    private void saveInfo(String bookId, int count, String state) {
        List<BookDownLoadInfo> saved = CacheManager.getInstance().getDownloadInfo(bookId);
        BookDownLoadInfo info = saved.size() > 0 ? saved.get(0) : new BookDownLoadInfo();
        info.setBook_id(bookId);
        info.setDownloaded_count(String.valueOf(count));
        info.setDownload_state(state);
        CacheManager.getInstance().bookDownLoadInfoUpdate(info);
    }

    @Override
    public void showChapterList(BookChapterList3 bookChapterList) {
        // The presenter may answer twice (cache, then network): the first answer is taken.
        chapterListPresenter.detachView();
        if (current != null && total == -1) {
            total = Math.min(current.end, bookChapterList.getData().size());
            if (total > 0) {
                fetch();
            } else {
                end("获取目录失败，请检查网络");
            }
        }
    }

    @Override
    public void showError() {
        chapterListPresenter.detachView();
        if (current != null && total == -1) {
            end("获取目录失败，请检查网络");
        }
    }

    @Override
    public void showChapterReadRetry(ChapterRead.Chapter data, int currentChapter) {
        if (current == null || currentChapter != chapter) {
            return;
        }
        if (data != null && data.hasContent) {
            CacheManager.getInstance().saveChapterFile(current.bookId, currentChapter, data);
        }
        saveInfo(current.bookId, currentChapter, "2");
        EventBus.getDefault().post(new DownloadProgress(current.bookId, "正在缓存…(" + currentChapter + "/" + total + ")"));
        chapter++;
        fetch();
    }

    @Override
    public void netError(int error) {
        if (current != null && error == chapter) {
            end("缓存失败，请检查网络");
        }
    }

    @Override
    public void showChapterRead(ChapterRead.Chapter ChapterRead, int currentChapter) {
    }

    @Override
    public void showChapterList(List<BookMixAToc.mixToc.Chapters> chapter) {
    }

    @Override
    public void showBookDetail(BookDetail2 bookBean) {
    }

    @Override
    public void showBookMixATocError() {
    }

    @Override
    public void showFeedBackProblem(int error) {
    }

    @Override
    public void silenceFeedBack(String url, String token, int chapter) {
    }

    @Override
    public void showReadSuccess(RecommendBook mPostResult) {
    }

    @Override
    public void showBookName(String bookName) {
    }

    @Override
    public void complete() {
    }
}
