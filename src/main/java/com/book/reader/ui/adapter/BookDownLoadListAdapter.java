/*
 * Lists book downloads with the title, a downloaded/total chapter count, a state label, a progress
 * bar and a start or pause button. Download state is a string code: "0" not started, "1" queued,
 * "2" downloading, "3" downloaded. To start, the button posts a DownloadQueue to
 * DownloadBookService2. To pause, it cancels the book's entries in the service's static queue list
 * and removes them. Either way it then changes the state and redraws. updateItemView repaints one
 * visible row in place and needs setListView to have been called first.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.ArrayList;
import java.util.List;

public class BookDownLoadListAdapter extends EasyLVAdapter<BookDownLoadInfo> {

    /**
     * Holds the same list object passed to the constructor, cast to ArrayList, so passing another
     * List type throws ClassCastException. setBookDownLoadInfo can swap in a different list, which
     * the click handler and updateItemView then read.
     */
    ArrayList<BookDownLoadInfo> bookDownLoadInfos;
    ListView listView;

    public BookDownLoadListAdapter(Context context, List<BookDownLoadInfo> data) {
        super(context, data, R.layout.adapter_book_download_list);
        bookDownLoadInfos = (ArrayList<BookDownLoadInfo>)data;
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, final BookDownLoadInfo downloadInfo) {


        holder.setText(R.id.tv_book_title,downloadInfo.getBook_title());
        holder.setText(R.id.tv_curent_page,downloadInfo.getDownloaded_count()+"/"+downloadInfo.getChapter_count());
        if ("0".equals(downloadInfo.getDownload_state())) {
            holder.setText(R.id.tv_download_state,"未开始");
        } else if ("1".equals(downloadInfo.getDownload_state())) {
            holder.setText(R.id.tv_download_state,"排队中");
        } else if ("2".equals(downloadInfo.getDownload_state())) {
            holder.setText(R.id.tv_download_state,"下载中");
        } else if ("3".equals(downloadInfo.getDownload_state())|| downloadInfo.getDownloaded_count().equals(downloadInfo.getChapter_count())) {
            holder.setText(R.id.tv_download_state,"已下载");
        }

        if ("0".equals(downloadInfo.getDownload_state())) {
            holder.setText(R.id.tv_btn_download,"开始");
            holder.getView(R.id.tv_btn_download).setVisibility(View.VISIBLE);
        } else if ("1".equals(downloadInfo.getDownload_state())) {
            holder.setText(R.id.tv_btn_download,"暂停");
            holder.getView(R.id.tv_btn_download).setVisibility(View.VISIBLE);
        } else if ("2".equals(downloadInfo.getDownload_state())) {
            holder.setText(R.id.tv_btn_download,"暂停");
            holder.getView(R.id.tv_btn_download).setVisibility(View.VISIBLE);
        } else if ("3".equals(downloadInfo.getDownload_state())|| downloadInfo.getDownloaded_count().equals(downloadInfo.getChapter_count())) {
            holder.getView(R.id.tv_btn_download).setVisibility(View.GONE);
        }

        // Float divided by Integer is float division, e.g. 7 of 20 chapters gives 0.35 * 100 = 35.
        // A chapter count of "0" yields NaN, which becomes progress 0, or Infinity, which becomes
        // Integer.MAX_VALUE. A non-numeric count throws NumberFormatException.
        int number =  (int) Math.floor((Float.valueOf(downloadInfo.getDownloaded_count()) / Integer.valueOf(downloadInfo.getChapter_count())) * 100);
        ProgressBar pb_download = (ProgressBar) holder.getView(R.id.pb_download);
        pb_download.setProgress(number);

        holder.getView(R.id.tv_btn_download).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<DownloadQueue> downloadQueues = DownloadBookService2.downloadQueues;
                if ("0".equals(bookDownLoadInfos.get(position).getDownload_state())) {
                    // Resumes from the downloaded count, e.g. 12 downloaded starts at 12, or from
                    // 1 when nothing is downloaded yet; the chapter count is passed as the end.
                    int start = 1;
                    if(!bookDownLoadInfos.get(position).getDownloaded_count().equals("0")) {
                        start = Integer.valueOf(bookDownLoadInfos.get(position).getDownloaded_count());
                    }
                    DownloadBookService2.post(new DownloadQueue(bookDownLoadInfos.get(position).getBook_id(),null, start, Integer.valueOf(bookDownLoadInfos.get(position).getChapter_count())));
                    // The state is set to queued locally, so the redraw below shows the queued
                    // label and the pause button.
                    bookDownLoadInfos.get(position).setDownload_state("1");
                } else if ("1".equals(bookDownLoadInfos.get(position).getDownload_state()) ||
                        "2".equals(bookDownLoadInfos.get(position).getDownload_state())) {
                    if (downloadQueues != null) {
                        for (int i = 0; i < downloadQueues.size(); i++) {
                            if (downloadQueues.get(i).bookId.equals(bookDownLoadInfos.get(position).getBook_id())) {
                                // isCancel is set on the queue object before it leaves the list,
                                // so any code still holding that object sees the cancel.
                                downloadQueues.get(i).isCancel = true;
                                downloadQueues.remove(i);
                                bookDownLoadInfos.get(position).setDownload_state("0");
                            }
                        }
                    }
                }
                // Redraws every row, picking up the changed state.
                notifyDataSetChanged();
            }
        });
        holder.getView(R.id.view_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the book's detail screen, passing an empty string as the third argument.
                BookDetailActivity2.startActivity(mContext,downloadInfo.getBook_id(),"");
            }
        });
    }

    /**
     * Repaints one row in place from bookDownLoadInfos, using the same labels and progress math as
     * convert; it returns without doing anything while the list or the ListView is missing.
     */
    public void updateItemView(int position) {
        if (bookDownLoadInfos == null || listView == null){
            return;
        }
        BookDownLoadInfo downloadInfo = bookDownLoadInfos.get(position);
        int visblePosition = listView.getFirstVisiblePosition();
        // Child views exist only for visible rows, so the index is relative to the first visible
        // one, e.g. position 7 with first visible 5 is child 2; an off-screen row gives null.
        View view = listView.getChildAt(position - visblePosition);

        if(view == null){
            return;
        }
        ((TextView)view.findViewById(R.id.tv_curent_page)).setText(downloadInfo.getDownloaded_count()+"/"+downloadInfo.getChapter_count());
        if ("0".equals(downloadInfo.getDownload_state())) {
            ((TextView)view.findViewById(R.id.tv_download_state)).setText("未开始");
        } else if ("1".equals(downloadInfo.getDownload_state())) {
            ((TextView)view.findViewById(R.id.tv_download_state)).setText("排队中");
        } else if ("2".equals(downloadInfo.getDownload_state())) {
            ((TextView)view.findViewById(R.id.tv_download_state)).setText("下载中");
        } else if ("3".equals(downloadInfo.getDownload_state())|| downloadInfo.getDownloaded_count().equals(downloadInfo.getChapter_count())) {
            ((TextView)view.findViewById(R.id.tv_download_state)).setText("已下载");
        }

        if ("0".equals(downloadInfo.getDownload_state())) {
            ((TextView)view.findViewById(R.id.tv_btn_download)).setText("开始");
            ((TextView)view.findViewById(R.id.tv_btn_download)).setVisibility(View.VISIBLE);
        } else if ("1".equals(downloadInfo.getDownload_state())) {
            ((TextView)view.findViewById(R.id.tv_btn_download)).setText("暂停");
            ((TextView)view.findViewById(R.id.tv_btn_download)).setVisibility(View.VISIBLE);
        } else if ("2".equals(downloadInfo.getDownload_state())) {
            ((TextView)view.findViewById(R.id.tv_btn_download)).setText("暂停");
            ((TextView)view.findViewById(R.id.tv_btn_download)).setVisibility(View.VISIBLE);
        } else if ("3".equals(downloadInfo.getDownload_state())|| downloadInfo.getDownloaded_count().equals(downloadInfo.getChapter_count())) {
            ((TextView)view.findViewById(R.id.tv_btn_download)).setVisibility(View.GONE);
        }

        int number =  (int) Math.floor((Float.valueOf(downloadInfo.getDownloaded_count()) / Integer.valueOf(downloadInfo.getChapter_count())) * 100);
        ProgressBar pb_download = (ProgressBar) view.findViewById(R.id.pb_download);
        pb_download.setProgress(number);
    }

    /**
     * Must be set before updateItemView can repaint anything.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Only reassigns the field read by the click handler and updateItemView; the adapter data that
     * convert renders stays as it was.
     */
    public void setBookDownLoadInfo(ArrayList<BookDownLoadInfo> bookDownLoadInfos){
        this.bookDownLoadInfos =bookDownLoadInfos;
    }
}
