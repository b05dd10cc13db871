/*
 * Drives the book detail screen through BookApi. Each method starts one request on the IO
 * scheduler, observes on the main thread, forwards the result to BookDetailContract2.View, and
 * registers the subscription with addSubscrebe. The detail, same-type recommendations, shelf add
 * and remove, scoring and chapter-list calls are independent, and none waits for another's result.
 * The shelf calls discard the response and only log errors. getChapterList shows the cached
 * chapter list first, then the network copy, keyed by bookId in ACache. Several callbacks check
 * mView for null first, because the view may be detached when a response arrives.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.book.reader.ReaderApplication;
import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookDetailSameType;
import com.book.reader.bean.Score;
import com.book.reader.ui.contract.BookDetailContract2;
import com.book.reader.utils.ACache;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDetailPresenter2 extends RxPresenter<BookDetailContract2.View> implements BookDetailContract2.Presenter<BookDetailContract2.View> {
    private static final String TAG = "BookDetailPresenter2";
    private BookApi bookApi;

    @Inject
    public BookDetailPresenter2(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getBookDetail(String url, Map<String, String> map) {
        Subscription rxSubscription = bookApi.getBookDetail2(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookDetail2>() {
                    @Override
                    public void onNext(BookDetail2 data) {
                        if (data != null && mView != null) {
                            mView.showBookDetail(data);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reaches the view twice: first showBookDetailError, then the
                        // general showError below.
                        mView.showBookDetailError();
                        try {
                            // A JsonIOException whose message parses as a JSON object is treated
                            // as an error body from the server. For example, a message such as an
                            // object with a msg field is converted to a Basebean, and that msg is
                            // shown as a long toast.
                            if (e instanceof JsonIOException && !TextUtils.isEmpty(e.getMessage())) {
                                // A message that is not valid JSON throws here, and the empty
                                // catch swallows it, so showError still runs.
                                JsonElement je = new JsonParser().parse(e.getMessage());
                                if (je.isJsonObject()) {
                                    Basebean basebean = GsonUtils.GsonToBean(e.getMessage(), Basebean.class);
                                    ToastUtils.showSingleLongToast(basebean.getMsg());
                                }
                            }
                        } catch (Exception ee) {

                        }
                        if (mView != null) {
                            mView.showError();
                        }
                        Log.e(TAG, "detail onError: " + e);
                    }
                });
        addSubscrebe(rxSubscription);
    }

    @Override
    public void getRecommendBookList(String url, Map<String, String> map) {
        Subscription rxSubscription = bookApi.getSameType(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookDetailSameType>() {
                    @Override
                    public void onNext(BookDetailSameType data) {
                        // The data is passed on unchecked.
                        mView.showRecommendBookList(data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++" + e.toString());
                        // A failed request still calls the view, passing null, so the view's "no
                        // recommendations" path also covers network errors.
                        mView.showRecommendBookList(null);
                    }
                });
        addSubscrebe(rxSubscription);
    }

    @Override
    public void deleteBoookShelf(String url, Map<String, String> map) {
        // Only the request's side effect is used. The String response is ignored and errors are
        // only logged, so the view never hears the result.
        Subscription rxSubscription = bookApi.deleteBoookShelf(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String data) {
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
    public void addToBookShelf(String url, Map<String, String> map) {
        // Same pattern as deleteBoookShelf: success and failure are both invisible to the view.
        Subscription rxSubscription = bookApi.addToBookShelf(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String data) {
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
    public void bookScore(String url, Map<String, String> map) {
        Subscription rxSubscription = bookApi.bookScore(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Score>() {
                    @Override
                    public void onNext(Score data) {
                        if (data != null && mView != null) {
                            // Code 1 counts as success, and any other code shows the server's msg
                            // and puts the view in its error state. For example, a response with
                            // code 0 toasts its msg and calls showError.
                            if (data.getCode() == 1) {
                                ToastUtils.showSingleToast("评分成功");
                                mView.showScoreResult(data);
                            }else {
                                ToastUtils.showSingleToast(data.getMsg());
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures show no toast, only the error state and a log line.
                        if (mView != null) {
                            mView.showError();
                        }
                        LogUtils.e("+++" + e.toString());
                    }
                });
        addSubscrebe(rxSubscription);


    }

    @Override
    public void getChapterList(String url, Map<String, String> map, final String bookId) {
        if (ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId) != null && mView != null) {
            try {
                // A cached object of another type fails the cast, is caught and logged, and the
                // network request still proceeds.
                BookChapterList3 bookChapterList2 = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId);
                mView.showChapterList(bookChapterList2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Subscription rxSubscription = bookApi.getChapterList(url,map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookChapterList3>() {
                    @Override
                    public void onNext(BookChapterList3 data) {
                        if (data != null && mView != null) {
                            mView.showChapterList(data);
                            // Caches the result only after it has been shown, and only while a
                            // view is attached.
                            ACache.get(ReaderApplication.getsInstance()).put(bookId, data);
                        }
                    }
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null){
                            // On failure the cached list is preferred, and showError appears only
                            // when nothing is cached for bookId.
                            if (ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId) != null && mView != null) {
                                try {
                                    BookChapterList3 bookChapterList2 = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId);
                                    mView.showChapterList(bookChapterList2);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            else if (mView != null) {
                                mView.showError();
                            }
                        }
                    }
                });
        addSubscrebe(rxSubscription);

    }
}
