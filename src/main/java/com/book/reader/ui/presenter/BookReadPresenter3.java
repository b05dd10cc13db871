/*
 * Re-fetches and shows a single chapter's text by its chapter id for the reading screen, and sends
 * problem reports and read requests, delivering results to the attached view on the main thread.
 * Unlike the list-based retry, the chapter id is passed in directly, and that same id is used in
 * the URL, the view callback and the CacheManager state key. Decrypted text is reformatted before
 * display, and the branch taken depends on whether the response says the chapter has content. Each
 * subscription is handed to the inherited addSubscrebe, and every callback checks mView for null
 * first.
 */
package com.book.reader.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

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
import com.book.reader.ui.contract.BookReadContract3;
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

public class BookReadPresenter3 extends RxPresenter<BookReadContract3.View> implements
        BookReadContract3.Presenter<BookReadContract3.View> {
    private BookApi bookApi;

    @Inject
    public BookReadPresenter3(Context mContext, BookApi bookApi) {
        this.mContext = mContext;
        this.bookApi = bookApi;
    }
    private Context mContext;
    private static final String TAG = "BookReadPresenter3";

    @Override
    public void getChapterList(String url, Map<String, String> map, String bookId) {

    }

    /**
     * mChapterId is the chapter's own id, not a list position; it goes straight into the URL and
     * the cache key.
     */
    @Override
    public void getChapterRead2Retry(String book_id, final int mChapterId) {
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
        // For book_id "12345" and chapter id 7, this builds Book_Content + mod1000("12345") +
        // "/12345/7.txt" before getNewContentUrl rewrites it.
        String url = Constant.Book_Content + StringUtils.mod1000(book_id) + "/" + book_id + "/" + mChapterId + ".txt";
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
                        // A failed request reports the chapter id to the view so it can offer a
                        // retry for that chapter.
                        if (mView != null) {
                            mView.netError(mChapterId);
                        }
                    }

                    @Override
                    public void onNext(final String string) {

                        BookChapterData bookChapterData = null;
                        // Rewrites every "[]" as "" when a code-0 reply carries an empty data
                        // array, for example {"code":0,"data":[]} becomes {"code":0,"data":""}, so
                        // data parses as a string.
                        if (string.contains("\"code\":0") && string.contains("\"data\":[]")) {
                            bookChapterData = GsonUtils.GsonToBean(string.replace("[]", "\"\""), BookChapterData.class);
                        } else {
                            bookChapterData = GsonUtils.GsonToBean(string, BookChapterData.class);
                        }
                        if (bookChapterData != null && !TextUtils.isEmpty(bookChapterData.getData())) {
                            // The replace order matters: literal "\n\n" pairs become one newline,
                            // then any remaining literal "\n" is dropped, then the two-character
                            // full-width indent is removed. For example, the text A\n\nB\nC
                            // becomes A, a newline, then BC.
                            String desString = EncryptUtils.decryptBase64AES(bookChapterData.getData(), "AES_KEY_16_BYTES").replace("\\n\\n", "\n").replace("\\n", "").replace("　　", "");
                            bookChapterData.setData(desString);
                        }

                        // The branch depends on hasContent, not on the code. A chapter without
                        // content stores state "1" and one with content stores "0", each saved
                        // with the chapter title. An unparsed body does nothing.
                        if (bookChapterData != null && !bookChapterData.hasContent()) {

                            ChapterRead data = new ChapterRead();
                            data.chapter = new ChapterRead.Chapter(bookChapterData.getChapter_name(), bookChapterData.getData(), bookChapterData.getChapter_id(), bookChapterData.hasContent());

                            if (mView != null) {
                                mView.showChapterReadRetry(data.chapter, mChapterId);


                            }
                            CacheManager.getInstance().saveBookContentState(book_id, String.valueOf(mChapterId), "1", data.chapter.title);

                        } else if (bookChapterData != null && bookChapterData.hasContent()) {

                            ChapterRead data = new ChapterRead();
                            data.chapter = new ChapterRead.Chapter(bookChapterData.getChapter_name(), bookChapterData.getData(), bookChapterData.getChapter_id(), bookChapterData.hasContent());

                            if (mView != null) {
                                mView.showChapterReadRetry(data.chapter, mChapterId);


                            }
                            CacheManager.getInstance().saveBookContentState(book_id, String.valueOf(mChapterId), "0", data.chapter.title);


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

    @Override
    public void toRead(String url, Map<String, String> map) {
        // Sends the request and reacts only to errors, which are logged.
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
