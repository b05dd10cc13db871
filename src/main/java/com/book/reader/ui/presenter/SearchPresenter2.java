/*
 * Runs the two search-screen requests, hot searches and keyword search, through BookApi on an IO
 * thread and delivers results to the bound view on the main thread. Each call subscribes once and
 * pushes a non-null result to mView only while a view is attached. It then hands the Subscription
 * to the RxPresenter base through addSubscrebe. A failed hot-search request is only logged, while
 * a failed search still reaches the view as an empty result.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.HotSearch;
import com.book.reader.bean.SearchResust;
import com.book.reader.ui.contract.SearchContract2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter2 extends RxPresenter<SearchContract2.View> implements  SearchContract2.Presenter<SearchContract2.View>{

    private static final String TAG = "SearchPresenter2";
    private BookApi bookApi;

    @Inject
    public SearchPresenter2(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getHotSearch(String url, Map<String, String> map) {
        // Network work runs on Schedulers.io(), and observeOn moves delivery to the Android main
        // thread so the view can be touched inside onNext and onError.
        Subscription rxSubscription = bookApi.getHotSearch(url,map) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) .subscribe(new Observer<HotSearch>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: "+e);
            }

            @Override
            public void onNext(HotSearch data) {
                if (data!=null&&mView!=null){
                    mView.showHotSearch(data);
                }
            }
        });
        addSubscrebe(rxSubscription);
    }

    @Override
    public void search(String url,Map<String, String> map) {
        Subscription rxSubscription = bookApi.search(url,map) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) .subscribe(new Observer<SearchResust>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the view still gets a result, an empty list with count "0", so the
                // screen can show an empty state; this is skipped when no view is attached.
                if (mView!=null){
                    SearchResust searchResust = new SearchResust();
                    List<SearchResust.DataBean.ListBean> listBeans = new ArrayList<>();
                    SearchResust.DataBean dataBean = new SearchResust.DataBean();
                    dataBean.setList(listBeans);
                    dataBean.setCount("0");
                    searchResust.setData(dataBean);
                    mView.showSeachResult(searchResust);
                }
                Log.e(TAG, "onError: "+e);
            }

            @Override
            public void onNext(SearchResust data) {
                if (data!=null&&mView!=null){
                    mView.showSeachResult(data);
                    Log.e(TAG, "onError: ");
                }
            }
        });
        addSubscrebe(rxSubscription);
    }
}
