/*
 * Shows a screen of book download records, each with a download state worked out from the download
 * service's queue. A caller first hands the records over through setBookDownLoadInfo. initDatas
 * then sets each record's state by comparing its downloaded and total chapter counts and looking
 * up its book id in DownloadBookService2.downloadQueues. configViews wraps the same list in an
 * adapter, which other code can reach through getDownLoadAdapter. Both the list and the adapter
 * are static, so they live outside any single screen instance.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.adapter.BookDownLoadListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookDownLoadListActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.list)
    ListView list;

    /**
     * Shared across instances: a caller fills bookDownLoadInfos through setBookDownLoadInfo before
     * launching, and onDestroy clears both fields unless the screen is recreated.
     */
    static BookDownLoadListAdapter bookDownLoadListAdapter;
    static ArrayList<BookDownLoadInfo> bookDownLoadInfos;

    public static void startActivity(Context context, String bookId) {
        context.startActivity(new Intent(context, BookDownLoadListActivity.class).putExtra("bookId",bookId));
    }
    /**
     * The context must be an Activity because of the cast. Request code 20 returns this screen's
     * result to that activity's onActivityResult.
     */
    public static void startActivity(Context context, String bookId, String curent_chapter, String fromActivity) {
        ((Activity)context).startActivityForResult(new Intent(context, BookDownLoadListActivity.class).
                putExtra("bookId",bookId).putExtra("curent_chapter",curent_chapter).putExtra("fromActivity",fromActivity),20);
    }

    public static  void setBookDownLoadInfo(ArrayList<BookDownLoadInfo> bookDownLoadInfo){
        bookDownLoadInfos = bookDownLoadInfo;
    }

    /**
     * Returns null before configViews has run and after a final onDestroy.
     */
    public static BookDownLoadListAdapter getDownLoadAdapter() {
        return bookDownLoadListAdapter;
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
    public int getLayoutId() {
        return R.layout.activity_book_downloadlist;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        /**	 下载状态
         0 ：默认状态（未添加到下载列表）
         1：等待中
         2：下载中
         3：已完成
         */
        if (bookDownLoadInfos!=null){
            // Each record is given exactly one of the four states listed above, and the change is
            // made in place on the shared list.
            for (int i=0;i<bookDownLoadInfos.size();i++){
                // The counts are strings, so a non-numeric value throws NumberFormatException. For
                // example, "5" of "10" chapters goes on to the queue check, while "10" of "10"
                // becomes state 3.
                if (Integer.valueOf(bookDownLoadInfos.get(i).getDownloaded_count())<Integer.valueOf(bookDownLoadInfos.get(i).getChapter_count())){
                    List<DownloadQueue> list = DownloadBookService2.downloadQueues;
                    boolean queueIsExit = false;
                    boolean downLoading = false;
                    if (list!=null){
                        // Scans the whole queue and treats only its first entry as the active
                        // download. With the queue [A, B], book B is found but not at index 0, so
                        // it gets state "1" (waiting), while A gets "2".
                        for (int j=0;j<list.size();j++){
                            if (list.get(j).bookId.equals(bookDownLoadInfos.get(i).getBook_id())){
                                if (j==0){
                                    downLoading = true;
                                }
                                queueIsExit = true;
                            }
                        }
                    }

                    if (!queueIsExit) {
                        bookDownLoadInfos.get(i).setDownload_state("0");
                    } else {
                        if (downLoading) {
                            bookDownLoadInfos.get(i).setDownload_state("2");
                        }else {
                            bookDownLoadInfos.get(i).setDownload_state("1");
                        }
                    }
                }else {
                    bookDownLoadInfos.get(i).setDownload_state("3");
                }
            }
        }

    }

    @Override
    public void configViews() {
        // The adapter holds the same list object that initDatas updated. It gets null if
        // setBookDownLoadInfo was never called.
        bookDownLoadListAdapter = new BookDownLoadListAdapter(this, bookDownLoadInfos);
        bookDownLoadListAdapter.setListView(list);
        list.setAdapter(bookDownLoadListAdapter);
    }

    @OnClick(R.id.ll_back)
    public void onclick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics so they stop pointing at this screen. The next launch needs
        // setBookDownLoadInfo called again; a screen recreated for a configuration change keeps
        // the list.
        if (isChangingConfigurations()) return;
        bookDownLoadListAdapter = null;
        bookDownLoadInfos = null;
    }
}
