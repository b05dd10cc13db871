/*
 * Shows one book's chapter list. initDatas reads the intent extras and binds an adapter to the
 * shared lists. configViews attaches the presenter and calls getData, and the presenter answers
 * with showChapterList or showError. Tapping a chapter either returns its index to the calling
 * reader activity or opens ReadActivity3 at that chapter. The sort button only scrolls to the
 * first or last row and never reorders the data. onDestroy detaches the presenter.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.ChapterListPopup;
import com.book.reader.bean.Recommend;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.adapter.BookChapterListAdapter2;
import com.book.reader.ui.adapter.BookChapterListDialogAdapter;
import com.book.reader.ui.contract.BookChapterListContract3;
import com.book.reader.ui.presenter.BookChapterListPresenter2;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.StatusBarCompat;
import com.book.reader.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BookChapterListActivity2 extends BaseActivity implements BookChapterListContract3.View {
    String bookId = "";
    String url = "";
    /**
     * page is the 1-based chapter page chosen in the page dialog. tempPage holds the dialog's pick
     * until confirm copies it into page.
     */
    int page = 1;
    int num = 50;
    int tempPage = 1;
    int bookchapterCount = 0;
    int pageCount = 0;
    /**
     * true means the sort icon shows downward and the list was last jumped to the top.
     */
    boolean sort_normal = true;
    boolean isFirstCome = false;
    BookChapterList3 dataBean = new BookChapterList3();
    List<BookChapterList3.DataBean> lists = new ArrayList<>();
    BookChapterListAdapter2 mTocListAdapter;
    List<ChapterListPopup> chapterListPopups = new ArrayList<>();
    BookChapterListDialogAdapter bookChapterListDialogAdapter;
    Dialog dialog;
    /**
     * 1-based chapter number passed by the caller, or 0 when none was given.
     */
    int currentItem = 0;
    String fromActivity = "";
    String bookName = "";
    /**
     * While this is empty, getData shows the loading dialog.
     */
    String refreshState = "";
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.ll_sort)
    LinearLayout ll_sort;
    @Bind(R.id.sort_img)
    ImageView sort_img;
    @Inject
    BookChapterListPresenter2 mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookchapterlist3;
    }

    public static void startActivity(Context context, String bookId, String bookName) {
        context.startActivity(new Intent(context, BookChapterListActivity2.class)
                .putExtra("bookId", bookId).putExtra("bookName", bookName));
    }

    /**
     * context must be an Activity, because it is cast to start for a result with request code 20.
     * The chapter extra key is curent_chapter, the same spelling initDatas reads.
     */
    public static void startActivity(Context context,
                                     String bookId, String current_chapter, String fromActivity
            , String bookName) {
        ((Activity) context).
                startActivityForResult(new Intent(context, BookChapterListActivity2.class)
                        .putExtra("bookId", bookId).putExtra("curent_chapter", current_chapter)
                        .putExtra("fromActivity", fromActivity).putExtra("bookName", bookName), 20);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        isFirstCome = true;
        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        // currentItem and fromActivity are set only when a chapter extra is present. Otherwise
        // fromActivity stays empty, so taps open ReadActivity3. The extra must be a decimal
        // integer for Integer.valueOf.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("curent_chapter"))) {
            currentItem = Integer.valueOf(getIntent().getStringExtra("curent_chapter"));
            fromActivity = getIntent().getStringExtra("fromActivity");
        }
        tv_title.setText(bookName);
        // The adapter holds the same lists instance that showChapterList refills, so
        // notifyDataSetChanged is enough to show new data.
        mTocListAdapter = new BookChapterListAdapter2(this, lists, bookId,
                currentItem);
        list.setAdapter(mTocListAdapter);


    }

    public void getData() {
        if ("".equals(refreshState)) {
            showDialog();
        }
        // The URL is Constant.Book_Chapter_List, then StringUtils.mod1000(bookId), then the id as
        // a folder and as the file name. For id 12345 it ends in /12345/12345.txt.
        url = Constant.Book_Chapter_List + StringUtils.mod1000(bookId) + "/" + bookId + "/" + bookId + ".txt";
        mPresenter.getChapterList(url, new HashMap<>(), bookId);
    }

    @Override
    public void configViews() {
        // Attached before getData so the presenter has a view to call back.
        mPresenter.attachView(this);
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.chapter_list_yellow));
        getData();
    }

    @OnClick({R.id.ll_back, R.id.ll_sort})
    public void onclick(View view) {

        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_sort:
                // Does nothing until chapters are loaded. Otherwise it toggles the icon and jumps
                // to the last row or the first. For example, with 120 chapters it jumps to row
                // 119.
                if (dataBean.getData().size() > 0) {
                    if (sort_normal) {
                        sort_normal = false;
                        sort_img.setImageResource(R.drawable.chapterlist_sort_up_ico2);
                        list.setSelection(dataBean.getData().size() - 1);
                    } else {
                        sort_normal = true;
                        sort_img.setImageResource(R.drawable.chapterlist_sort_down_ico2);
                        list.setSelection(0);
                    }
                }
                break;
        }
    }


    @Override
    public void showChapterList(final BookChapterList3 data) {
        dismissDialog();
        Log.i("--", "--" + data);
        dataBean = data;
        // Cleared and refilled in place instead of reassigned, so the adapter keeps the same list.
        lists.clear();
        lists.addAll(data.getData());
        mTocListAdapter.notifyDataSetChanged();
        if ("ReadActivity2".equals(fromActivity)) {
            int len = lists.size();
            // currentItem is 1-based, so chapter 5 selects row 4. The jump is skipped for 0 or a
            // value beyond the list length.
            if (currentItem > 0 && len > 0 && currentItem <= len) {
                list.setSelection(currentItem - 1);
            }
        }

        // Set again on each load, replacing the previous listener.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("ReadActivity2".equals(fromActivity)) {
                    // The caller gets the 0-based row under result code 20. ReadActivity3 is given
                    // the 1-based chapter number and the total chapter count.
                    setResult(20, new Intent().putExtra("currentItem", position));
                    finish();
                } else {
                    Recommend.RecommendBooks recommendBooks = new Recommend.RecommendBooks();
                    recommendBooks._id = bookId;
                    ReadActivity3.startActivity(mContext, recommendBooks, position + 1, bookName, dataBean.getData().size());
                    finish();
                }
            }
        });
    }

    /**
     * Page picker dialog. Cancel only dismisses, keeping any staged tempPage. Confirm copies
     * tempPage into page and reloads the list.
     */
    public void showChapterDialog() {

        dialog = new Dialog(this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_chapterlist);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                page = tempPage;
                getData();
            }
        });
        View rowView = LayoutInflater.from(this).inflate(R.layout.adapter_bookchapter_dialog, null);
        // Measuring with unspecified size (0) gives the row's natural height, which is then used
        // to size the list.
        rowView.measure(0, 0);
        int rowCount = 0;
        int rowHeight = rowView.getMeasuredHeight();
        if (chapterListPopups.size() * rowHeight > ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(120)) {
            // limit the list to an even number of rows that fits on screen
            for (int i = 0; i < 20; i += 2) {
                // Only even counts are tried, up to 18. Example: 100px rows with 1000px available
                // pass i up to 8 (800 < 1000) and stop at 10, giving a list height of 800px.
                if (rowHeight * i < ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(120)) {
                    rowCount = i;
                } else {
                    break;
                }
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    rowCount * rowHeight);
            ((ListView) dialog.findViewById(R.id.listview)).setLayoutParams(params2);
        }
        if (chapterListPopups.size() > 0) {
            // page is 1-based, so the current page's entry is at index page - 1.
            chapterListPopups.get(page - 1).setSelect(true);
        }
        ((ListView) dialog.findViewById(R.id.listview)).setAdapter(bookChapterListDialogAdapter);
        ((ListView) dialog.findViewById(R.id.listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one entry selected and stages its 1-based page in tempPage without
                // loading anything yet.
                for (int i = 0; i < chapterListPopups.size(); i++) {
                    if (i == position) {
                        chapterListPopups.get(i).setSelect(true);
                        tempPage = position + 1;
                    } else {
                        chapterListPopups.get(i).setSelect(false);
                    }
                }
                bookChapterListDialogAdapter.notifyDataSetChanged();
            }
        });
        ((ListView) dialog.findViewById(R.id.listview)).setSelection(page - 1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached after the base teardown so it stops calling back into this
        // finished activity.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
