/*
 * Loads a book's chapter list, re-fetches one chapter's text, and sends problem reports and read
 * requests for the reading screen, passing results to the attached view. Each request is an Rx
 * chain that runs the network call on an IO thread and delivers callbacks on the Android main
 * thread, and every callback checks mView for null before touching the view. The chapter list is
 * cached in ACache under the book id after each successful load, and a failed load reads that
 * entry back. The chapter retry builds its own OkHttpClient, decrypts and parses the returned
 * body, and records a per-chapter content state in CacheManager.
 */
package com.book.reader.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.book.reader.ReaderApplication;
import com.book.reader.api.BookApi;
import com.book.reader.api.support.CookieJarImpl;
import com.book.reader.api.support.HeaderInterceptor;
import com.book.reader.api.support.Logger;
import com.book.reader.api.support.LoggingInterceptor;
import com.book.reader.base.Constant;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.BookChapterData;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.RecommendBook;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.BookReadContract2;
import com.book.reader.utils.ACache;
import com.book.reader.utils.EncryptUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.StringUtils;
import com.book.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookReadPresenter2 extends RxPresenter<BookReadContract2.View> implements
        BookReadContract2.Presenter<BookReadContract2.View> {

    private static final String TAG = "BookReadPresenter2";
    /**
     * Injected client used for the chapter list, feedback and read requests; getChapterRead2Retry
     * uses a separate BookApi built on its own client.
     */
    private BookApi bookApi;
    private Context mContext;

    @Inject
    public BookReadPresenter2(Context mContext, BookApi bookApi) {
        this.mContext = mContext;
        this.bookApi = bookApi;
    }


    /**
     * Loads the chapter list from the network first and falls back to the copy cached under bookId
     * when the request fails.
     */
    @Override
    public void getChapterList(String url, Map<String, String> map, final String bookId) {

        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it so they can update the view.
        Subscription rxSubscription = bookApi.getChapterList(url,map)


                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<BookChapterList3>() {


                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        // Only a list saved by an earlier successful onNext for the same bookId
                        // can be used here; with nothing cached, the view is told the table of
                        // contents failed instead.
                        if (ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId) != null && mView != null) {
                            // Catches a failed cast (another type stored under this key) or a
                            // failure while converting the cached list; the error is only printed,
                            // and the view receives neither a list nor an error.
                            try {
                                BookChapterList3 data = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId);

                                mView.showChapterList(translate2ListChapter(data.getData()));

                            } catch (Exception ee) {

                                ee.printStackTrace();
                            }
                        } else if (mView != null) {

                            mView.showBookMixATocError();
                        }

                    }

                    @Override
                    public void onNext(final BookChapterList3 data) {

                        // The list is shown before it is cached, and the put replaces any earlier
                        // entry for this bookId, so the fallback in onError reflects the most
                        // recent successful load.
                        if (data != null && mView != null) {

                            mView.showChapterList(translate2ListChapter(data.getData()));
                            ACache.get(ReaderApplication.getsInstance()).put(bookId, data);
                        }

                    }
                });
        addSubscrebe(rxSubscription);

    }

    /**
     * chapter is a 1-based position in mChapterList, so chapter 1 reads index 0, and 0 or a value
     * past the list size throws before any request is made. The chosen entry's id must parse as an
     * int, or NumberFormatException is thrown.
     */
    @Override
    public void getChapterRead2Retry(String book_id, final int chapter, List<BookMixAToc.mixToc.Chapters> mChapterList) {
        LoggingInterceptor logging = new LoggingInterceptor(new Logger());
        logging.setLevel(LoggingInterceptor.Level.BODY);
        // A separate client with 12-second timeouts, retry on connection failure, header and
        // cookie handling, and full body logging, used only for this request.
        final OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .connectTimeout(12000, TimeUnit.MILLISECONDS)
                .readTimeout(12000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor())
                .cookieJar(new CookieJarImpl())
                .addInterceptor(logging);
        final int chapter_id = Integer.valueOf(mChapterList.get(chapter - 1).id);
        // For book_id "12345" and a chapter id of 7, this builds Book_Content + mod1000("12345") +
        // "/12345/7.txt", which getNewContentUrl then rewrites for the book.
        String url = Constant.Book_Content + StringUtils.mod1000(book_id) + "/" + book_id + "/" + chapter_id + ".txt";
        url = StringUtils.getNewContentUrl(url, book_id);
        Subscription rxSubscription = new BookApi(http.build()).getChapterRead2(url, new HashMap<>())


                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {


                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onError: " + e);
                        if (mView != null) {
                            mView.netError(chapter);
                        }
                    }

                    @Override
                    public void onNext(final String string) {

                        BookChapterData bookChapterData = null;
                        // A code-0 reply with an empty array, such as {"code":0,"data":[]},
                        // becomes {"code":0,"data":""} so that data parses into a string field.
                        // Every "[]" in the body is replaced, not only the one after data.
                        if (string.contains("\"code\":0") && string.contains("\"data\":[]")) {
                            bookChapterData = GsonUtils.GsonToBean(string.replace("[]", "\"\""), BookChapterData.class);
                        } else {
                            bookChapterData = GsonUtils.GsonToBean(string, BookChapterData.class);
                        }
                        // Non-empty data is Base64 AES ciphertext; after decryption, each literal
                        // backslash-n pair becomes a real newline. Empty data is left as it is, so
                        // a chapter with no text still reaches the branches below.
                        if (bookChapterData != null && !TextUtils.isEmpty(bookChapterData.getData())) {
                            String desString = EncryptUtils.decryptBase64AES(bookChapterData.getData(), "AES_KEY_16_BYTES").replace("\\n", "\n");
                            bookChapterData.setData(desString);
                        }

                        // Code 1 stores content state "1" and code 0 stores "0" for this chapter
                        // id. Any other code, or a body that did not parse, leaves the view and
                        // the cache untouched.
                        if (bookChapterData != null && bookChapterData.getCode() == 1) {

                            ChapterRead data = new ChapterRead();
                            data.chapter = new ChapterRead.Chapter(bookChapterData.getChapter_name(), bookChapterData.getData(), bookChapterData.getChapter_id(), bookChapterData.hasContent());

                            if (data.chapter != null && mView != null) {

                                mView.showChapterReadRetry(data.chapter, chapter, chapter_id);


                            }
                            // The state is saved even when no view is attached.
                            CacheManager.getInstance().saveBookContentState(book_id, chapter_id + "", "1");

                        } else if (bookChapterData != null && bookChapterData.getCode() == 0) {

                            ChapterRead data = new ChapterRead();
                            data.chapter = new ChapterRead.Chapter(bookChapterData.getChapter_name(), bookChapterData.getData(), bookChapterData.getChapter_id(), bookChapterData.hasContent());

                            if (data.chapter != null && mView != null) {

                                mView.showChapterReadRetry(data.chapter, chapter, chapter_id);


                            }
                            CacheManager.getInstance().saveBookContentState(book_id, chapter_id + "", "0");


                        }

                    }
                });
        addSubscrebe(rxSubscription);


    }

    @Override
    public void feedBackProblem(String url, Map<String, String> map) {
        // The map must contain a numeric "chapter" entry, or Integer.valueOf throws before the
        // request is sent.
        final int chapter = Integer.valueOf(map.get("chapter"));
        Subscription rxSubscription = bookApi.feedBackProblem(url, map)


                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onNext(Basebean data) {
                        // A code of 1 confirms the report to the view; any other reply with a
                        // message shows that message as a toast. Network errors are only logged.
                        if (data != null && data.getCode() == 1 && mView != null) {
                            mView.showFeedBackProblem(chapter);
                        } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.showSingleToast(data.getMsg());
                        }


                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++" + e.toString());
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * Sends the request and reacts only to errors, which are logged.
     */
    @Override
    public void toRead(String url, Map<String, String> map) {
        Subscription rxSubscription = bookApi.gettoRead(url, map)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<RecommendBook>() {
                    @Override
                    public void onNext(RecommendBook data) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++" + e.toString());
                    }
                });
        addSubscrebe(rxSubscription);
    }



    /**
     * Copies each entry's chapter name and id into a table-of-contents chapter, keeping the input
     * order; an empty input gives an empty list.
     */
    public List<BookMixAToc.mixToc.Chapters> translate2ListChapter(List<BookChapterList3.DataBean> data) {
        List<BookMixAToc.mixToc.Chapters> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            BookMixAToc.mixToc.Chapters chapters = new BookMixAToc.mixToc.Chapters();
            chapters.title = data.get(i).getChapter_name();
            chapters.id = data.get(i).getChapter_id();
            list.add(chapters);
        }
        return list;

    }
}
