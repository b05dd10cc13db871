/*
 * Shows the user's book shelf as a list or a three-column grid. The data is the in-memory
 * bookShelfLists, which CacheManager persists; every action changes that list, saves it where
 * needed and then notifies BookShelfViewRVAdapter. Requests go through the injected
 * BookShelfPresenter: refreshBookShelf asks for current chapter data and syncBook uploads reading
 * progress. The presenter answers through showRefresh, syncBookShelfCompleted or showError, which
 * rebuild the list, save it and stop the pull-to-refresh spinner. A long press or the popup menu
 * enters an edit mode that drives the host's bottom bar through OnBottomViewChange, and EventBus
 * events update the shelf and the offline-download rows. A banner at the top is filled by one of
 * two ad SDKs, chosen by Constant.Base_Shelf_AD_Id.
 */
package com.book.reader.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookShelfSync;
import com.book.reader.bean.Recommend;
import com.book.reader.bean.SyncBook;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.activity.BookDownLoadListActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.ReadActivity3;
import com.book.reader.ui.adapter.BookShelfViewRVAdapter;
import com.book.reader.ui.contract.BookShelfContract;
import com.book.reader.ui.presenter.BookShelfPresenter;
import com.book.reader.utils.DeviceUtils;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.easypopup.EasyPopup;
import com.book.reader.view.easypopup.TriangleDrawable;
import com.book.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.book.reader.view.recyclerview.decoration.DividerDecoration;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookShelfFragment extends BaseFragment implements BookShelfContract.View, UnifiedBannerADListener {

    /**
     * Filled by setupActivityComponent; attachView then gives it this fragment as its view, so
     * injection has to happen before attachView.
     */
    @Inject
    BookShelfPresenter bookShelfPresenter;
    @Bind(R.id.rl_bookshelf_topview)
    RelativeLayout rl_bookshelf_topview;
    @Bind(R.id.ll_complete)
    LinearLayout ll_complete;
    @Bind(R.id.ll_all_select)
    LinearLayout ll_all_select;
    @Bind(R.id.ll_more)
    LinearLayout ll_more;
    @Bind(R.id.ll_nobook)
    LinearLayout ll_nobook;// 没有书籍时

    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.iv_advertisingBean)
    ImageView iv_advertisingBean;
    @Bind(R.id.ll_advertisingBean)
    LinearLayout ll_advertisingBean;
    @Bind(R.id.framelayout)
    FrameLayout frameLayout;

    /**
     * One shared instance lets changeShelfStyle remove exactly the decoration that setShelfStyle
     * or an earlier switch added; removeItemDecoration would not find a new instance.
     */
    DividerDecoration divider = new DividerDecoration(Color.LTGRAY, 1);

    /**
     * The shelf as displayed. The adapter is built on this same list object, so it is always
     * cleared and refilled in place, never replaced, and item-click positions index straight into
     * it.
     */
    List<BookShelfInfo> bookShelfLists = new ArrayList<>();
    /**
     * Download rows rebuilt by getDownLoadInfo. The same list object is handed to
     * BookDownLoadListActivity, so progress events that change these rows also change what that
     * screen shows.
     */
    ArrayList<BookDownLoadInfo> bookDownLoadInfos = new ArrayList<>();
    BookShelfViewRVAdapter bookShelfViewRVAdapter;

    /**
     * True while checkboxes are shown; normal item clicks are ignored and a long press does
     * nothing new in this mode.
     */
    boolean isEdit = false;
    /**
     * The value the next select-all tap writes to every book. It flips after each tap, so taps
     * alternate between checking all and unchecking all.
     */
    boolean all_select_state = true;
    /**
     * Set by silentSyncBook so that syncBookShelfCompleted returns early without rebuilding the
     * shelf from the response; cleared on completion or in showError.
     */
    boolean isSilentSync = false;
    /**
     * "0" selects a linear list with dividers and any other value a three-column grid. It is
     * loaded from CacheManager in initDatas and saved on each switch.
     */
    String bookShelfSyle = "0";

    /**
     * System time in ms of the last successful refresh (response code 1); refreshBookShelf skips
     * its request for five minutes after it.
     */
    long refreshTime = 0;

    /**
     * Save throttle for download progress: while a save thread sleeps, further progress events
     * start no new thread.
     */
    boolean block = false;

    /**
     * The host's callback. It receives the checked count as text, or "show_bottom" / "hide_bottom"
     * on entering or leaving edit mode. It is called without a null check, so the host must set it
     * before edit mode or a checkbox click.
     */
    OnBottomViewChange onBottomViewChange;

    /**
     * Opens the tapped book in the reader outside edit mode, choosing the start chapter from local
     * progress, or from the synced chapter when local progress is still at chapter 1.
     */
    RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            if (!isEdit) {
                // pos[0] is read as the chapter of the locally saved reading progress for this
                // book.
                int[] pos = SettingManager.getInstance().getReadProgress(bookShelfLists.get(position).getBook_id());
                String syncChapter = bookShelfLists.get(position).getRead_in_chapter();
                // A local chapter of 1 is treated as not yet read, so a synced chapter above 1
                // wins and is saved back. For example, local 1 with synced "12" opens chapter 12
                // and stores progress 12, 0, 0, 1.
                if (pos[0] == 1 && !TextUtils.isEmpty(syncChapter) && Integer.valueOf(syncChapter) > 1) {
                    pos[0] = Integer.valueOf(syncChapter);
                    SettingManager.getInstance().saveReadProgress(bookShelfLists.get(position).getBook_id(), pos[0], 0, 0, 1);
                }
                Recommend.RecommendBooks recommendBooks = new Recommend.RecommendBooks();
                recommendBooks._id = bookShelfLists.get(position).getBook_id();
                recommendBooks.title = bookShelfLists.get(position).getBook_title();
                // Both stay 0 if chapter_count is null or not a number, because that parse throws
                // before chapter is assigned; the reader is then opened through the overload
                // without a chapter.
                int allChapter = 0;
                int chapter = 0;
                try {
                    allChapter = Integer.valueOf(bookShelfLists.get(position).getChapter_count());
                    chapter = pos[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A chapter of 0 means there is no usable progress, so ReadActivity3 is started
                // without a chapter argument.
                if (chapter > 0) {
                    ReadActivity3.startActivity(getActivity(), recommendBooks, chapter, bookShelfLists.get(position).getBook_title(), allChapter);
                } else
                    ReadActivity3.startActivity(getActivity(), recommendBooks, bookShelfLists.get(position).getBook_title(), allChapter);
                // Clearing the update mark runs 500 ms later, after the reader has been launched;
                // the captured position indexes bookShelfLists as it stands when the runnable
                // runs.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeShelfTopToDB(position);//清除更新标记并刷新
                    }
                }, 500);
            }
        }
    };


    /**
     * A long press only enters edit mode, and returning true consumes the event in both modes.
     */
    RecyclerArrayAdapter.OnItemLongClickListener onItemLongClickListener = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            if (!isEdit) {
                setEditState();
            }
            return true;
        }
    };

    /**
     * Recounts every checked book on each checkbox click and sends the count to the host as text;
     * for example, three checked books send "3".
     */
    View.OnClickListener onCheckBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int checked_number = 0;
            for (int i = 0; i < bookShelfLists.size(); i++) {
                if (bookShelfLists.get(i).is_checked()) {
                    checked_number++;
                }
            }
            onBottomViewChange.change(String.valueOf(checked_number));
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void attachView() {
        bookShelfPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Undoes the EventBus registration from initDatas and the presenter attachment from
     * attachView, then destroys the unified banner.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bookShelfPresenter.detachView();
        EventBus.getDefault().unregister(this);
        doCloseBanner();
    }

    /**
     * The shelf style read here is what setShelfStyle applies when configViews builds the list.
     */
    @Override
    public void initDatas() {
        EventBus.getDefault().register(this);
        LogUtils.i("--shelf2131230933");
        bookShelfSyle = CacheManager.getInstance().getBookShelfStyle();
    }

    /**
     * Builds the screen in this order: choose the ad source, copy the cached shelf into
     * bookShelfLists, attach the adapter with its three listeners, apply the style, configure
     * pull-to-refresh and start a refresh, then update the empty view and start the monthly cache
     * check.
     */
    @Override
    public void configViews() {

        // banner条
        if (Constant.Base_Shelf_AD_Id == 0) {
            // Ad id 0 takes the express-ad path. mTTAdNative is created here, and it must exist
            // before loadBannerAd calls loadBannerExpressAd on it.
            frameLayout.setVisibility(View.VISIBLE);
            //Step1:创建TTAdNative对象，用于调用广告请求接口
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
            TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
            loadBannerAd(Constant.Base_TTAD_Shelf_codeId);
        } else if (Constant.Base_Shelf_AD_Id == 1) {
            // Ad id 1 adds the unified banner to frameLayout and loads it; its onNoAD and
            // onADReceive callbacks later hide or show the slot. Any other id hides the slot.
            frameLayout.setVisibility(View.VISIBLE);
            getBanner().loadAD();
        } else {
            frameLayout.setVisibility(View.GONE);
        }


        // A null cache leaves bookShelfLists as it is. The contents are copied because the adapter
        // below is given bookShelfLists itself.
        ArrayList<BookShelfInfo> bookShelfList = (ArrayList<BookShelfInfo>) CacheManager.getInstance().getBookShelfInfos();
        if (bookShelfList != null) {
            Log.i("--", "--bookShelfList!=null&&bookShelfList.size()>0");
            bookShelfLists.clear();
            bookShelfLists.addAll(bookShelfList);
        }
        bookShelfViewRVAdapter = new BookShelfViewRVAdapter(getActivity(), bookShelfLists);
        bookShelfViewRVAdapter.setOnClickListener(onCheckBoxListener);
        bookShelfViewRVAdapter.setOnItemClickListener(onItemClickListener);
        bookShelfViewRVAdapter.setOnItemLongClickListener(onItemLongClickListener);
        // The style is applied before the adapter is set, so the first layout already uses the
        // right layout manager and view type.
        setShelfStyle();
        recyclerView.setAdapter(bookShelfViewRVAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        refreshLayout.setBottomView(new LoadingView(getActivity()));
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableRefresh(true);
        // Load-more is off; onLoadMore below only closes the footer after 2 s.
        refreshLayout.setEnableLoadmore(false);
        // The first refresh. It ends at once through finishRefreshing when the shelf is empty or
        // the last successful refresh is under five minutes old.
        refreshBookShelf();

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After a 500 ms delay the refresh runs. refreshBookShelf stops the spinner itself
                // when it skips the request; otherwise showRefresh or showError stops it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshBookShelf();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }

        });

        changeNoBookView();

        // Runs on its own thread and deletes orphaned book caches at most once every 30 days.
        checkDeleteCacheBook();

    }


    @Override
    public void removeBookComplete() {

    }

    /**
     * Uploads progress for every shelf book and, when logged in, sends the list as JSON under the
     * key "data". The upload and download menu entries and the "loginSyncBook" event all end here.
     * The response is handled in syncBookShelfCompleted, which replaces the shelf unless the call
     * was silent.
     */
    public void syncBook() {

        SyncBook syncBook = new SyncBook();
        List<SyncBook.DataBean> dataBeens = new ArrayList<>();
        for (int i = 0; i < bookShelfLists.size(); i++) {
            SyncBook.DataBean dataBean = new SyncBook.DataBean();
            dataBean.setBook_id(bookShelfLists.get(i).getBook_id());
            // The chapter comes from SettingManager's local progress, not from the stored
            // read_in_chapter; the page and sync time come from the BookShelfInfo.
            dataBean.setRead_chapter_id(String.valueOf(SettingManager.getInstance().getReadProgress(bookShelfLists.get(i).getBook_id())[0]));
            dataBean.setRead_page(bookShelfLists.get(i).getRead_in_page());
            dataBean.setSync_time(bookShelfLists.get(i).getSync_time());
            dataBeens.add(dataBean);
        }
        // When logged out, no request is made and only the loading dialog is dismissed, since a
        // menu entry may have shown it.
        if (UserUtils.isLogin()) {
            syncBook.setUid(UserUtils.getUserId());
            syncBook.setData(dataBeens);
            if (!TextUtils.isEmpty(syncBook.getUid()) || syncBook.getData().size() > 0) {
                String json = GsonUtils.GsonToString(syncBook.getData());
                Map<String, String> map = new HashMap<>();
                map.put("data", json);
                bookShelfPresenter.syncBookShelf(Constant.Sync_BookShelf, map);
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * Joins the ids by putting a comma before each one and then dropping the first character. For
     * example, ids 5 and 9 give ",5,9" and then "5,9"; an empty shelf leaves "" and skips the
     * request.
     */
    public void refreshBookShelf() {
        String ids = "";
        for (BookShelfInfo bookShelfInfo : bookShelfLists) {
            ids = ids + "," + bookShelfInfo.getBook_id();
        }
        if (ids.contains(",")) {
            ids = ids.substring(1);
        }
        // Requests at most once per 300000 ms (five minutes) after a success. refreshTime stays 0
        // until showRefresh gets code 1, so failed refreshes do not delay the next attempt.
        if (ids.length() > 0 && System.currentTimeMillis() - refreshTime > 5 * 60 * 1000) {
            Map<String, String> map = new HashMap<>();
            map.put("ids", ids);
            map.put("deviceId", DeviceUtils.getDeviceId(mContext));
            bookShelfPresenter.refreshBookShelf(Constant.BookShelf_Refresh, map);
        } else {
            // refreshLayout is null once the view has been unbound, and this method can also run
            // from the delayed runnable posted in onRefresh.
            if (refreshLayout != null) {
                refreshLayout.finishRefreshing();
            }
        }

    }

    /**
     * Marks the next completion as silent, so its response does not rebuild the shelf; when logged
     * out nothing is set and nothing is sent.
     */
    public void silentSyncBook() {
        if (UserUtils.isLogin()) {
            isSilentSync = true;
            syncBook();
        }
    }

    /**
     * Every response first dismisses the dialog and shows the toast. A silent sync then returns,
     * leaving the shelf and the spinner untouched.
     */
    @Override
    public void syncBookShelfCompleted(BookShelfSync bookShelfSync) {
        dismissDialog();
        ToastUtils.showToast("操作成功");
        if (isSilentSync) {
            isSilentSync = false;
            return;
        }
        // Code 1 replaces the shelf with the server's books in the server's order. Books that
        // exist only on this device are dropped from the list and from the saved cache.
        if (bookShelfSync.getCode() == 1) {
            List<BookShelfInfo> tempBookShelfLists = new ArrayList<>();
            tempBookShelfLists.addAll(bookShelfLists);
            bookShelfLists.clear();
            for (int i = 0; i < bookShelfSync.getData().size(); i++) {
                BookShelfInfo bookShelfInfo = new BookShelfInfo();

                bookShelfInfo.setBook_id(bookShelfSync.getData().get(i).getBook_id());
                bookShelfInfo.setBook_title(bookShelfSync.getData().get(i).getBook_title());
                bookShelfInfo.setBook_img(bookShelfSync.getData().get(i).getBook_img());
                bookShelfInfo.setNew_chapter(bookShelfSync.getData().get(i).getNew_chapter());
                bookShelfInfo.setUpdate_time(bookShelfSync.getData().get(i).getUpdate_time());
                bookShelfInfo.setChapter_count(bookShelfSync.getData().get(i).getChapter_count());
                String syncTime = bookShelfSync.getData().get(i).getSync_time();
                String readInchapter = bookShelfSync.getData().get(i).getRead_chapter_id();
                String readInPage = bookShelfSync.getData().get(i).getRead_page();
                // A missing chapter or page defaults to "1", and a missing sync time defaults to
                // TimeStampUtils.getStamp10().
                bookShelfInfo.setRead_in_chapter(TextUtils.isEmpty(readInchapter) ? "1" : readInchapter);
                bookShelfInfo.setRead_in_page(TextUtils.isEmpty(readInPage) ? "1" : readInPage);
                bookShelfInfo.setSync_time(TextUtils.isEmpty(syncTime) ? TimeStampUtils.getStamp10() : syncTime);

                // The update mark carries over from the old entry unless the server reports more
                // chapters. For example, old 30 and new 32 sets "1". If a count fails to parse,
                // new is not above old, so the old mark is kept. A book new to this device keeps
                // the default.
                for (int j = 0; j < tempBookShelfLists.size(); j++) {
                    BookShelfInfo bsi = tempBookShelfLists.get(j);
                    if (bookShelfInfo.getBook_id().equals(bsi.getBook_id())) {

                        int oldChapterCount = 0;
                        int newChapterCount = 0;
                        try {
                            oldChapterCount = Integer.valueOf(bsi.getChapter_count());
                            newChapterCount = Integer.valueOf(bookShelfInfo.getChapter_count());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (newChapterCount > oldChapterCount) {
                            bookShelfInfo.setIsUpdate("1");
                        } else bookShelfInfo.setIsUpdate(bsi.getIsUpdate());
                    }
                }
                bookShelfLists.add(bookShelfInfo);
            }
            CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);
        }
        // The adapter is notified even when the code is not 1; the spinner is closed 500 ms later
        // if the view still exists.
        bookShelfViewRVAdapter.notifyDataSetChanged();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        }, 500);
        changeNoBookView();
    }

    /**
     * Response to refreshBookShelf. On code 1 the shelf is rebuilt in the server's order from the
     * existing BookShelfInfo objects. Books the server did not return are dropped, and server
     * entries with ids not on the shelf are ignored.
     */
    @Override
    public void showRefresh(BookShelfSync bookShelfSync) {
        if (bookShelfSync.getCode() == 1) {
            refreshTime = System.currentTimeMillis();
            List<BookShelfInfo> tempBookShelfLists = new ArrayList<>();
            tempBookShelfLists.addAll(bookShelfLists);
            bookShelfLists.clear();
            for (int i = 0; i < bookShelfSync.getData().size(); i++) {
                BookShelfSync.DataBean subJson = bookShelfSync.getData().get(i);
                for (int j = 0; j < tempBookShelfLists.size(); j++) {
                    BookShelfInfo bsi = tempBookShelfLists.get(j);
                    if (bsi.getBook_id().equals(subJson.getBook_id())) {

                        int oldChapterCount = 0;
                        int newChapterCount = 0;
                        try {
                            // An unknown local count counts as 0; an empty server count falls back
                            // to the old count, so that book is treated as unchanged.
                            if (!TextUtils.isEmpty(bsi.getChapter_count()))
                                oldChapterCount = Integer.valueOf(bsi.getChapter_count());
                            else oldChapterCount = 0;
                            if (!TextUtils.isEmpty(subJson.getChapter_count()))
                                newChapterCount = Integer.valueOf(subJson.getChapter_count());
                            else newChapterCount = oldChapterCount;//为了后续不更新用
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // For example, old 30 and new 32 sets "1", and old 30 and new 28 keeps the
                        // current mark. Equal counts, or an unknown old count of 0, reset the mark
                        // to "0".
                        if (newChapterCount != oldChapterCount && oldChapterCount != 0) {
                            if (newChapterCount > oldChapterCount) {
                                bsi.setIsUpdate("1");
                            }
                        } else {
                            bsi.setIsUpdate("0");
                        }
                        bsi.setUpdate_time(subJson.getUpdate_time());
                        bsi.setNew_chapter(subJson.getNew_chapter());
                        // The stored chapter_count stays at the old value rather than the
                        // server's, so later refreshes compare against the same baseline; 0 is
                        // written back as null.
                        bsi.setChapter_count((oldChapterCount == 0) ? null : String.valueOf(oldChapterCount));
                        bookShelfLists.add(bsi);
                    }
                }
            }
            CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);
        }
        bookShelfViewRVAdapter.notifyDataSetChanged();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        }, 500);
        changeNoBookView();
    }

    /**
     * Stops the spinner and dialog and clears isSilentSync, so a failed silent sync does not make
     * the next sync silent too.
     */
    @Override
    public void showError() {
        ToastUtils.showToast("请检查网络...");
        if (refreshLayout != null) refreshLayout.finishRefreshing();
        dismissDialog();
        isSilentSync = false;
    }

    @Override
    public void complete() {

    }


    /**
     * A single handler for all five click ids; the view binder attaches a debouncing listener to
     * each one that calls this method.
     */
    @OnClick({R.id.ll_user, R.id.ll_to_bookstore, R.id.ll_all_select, R.id.ll_complete, R.id.ll_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user:
                // Opening the drawer is left to whichever EventBus subscriber matches this string.
                EventBus.getDefault().post("main_open_drawerlayout");
                break;

            case R.id.ll_to_bookstore:

                ((MainActivity2) getActivity()).changeItem(1);
                break;

            case R.id.ll_all_select:
                // Writes all_select_state to every book and then flips it. The checked count sent
                // to the host is updated only by checkbox clicks, not here.
                for (int i = 0; i < bookShelfLists.size(); i++) {
                    bookShelfLists.get(i).setIs_checked(all_select_state);
                }
                all_select_state = !all_select_state;
                bookShelfViewRVAdapter.notifyDataSetChanged();
                break;

            case R.id.ll_complete:
                setNormalState();
                break;
            case R.id.ll_more:
                showQQPop();
                break;

        }
    }


    /**
     * Makes sure the download-active log line is written only once; set by the first
     * active-download callback from either ad download listener.
     */
    private boolean mHasShowDownloadActive = false;

    private long startTime = 0;// 用来统计渲染广告时间的变量

    /**
     * Only messages containing one of the two marker texts are parsed. The count is the text after
     * the last "(" up to the next "/": "...(12/300)" becomes "12/300)" and then "12".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changDownLoadList(DownloadProgress theProgress) {
        String progress = theProgress.message;
        if (progress.contains("正在缓存") || progress.contains("已缓存过")) {
            progress = progress.substring(progress.lastIndexOf("(") + 1);
            progress = progress.substring(0, progress.indexOf("/"));

            for (int i = 0; i < bookDownLoadInfos.size(); i++) {
                if (theProgress.bookId.equals(bookDownLoadInfos.get(i).getBook_id())) {
                    bookDownLoadInfos.get(i).setDownloaded_count(progress);
                    // When the downloaded count equals chapter_count as an exact string, the row's
                    // state becomes "3" and the whole list screen is refreshed. Otherwise a row
                    // not in state "0" becomes "2" and only that row is redrawn.
                    if (progress.equals(bookDownLoadInfos.get(i).getChapter_count())) {
                        bookDownLoadInfos.get(i).setDownload_state("3");
                        if (BookDownLoadListActivity.getDownLoadAdapter() != null)
                            BookDownLoadListActivity.getDownLoadAdapter().notifyDataSetChanged();
                    } else {
                        if (!"0".equals(bookDownLoadInfos.get(i).getDownload_state()))
                            bookDownLoadInfos.get(i).setDownload_state("2");
                        if (BookDownLoadListActivity.getDownLoadAdapter() != null)
                            BookDownLoadListActivity.getDownLoadAdapter().updateItemView(i);
                    }
                    // Progress can arrive many times a second. block is set while the new thread
                    // sleeps 100 ms, then the whole download list is saved from that background
                    // thread.
                    if (!block) {//限制保存进度的频率
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    block = true;
                                    Thread.sleep(100);
                                    block = false;
                                    savaDownLoadIfo();
                                } catch (Exception e) {
                                }
                            }
                        }).start();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changDownLoadList(DownloadMessage downloadMsg) {

        "changBoolShelf".equals(downloadMsg.message);

    }


    /**
     * 设置成编辑状态
     */
    public void setEditState() {
        // setNormalState reverses each of these steps and also unchecks every book.
        isEdit = true;
        rl_bookshelf_topview.setVisibility(View.GONE);
        bookShelfViewRVAdapter.setEditState(true);
        bookShelfViewRVAdapter.notifyDataSetChanged();
        onBottomViewChange.change("show_bottom");
    }

    /**
     * 设置成正常状态
     */
    public void setNormalState() {
        // Every book is unchecked before the redraw, so the next edit session starts with no
        // selection.
        isEdit = false;
        for (int i = 0; i < bookShelfLists.size(); i++) {
            bookShelfLists.get(i).setIs_checked(false);
        }
        rl_bookshelf_topview.setVisibility(View.VISIBLE);
        bookShelfViewRVAdapter.setEditState(false);
        bookShelfViewRVAdapter.notifyDataSetChanged();
        onBottomViewChange.change("hide_bottom");
    }


    /**
     * 处理删除请求
     */
    public void postDelet() {
        // Removes every checked book from the device right away, saves the shorter shelf and
        // leaves edit mode; the server is told only when the user is logged in.
        List<String> removes_id = new ArrayList<>();
        // Walks backwards so that removing index i does not shift the indices still to be visited;
        // each checked book's files and info are deleted before any server call.
        for (int i = bookShelfLists.size() - 1; i >= 0; i--) {
            if (bookShelfLists.get(i).is_checked()) {
                removes_id.add(bookShelfLists.get(i).getBook_id());
                CacheManager.getInstance().deleteBookAndBookInfo(bookShelfLists.get(i).getBook_id());
                bookShelfLists.remove(i);
            }
        }

        changeNoBookView();
        CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);
        setNormalState();
        // Ids are collected in reverse shelf order. For example, checked books 5 then 9 on the
        // shelf send "9,5" after the leading comma is dropped.
        if (removes_id.size() > 0 && UserUtils.isLogin()) {
            String ids = "";
            for (int i = 0; i < removes_id.size(); i++) {
                ids = ids + "," + removes_id.get(i);
            }
            if (ids.contains(",")) {
                ids = ids.substring(1);
            }
            Map<String, String> map = new HashMap<>();
            map.put("book_id", ids);
            bookShelfPresenter.deleteBoookShelf(Constant.Delete_BookShelf, map);
        }
    }


    /**
     * 处理取消请求
     */
    public void postCancel() {
        setNormalState();
    }

    /**
     * 跳转到离线下载界面
     */
    public void gotoDownloadList() {
        getDownLoadInfo();//每次都重新获取下载信息
        // The activity gets this list object through a static setter, which is why progress events
        // that update bookDownLoadInfos show up on that screen.
        BookDownLoadListActivity.setBookDownLoadInfo(bookDownLoadInfos);
        Intent intent = new Intent(getActivity(), BookDownLoadListActivity.class);
        startActivity(intent);
    }

    /**
     * 更换书架样式
     */
    public void changeShelfStyle() {
        // Switches between the two styles and saves the choice. The divider is removed when
        // switching to the grid and added when switching to the list, so it is present only in
        // list mode.
        if (bookShelfSyle.equals("0")) {
            bookShelfSyle = "1";
            // The column count 3 is passed both to the grid and to the adapter's span lookup, so
            // the two must change together.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
            manager.setSpanSizeLookup(bookShelfViewRVAdapter.obtainGridSpanSizeLookUp(3));
            recyclerView.setLayoutManager(manager);
            recyclerView.removeItemDecoration(divider);
            bookShelfViewRVAdapter.setViewType(2);
            bookShelfViewRVAdapter.notifyDataSetChanged();
        } else {
            bookShelfSyle = "0";
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(divider);
            bookShelfViewRVAdapter.setViewType(1);
            bookShelfViewRVAdapter.notifyDataSetChanged();
        }
        CacheManager.getInstance().saveBookShelfStyle(bookShelfSyle);
    }

    /**
     * Applies the stored style once at setup, without switching or saving it. No decoration is
     * removed because this runs once in configViews.
     */
    public void setShelfStyle() {
        if (bookShelfSyle.equals("0")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(divider);
            bookShelfViewRVAdapter.setViewType(1);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
            manager.setSpanSizeLookup(bookShelfViewRVAdapter.obtainGridSpanSizeLookUp(3));
            recyclerView.setLayoutManager(manager);
            bookShelfViewRVAdapter.setViewType(2);
        }
    }

    /**
     * Builds one row per shelf book, in shelf order, with id, title and chapter count. State and
     * downloaded count come from the saved entry with the same id, and the last match wins. Saved
     * entries for books no longer on the shelf are dropped.
     */
    public void getDownLoadInfo() {
        bookDownLoadInfos.clear();
        ArrayList<BookDownLoadInfo> savedDownLoadInfos = (ArrayList<BookDownLoadInfo>) CacheManager.getInstance().getDownloadInfos();
        for (int i = 0; i < bookShelfLists.size(); i++) {
            BookDownLoadInfo bookDownLoadInfo = new BookDownLoadInfo();
            bookDownLoadInfo.setBook_id(bookShelfLists.get(i).getBook_id());
            bookDownLoadInfo.setBook_title(bookShelfLists.get(i).getBook_title());
            bookDownLoadInfo.setChapter_count(bookShelfLists.get(i).getChapter_count());
            for (int j = 0; j < savedDownLoadInfos.size(); j++) {
                if (savedDownLoadInfos.get(j).getBook_id().equals(bookShelfLists.get(i).getBook_id())) {
                    bookDownLoadInfo.setDownload_state(savedDownLoadInfos.get(j).getDownload_state());
                    bookDownLoadInfo.setDownloaded_count(savedDownLoadInfos.get(j).getDownloaded_count());
                }
            }
            bookDownLoadInfos.add(bookDownLoadInfo);
        }
    }


    /**
     * 清除书籍的更新标记并保存到数据库
     */
    public void changeShelfTopToDB(int position) {

        // Saves just this book with its mark cleared, then reloads the whole shelf from the cache,
        // so the list shown matches what was stored.
        BookShelfInfo bookShelfInfo = bookShelfLists.get(position);
        bookShelfInfo.setIsUpdate("0");

        CacheManager.getInstance().saveBookShelfInfo(bookShelfInfo);
        updateViewFromCache();
    }

    /**
     * 跟新数据库缓存到界面
     */
    public void updateViewFromCache() {
        // The list is cleared first, so a null cache produces an empty shelf and the no-book view.
        ArrayList<BookShelfInfo> bookShelfList = (ArrayList<BookShelfInfo>) CacheManager.getInstance().getBookShelfInfos();
        bookShelfLists.clear();
        if (bookShelfList != null) {
            bookShelfLists.addAll(bookShelfList);
        }
        bookShelfViewRVAdapter.notifyDataSetChanged();
        changeNoBookView();
    }


    /**
     * 存储离线下载进度
     */
    public void savaDownLoadIfo() {
        // Saves only id, state and downloaded count; getDownLoadInfo fills in title and chapter
        // count from the shelf when it reads them back. Called from the throttled thread in
        // changDownLoadList.
        ArrayList<BookDownLoadInfo> downloadInfos = new ArrayList<>();
        for (int j = 0; j < bookDownLoadInfos.size(); j++) {
            BookDownLoadInfo bookDownLoadInfo = new BookDownLoadInfo();
            bookDownLoadInfo.setBook_id(bookDownLoadInfos.get(j).getBook_id());
            bookDownLoadInfo.setDownload_state(bookDownLoadInfos.get(j).getDownload_state());
            bookDownLoadInfo.setDownloaded_count(bookDownLoadInfos.get(j).getDownloaded_count());
            downloadInfos.add(bookDownLoadInfo);
        }
        CacheManager.getInstance().saveDownloadInfos(downloadInfos);
    }

    /**
     * 定期检查缓存并删除没用的书籍缓存信息，一个月检测一次
     */
    public void checkDeleteCacheBook() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On the first run only the current time is stored, so the first cleanup comes 30
                // days later; after that the timestamp is renewed only when a cleanup runs.
                if (SharedPreferencesUtil.getInstance().getLong("clearn_other_bookinf_time", 0) > 0) {
                    long sinceLastClean = System.currentTimeMillis() - SharedPreferencesUtil.getInstance().getLong("clearn_other_bookinf_time", 0);
                    //86400000 = 24 * 60 * 60 * 1000 一天
                    if (sinceLastClean >= 30L * 86400000L) {//一个月删除一次
                        deleteOtherCacheBook();
                        SharedPreferencesUtil.getInstance().putLong("clearn_other_bookinf_time", System.currentTimeMillis());
                    }
                } else {
                    SharedPreferencesUtil.getInstance().putLong("clearn_other_bookinf_time", System.currentTimeMillis());
                }
            }
        }).start();
    }

    /**
     * 删除没用的书籍缓存信息
     */
    public void deleteOtherCacheBook() {
        File[] files = FileUtils.getBookFileList();
        if (files != null && files.length > 0) {
            // Copied into an ArrayList because Arrays.asList is fixed-size and entries are removed
            // below.
            ArrayList<File> fileList = new ArrayList<>(Arrays.asList(files));
            ArrayList<BookShelfInfo> bookShelfList = (ArrayList<BookShelfInfo>) CacheManager.getInstance().getBookShelfInfos();
            // Compares against the shelf saved in CacheManager, not bookShelfLists. Files named
            // after a shelf book's id are taken out of the deletion list.
            for (int j = 0; j < bookShelfList.size(); j++) {
                for (int i = fileList.size() - 1; i >= 0; i--) {
                    // A folder named by a shelf book's id is kept.
                    if (fileList.get(i).getName().equals(bookShelfList.get(j).getBook_id())) {
                        fileList.remove(i);
                    }
                }
            }
            for (int i = 0; i < fileList.size(); i++) {
                try {
                    // Only remaining entries whose name (the text after the last "/") is all
                    // digits are deleted as book caches. For example, "123" not on the shelf is
                    // deleted and "tmp" is kept.
                    String bookId = fileList.get(i).getAbsolutePath();
                    bookId = bookId.substring(bookId.lastIndexOf("/") + 1);
                    if (!TextUtils.isEmpty(bookId) && TextUtils.isDigitsOnly(bookId)) {
                        CacheManager.getInstance().deleteBookAndBookInfo(bookId);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }


    /**
     * 右上角更多菜单
     * 显示EasyPopup
     */
    private void showQQPop() {

        final EasyPopup mQQPop = EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.layout_bookshelf_right_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view) {
                        View arrowView = view.findViewById(R.id.v_arrow);
                        arrowView.setBackground(new TriangleDrawable(TriangleDrawable.TOP, Color.parseColor("#dd000000")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        // Both offsets use the anchor's measured size, so ll_more must already be laid out.
        // Assuming dpToPxInt gives 2 px per dp and an anchor of 60 by 50 px: offsetX = 40 - 30 =
        // 10 and offsetY = (86 - 50) / 2 = 18.
        int offsetX = ScreenUtils.dpToPxInt(20) - ll_more.getWidth() / 2;
        int offsetY = (ScreenUtils.dpToPxInt(43) - ll_more.getHeight()) / 2;

        // 在ll_more下方显示，纵向对齐方式 2，横向对齐方式 4
        mQQPop.showAtAnchorView(ll_more, EasyPopup.VERTICAL_BELOW, EasyPopup.HORIZONTAL_ALIGN_RIGHT, offsetX, offsetY);

        mQQPop.findViewById(R.id.ll_upload_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQQPop.dismiss();

                // Upload needs a login. The loading dialog is shown before syncBook, and
                // syncBookShelfCompleted or showError dismisses it.
                if (UserUtils.isLogin()) {
                    showDialog();
                    syncBook();
                } else
                    ToastUtils.showSingleToast("请先登录");

            }
        });
        mQQPop.findViewById(R.id.ll_down_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQQPop.dismiss();

                // Download asks for confirmation first, then shows the dialog and calls the same
                // syncBook as the upload entry.
                if (UserUtils.isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("下载阅读进度会覆盖本机的当前阅读进度，是否确认下载？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showDialog();
                            syncBook();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                } else
                    ToastUtils.showSingleToast("请先登录");

            }
        });
        mQQPop.findViewById(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQQPop.dismiss();
                // Edit mode is refused on an empty shelf, where there would be nothing to check.
                if (bookShelfLists == null || bookShelfLists.size() == 0)
                    ToastUtils.showSingleToast("书架没有书籍");
                else setEditState();
            }
        });
        mQQPop.findViewById(R.id.ll_cache_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQQPop.dismiss();

                gotoDownloadList();
            }
        });
        mQQPop.findViewById(R.id.ll_change_shelf_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQQPop.dismiss();

                changeShelfStyle();
            }
        });

    }

    /**
     * String events reach every subscriber; only these exact texts do anything here, and any other
     * text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changBoolShelf(String event) {
        if ("changBoolShelf".equals(event)) {
            updateViewFromCache();
        } else if ("loginSyncBook".equals(event)) {
            syncBook();
        } else if ("silentSyncBook".equals(event)) {
            // 静默同步事件在此不处理
        } else if ("gotoDownloadList".equals(event)) {
            gotoDownloadList();
        }
    }

    /**
     * Called after each change to bookShelfLists, so the empty-shelf view always matches the list
     * size.
     */
    public void changeNoBookView() {
        if (bookShelfLists.size() == 0) visible(ll_nobook);
        else gone(ll_nobook);
    }


    public void setOnBottomViewChange(OnBottomViewChange onBottomViewChange) {
        this.onBottomViewChange = onBottomViewChange;
    }

    /**
     * The host's side of edit mode; field onBottomViewChange lists the texts it receives.
     */
    public interface OnBottomViewChange {
        void change(String text);
    }


    // banner条 头条

    TTNativeExpressAd mTTAd;
    /**
     * Created in configViews only on the ad id 0 path; loadBannerAd uses it without a null check.
     */
    TTAdNative mTTAdNative;
    TTAdDislike mTTAdDislike;

    /**
     * 加载banner广告
     *
     * @param codeId 广告位id
     */
    private void loadBannerAd(String codeId) {
        // Requests one express banner sized to the full display width by 90. The first ad is
        // rendered, and only a successful render puts a view into frameLayout.
        frameLayout.removeAllViews();//清空广告层

        Point point = new Point();
        // Display.getSize fills the point with the display width in pixels, which is used as the
        // accepted width.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        float expressViewWidth = (float) (point.x);
        float expressViewHeight = 90;
        //2.创建AdSlot对象,设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 100)
                .build();
        //3.调用loadBannerExpressAd()方法来加载Banner广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("mTTAdNative", "load error : " + code + ", " + message);
                // On error the frame is emptied but stays visible; only the unified banner path
                // hides it.
                frameLayout.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result leaves the frame as it is, already cleared at the start of this
                // call.
                if (list == null || list.size() == 0) {
                    return;
                }
                mTTAd = list.get(0);
                bindAdListener(mTTAd);
                // startTime is taken just before render, so the render callbacks can log how long
                // rendering took.
                startTime = System.currentTimeMillis();
                mTTAd.render();//调用render开始渲染广告
            }
        });
    }

    /**
     * 设置广告的交互回调,bannner、插屏广告使用
     **/
    private void bindAdListener(TTNativeExpressAd ad) {
        // Only onRenderSuccess changes the UI, by replacing the frame's contents with the rendered
        // view; the other callbacks only log.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.d("渲染成功");
                frameLayout.removeAllViews();
                frameLayout.addView(view);  //添加到广告层
            }
        });

        // 如果是下载类型的广告（交互类型 4），设置app下载回调
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("点击安装");
            }
        });
    }

    /**
     * 为banner广告绑定下载监听
     */
    private void bindDownloadListener(TTBannerAd ad) {
        // Shares mHasShowDownloadActive with bindAdListener, so the first active download from
        // either listener sets it.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }


    // banner条 优量汇

    UnifiedBannerView bannerview;

    private UnifiedBannerView getBanner() {
        String posId = Constant.Base_Unified_Shelf_PosId;
        // this.posId is read only when bannerview is non-null, and it is assigned every time a
        // banner is created, so it is set by then. An unchanged position id reuses the existing
        // banner.
        if (bannerview != null && this.posId.equals(posId)) {
            return bannerview;
        }
        // A changed position id removes the old view from the frame and destroys it before the new
        // banner, with this fragment as its listener, is added.
        if (bannerview != null) {
            frameLayout.removeView(bannerview);
            bannerview.destroy();
        }
        this.posId = posId;
        // 传入当前Activity实例
        bannerview = new UnifiedBannerView(getActivity(), Constant.Base_Unified_AppId, posId, this);

        frameLayout.addView(bannerview, getUnifiedBannerLayoutParams());
        return bannerview;
    }

    /**
     * Position id of the current banner, compared in getBanner to decide whether to reuse it.
     */
    String posId;

    /**
     * Full display width by width / 6.4, rounded; for example, 1080 px gives 168.75, which rounds
     * to 169 px.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private void doRefreshBanner() {
        getBanner().loadAD();
    }

    /**
     * Nulling bannerview makes a later getBanner call build a fresh banner instead of reusing a
     * destroyed one.
     */
    private void doCloseBanner() {
        if (bannerview != null) {
            bannerview.destroy();
            bannerview = null;
        }
    }

    /**
     * Hides the whole slot when no ad is available; onADReceive shows it again.
     */
    @Override
    public void onNoAD(AdError error) {
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onADReceive() {
        //广告加载成功
        frameLayout.setVisibility(View.VISIBLE);
        LogUtils.d("广告", "onADReceive");
    }

    @Override
    public void onADExposure() {
        LogUtils.d("广告", "onADExposure");
    }

    @Override
    public void onADClosed() {
        LogUtils.d("广告", "onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.d("广告", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.d("广告", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtils.d("广告", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        LogUtils.d("广告", "onADCloseOverlay");
    }
}
