/*
 * Lists books of the same category as a given book, using two chained requests through
 * BookDetailPresenter2. configViews attaches the view and asks for the book's detail.
 * showBookDetail takes its type_id and asks for that category's list, and showRecommendBookList
 * fills the grid or shows the empty text when nothing came back. The dialog shown at the start
 * stays up across both requests until the list arrives or an error ends it. The chapter, score,
 * read and recommend callbacks do nothing here.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookDetailSameType;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.Score;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.adapter.BookDetailGridviewAdapter;
import com.book.reader.ui.contract.BookDetailContract2;
import com.book.reader.ui.presenter.BookDetailPresenter2;
import com.book.reader.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Books of the same type as a given book, opened after its last chapter. The book's detail gives
 * its type_id, and the first page of that category (by popularity) fills the grid; a tap opens the
 * book's detail.
 */
public class SameRecommendActivity extends BaseActivity implements BookDetailContract2.View {
    @Inject
    BookDetailPresenter2 mPresenter;
    TextView tv_title;
    GridView gridview;
    TextView tv_empty;
    /**
     * The id from the intent, read in initDatas before configViews builds the detail URL from it.
     */
    String bookId;
    /**
     * Refilled in place on each answer rather than replaced, and onItemClick reads positions from
     * it.
     */
    List<BookDetailSameType.DataBean> dataBeens = new ArrayList<>();
    BookDetailGridviewAdapter bookDetailGridviewAdapter;

    public static void startActivity(Context context, String bookId) {
        context.startActivity(new Intent(context, SameRecommendActivity.class).putExtra("bookId", bookId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_same_recommend;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        bookId = getIntent().getStringExtra("bookId");
    }

    @Override
    public void configViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        gridview = (GridView) findViewById(R.id.gridview);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title.setText("同类推荐");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bookDetailGridviewAdapter = new BookDetailGridviewAdapter(dataBeens, this, R.layout.adapter_bookdetail_gridview);
        gridview.setAdapter(bookDetailGridviewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes dataBeens, the list the adapter was built with.
                BookDetailActivity2.startActivity(mContext, dataBeens.get(position).getBook_id(), "");
            }
        });
        // Attached before the first request so that its answer can reach this view.
        mPresenter.attachView(this);
        // The detail path repeats the id: for bookId "12345" it is Book_Detail + mod1000("12345")
        // + "/12345/12345.txt". The request needs no parameters, so the map is empty.
        mPresenter.getBookDetail(Constant.Book_Detail + StringUtils.mod1000(bookId) + "/" + bookId + "/" + bookId + ".txt",
                new HashMap<String, String>());
        showDialog();
    }

    @Override
    public void showBookDetail(BookDetail2 data) {
        // Second request: a type_id of 7 gives Book_Classify_List + "type_id_7/host/1.txt", the
        // first page of that category. The dialog is left open until this answer or an error
        // arrives.
        mPresenter.getRecommendBookList(Constant.Book_Classify_List + "type_id_" + data.getData().getType_id() + "/host/1.txt",
                new HashMap<String, String>());
    }

    /**
     * Gets null when the request failed.
     */
    @Override
    public void showRecommendBookList(BookDetailSameType bookBean) {
        dismissDialog();
        // Cleared first, so a null, failed or data-less answer leaves an empty grid rather than
        // the previous books.
        dataBeens.clear();
        if (bookBean != null && bookBean.getCode() == 1 && bookBean.getData() != null) {
            dataBeens.addAll(bookBean.getData());
        }
        bookDetailGridviewAdapter.notifyDataSetChanged();
        // The empty text shows exactly when no book is listed.
        tv_empty.setVisibility(dataBeens.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBookDetailError() {
        dismissDialog();
        // A failed detail request ends the chain before the category request, so the empty text is
        // shown straight away.
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChapterList(BookChapterList3 mBookBean) {

    }

    @Override
    public void showScoreResult(Score mBookScore) {

    }

    @Override
    public void showReadSuccess(RecommendBook book) {

    }

    @Override
    public void showRecommendSucces(RecommendBook book) {

    }

    @Override
    public void showError() {
        dismissDialog();
        // Besides ending the wait, this shows the network error.
        showNetError();
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in configViews, unless injection never set it.
        if (mPresenter != null)
            mPresenter.detachView();
    }
}
