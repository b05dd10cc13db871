/*
 * Shows one book's detail page and its actions. initDatas builds the detail URL from the intent's
 * book id and registers for EventBus. configViews then wires the adapters, pull-to-refresh and ad
 * slots, and getData asks BookDetailPresenter2 for the detail and the chapter list. The presenter
 * answers through the BookDetailContract2.View callbacks: showBookDetail fills the header and the
 * author's other books, then requests same-type books by type_id, and showRecommendBookList cuts
 * that result into six-book pages. Shelf state is kept in book_inthe_shelf and the local cache,
 * resynced in onResume and toggled by addRemovBookShelf. Download progress arrives over EventBus
 * until onDestroy unregisters it.
 */
package com.book.reader.ui.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookDetailSameType;
import com.book.reader.bean.BookStoreListbean;
import com.book.reader.bean.ComprehensiveDiscussionList;
import com.book.reader.bean.Recommend;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.Score;
import com.book.reader.bean.support.AddBookShelfEvent;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.db.FootPrintBean;
import com.book.reader.manager.BookDetailActivityManager;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.adapter.BookDetailGridviewAdapter;
import com.book.reader.ui.adapter.BookSourceListAdapter;
import com.book.reader.ui.adapter.BookStoreListViewAdapter;
import com.book.reader.ui.adapter.ComprehensiveDiscussionListAdapter;
import com.book.reader.ui.contract.BookDetailContract2;
import com.book.reader.ui.presenter.BookDetailPresenter2;
import com.book.reader.utils.ADUtils;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.StringUtils;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hedgehog.ratingbar.RatingBar;
import com.kingja.loadsir.core.LoadService;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class implements UnifiedBannerADListener itself, but the two unified banner slots built in
 * getBanner use their own anonymous listeners.
 */
public class BookDetailActivity2 extends BaseActivity implements BookDetailContract2.View
        , UnifiedBannerADListener {

    BookSourceListAdapter bookSourceListAdapter;

    /**
     * This is the intent extra key under which startActivity stores the book id and initDatas
     * reads it back.
     */
    public static String INTENT_BOOK_ID = "bookId";
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.book_img)
    ImageView book_img;
    @Bind(R.id.tv_book_title)
    TextView tv_book_title;
    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_bookstate)
    TextView tv_bookstate;
    @Bind(R.id.adBannerContainer)
    FrameLayout adBannerContainer;
    @Bind(R.id.tv_update_time)
    TextView tv_update_time;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_new_chapter)
    TextView tv_new_chapter;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.img_btn_toggle)
    ImageView img_btn_toggle;

    @Bind(R.id.ll_author_otherbook)
    LinearLayout ll_author_otherbook;
    @Bind(R.id.ll_hot_discussion)
    LinearLayout ll_hot_discussion;
    @Bind(R.id.tv_show_not_hotdiscussion)
    TextView tv_show_not_hotdiscussion;
    @Bind(R.id.listview_hotdisscussion)
    ListView listview_hotdisscussion;
    @Bind(R.id.tv_show_not_otherbook)
    TextView tv_show_not_otherbook;
    @Bind(R.id.listview_store1)
    ListView listview_store1;
    @Bind(R.id.gridview_store1)
    GridView gridview_store1;
    @Bind(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;

    @Bind(R.id.img_refresh)
    ImageView img_refresh;

    @Bind(R.id.ll_add)
    LinearLayout ll_add;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.ll_no_content)
    LinearLayout ll_no_content;

    @Bind(R.id.view_not_data_layout)
    LinearLayout mViewNotDataLayout;
    /**
     * This section holds the same-type grid. showRecommendBookList hides it when the reply is null
     * or its code is not 1.
     */
    @Bind(R.id.view_type_movie_layout)
    public LinearLayout mViewTypeMovieLayout;

    /**
     * Each ad FrameLayout is paired with a companion view (view_ad_top, view_ad_center), and the
     * ad callbacks show or hide both together.
     */
    @Bind(R.id.flAD_Top)
    FrameLayout flADTop;
    @Bind(R.id.view_ad_top)
    View view_ad_top;
    @Bind(R.id.flAD_Center)
    FrameLayout flADCenter;
    @Bind(R.id.view_ad_center)
    View view_ad_center;


    LoadService loadService;
    BookStoreListViewAdapter bookStoreListViewAdapter;
    String title = "";
    /**
     * This flag is true while the description shows 8 lines and false at 2 lines. showBookDetail
     * always resets the text view to 2 lines but leaves this flag alone.
     */
    boolean desc_isOpen = false;
    /**
     * This flag mirrors whether the local shelf holds the book. onResume recomputes it, and
     * addRemovBookShelf flips it; it decides whether that toggle adds or removes.
     */
    boolean book_inthe_shelf = false;
    boolean isFromCache = false;
    String desc = "";
    String type_id = "";
    /**
     * This is the score string sent by the rating dialog. It is reset to "5" every time the dialog
     * opens and then follows the stars as whole numbers.
     */
    String rating = "5";
    String url = "";
    /**
     * This URL is built in showBookDetail from the book's type_id, with a fixed host/1.txt suffix.
     */
    String recomendUrl = "";
    int readCount = 0;
    /**
     * This is the index of the same-type page shown in the grid. It survives reloads and wraps to
     * 0 when ll_refresh_same steps past the last page.
     */
    int page = 0;
    BookDetailGridviewAdapter bookDetailGridviewAdapter;
    ComprehensiveDiscussionListAdapter comprehensiveDiscussionListAdapter;
    List<ComprehensiveDiscussionList.DataBean> hotlists = new ArrayList<>();
    List<BookStoreListbean> bookListbeans = new ArrayList<>();
    /**
     * This list backs the grid adapter. It only ever holds one page, copied from pageSameBeans, so
     * the adapter sees at most six items.
     */
    List<BookDetailSameType.DataBean> dataBeens = new ArrayList<>();
    /**
     * Each element is a subList view of the latest same-type response, cut into slices of up to
     * six books.
     */
    List<List<BookDetailSameType.DataBean>> pageSameBeans = new ArrayList<>();
    /**
     * This rotation spins img_refresh one full turn about its own center. Its duration is set on
     * each refresh click.
     */
    Animation animation = new RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * The from value is stored as fromActivity. Passing "ReadActivity2" makes the read button
     * close this page instead of opening a new reader.
     */
    public static void startActivity(Context context, String bookId, String from) {
        context.startActivity(new Intent(context, BookDetailActivity2.class).putExtra(INTENT_BOOK_ID, bookId).putExtra("fromActivity", from));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookdetail2;
    }

    /**
     * This field is filled by the inject call in setupActivityComponent. configViews attaches this
     * activity to it before any request is sent.
     */
    @Inject
    BookDetailPresenter2 mPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {

    }

    /**
     * This field is null until the first showBookDetail. Chapter, read, shelf and download actions
     * check it or guard against it.
     */
    BookDetail2.DataBean dataBean;
    String bookId;
    String fromActivity = "";
    /**
     * The rating dialog is kept in a field so that its confirm and cancel listeners can dismiss
     * it.
     */
    Dialog dialog;
    TTAdNative mTTAdNative;
    TTNativeExpressAd mTTAd;
    BannerView bv;
    UnifiedBannerView bvTop;
    UnifiedBannerView bvCenter;
    String posIdTop;
    String posIdCenter;

    @Override
    public void initDatas() {
        // The page registers with BookDetailActivityManager and then calls finishFiveActivity.
        // onDestroy removes the page from the manager again.
        BookDetailActivityManager.getInstance().addActivity(BookDetailActivity2.this);
        BookDetailActivityManager.getInstance().finishFiveActivity();
        bookId = getIntent().getStringExtra(INTENT_BOOK_ID);
        // The detail URL is the Book_Detail base, then StringUtils.mod1000(bookId), then the id
        // twice as a folder and a .txt file name. getData builds the chapter URL the same way.
        url = Constant.Book_Detail + StringUtils.mod1000(bookId) + "/" + bookId + "/" + bookId + ".txt";
        fromActivity = getIntent().getStringExtra("fromActivity");
        // Registering here lets the download and shelf subscribers below receive events. Each
        // subscriber ignores events for other book ids.
        EventBus.getDefault().register(this);
    }

    @Override
    public void configViews() {
        // The view is attached before getData so that the presenter's replies have a view to call
        // back into.
        mPresenter.attachView(BookDetailActivity2.this);
        setAD();
        getData();

        // The empty placeholder and the loading dialog stay visible until showBookDetail hides
        // them. showError only dismisses the dialog.
        visible(ll_no_content);
        Log.i("--", "--bookId" + bookId);
        showDialog();
        comprehensiveDiscussionListAdapter = new ComprehensiveDiscussionListAdapter(BookDetailActivity2.this, hotlists);
        listview_hotdisscussion.setAdapter(comprehensiveDiscussionListAdapter);
        // 设置ListView的ListView item的点击监听事件
        listview_hotdisscussion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        bookStoreListViewAdapter = new BookStoreListViewAdapter(bookListbeans, BookDetailActivity2.this, R.layout.adapter_bookstore_listview);
        listview_store1.setAdapter(bookStoreListViewAdapter);
        listview_store1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping another of the author's books opens a new detail page for that id, passing
            // an empty from value.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(BookDetailActivity2.this, bookListbeans.get(position).getBook_id(), "");
            }
        });

        bookDetailGridviewAdapter = new BookDetailGridviewAdapter(dataBeens, BookDetailActivity2.this, R.layout.adapter_bookdetail_gridview);
        gridview_store1.setAdapter(bookDetailGridviewAdapter);
        gridview_store1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(BookDetailActivity2.this, dataBeens.get(position).getBook_id(), "");
            }
        });
        refreshLayout.setHeaderView(new SinaRefreshView(this));
        refreshLayout.setBottomView(new LoadingView(this));
        // The header is 60 high. Pull-to-refresh is on, while load-more and over-scroll are off.
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the detail, and the chapter list too while its count is
                // still unknown (the first load failed).
                if (chapterCount > 0) mPresenter.getBookDetail(url, new HashMap<String, String>());
                else getData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more only closes the footer after 2 s and does not load anything.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        book_img.setFocusableInTouchMode(true);
        book_img.requestFocus();

        refresAD();
    }

    /**
     * Each of the two slots is configured on its own: a constant of 0 loads a TTAdNative express
     * banner through loadExpressAd, 1 builds a UnifiedBannerView through getBanner and loads it,
     * and any other value hides the slot.
     */
    private void setAD() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        if (Constant.Base_Book_Detail_AD_Id_Top == 0) {
            flADTop.setVisibility(View.VISIBLE);
            loadExpressAd(Constant.Base_TTAD_Book_Detail_codeId_Banner_top, flADTop, view_ad_top);
        } else if (Constant.Base_Book_Detail_AD_Id_Top == 1) {
            flADTop.setVisibility(View.VISIBLE);
            (bvTop = getBanner(bvTop, flADTop, Constant.Base_Unified_Book_Detail_PosId_Banner_top, view_ad_top)).loadAD();
        } else {
            flADTop.setVisibility(View.GONE);
        }
        if (Constant.Base_Book_Detail_AD_Id_Center == 0) {
            flADCenter.setVisibility(View.VISIBLE);
            loadExpressAd(Constant.Base_TTAD_Book_Detail_codeId_Banner_Center, flADCenter, view_ad_center);
        } else if (Constant.Base_Book_Detail_AD_Id_Center == 1) {
            flADCenter.setVisibility(View.VISIBLE);
            (bvCenter = getBanner(bvCenter, flADCenter, Constant.Base_Unified_Book_Detail_PosId_Banner_Center, view_ad_center)).loadAD();
        } else {
            flADCenter.setVisibility(View.GONE);
        }
    }

    /**
     * The call to isAdShow with BookDetailBannerState decides whether the bottom banner appears at
     * all. When it does, the old banner is detached from adBannerContainer before
     * ADUtils.getBanner returns the one to add and load. The method runs from configViews and
     * again on every onResume.
     */
    public void refresAD() {
        if (ADUtils.isAdShow(Constant.BookDetailBannerState)) {
            adBannerContainer.removeView(bv);
            bv = ADUtils.getBanner(this, bv);
            adBannerContainer.addView(bv);
            bv.loadAD();
        }
    }

    /**
     * Sends two independent requests, one for the detail and one for the chapter list. Their
     * replies arrive through showBookDetail and showChapterList in any order.
     */
    public void getData() {

        mPresenter.getBookDetail(url, new HashMap<String, String>());
        String chapterUrl = Constant.Book_Chapter_List + StringUtils.mod1000(bookId) + "/" + bookId + "/" + bookId + ".txt";
        mPresenter.getChapterList(chapterUrl, new HashMap<String, String>(), bookId);
    }

    @Override
    public void showBookDetail(BookDetail2 data) {
        // Refreshing is finished after a 1 s delay. The null check covers the runnable firing
        // after the views were unbound.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        }, 1000);
        dismissDialog();
        gone(ll_no_content, mViewNotDataLayout);
        dataBean = data.getData();
        // A count above zero means the chapter list arrived first, so the fresh detail takes it in
        // place of the server's chapter_count.
        if (chapterCount > 0) dataBean.setChapter_count(String.valueOf(chapterCount));
        title = data.getData().getBook_title();
        BookDetail2.DataBean databean = data.getData();
        // Every successful load, including each pull-to-refresh, writes this book to the footprint
        // cache again.
        addToFootPrint(databean);
        ImageLoaderUtils.loadImg(databean.getBook_img(), book_img, ReaderApplication.options);
        tv_book_title.setText(databean.getBook_title());
        tv_author.setText(databean.getBook_author());
        tv_type.setText(databean.getBook_type());
        // Status "1" shows the ongoing label, and every other value shows the finished label.
        if (databean.getBook_status().equals("1")) {
            tv_bookstate.setText("连载中");
        } else {
            tv_bookstate.setText("已完结");
        }
        LogUtils.i("---1");
        tv_update_time.setText(TimeStampUtils.getString2(databean.getUpdate_time()));
        // A score of "0" is shown as 3 stars and "6.0". Any other score is divided by 20 and
        // rounded: for example "70" gives 70/20 = 3.5, which rounds to 4 stars, while the text
        // comes from StringUtils.TransScore.
        if ("0".equals(dataBean.getBook_score())) {
            LogUtils.i("---11");
            ratingbar.setStar(3f);
            tv_score.setText("6.0");
            LogUtils.i("---11");
        } else {
            LogUtils.i("---12");
            ratingbar.setStar(Math.round(Float.valueOf(dataBean.getBook_score()) / 20));
            LogUtils.i("---13");
            tv_score.setText(StringUtils.TransScore(dataBean.getBook_score()));
            LogUtils.i("---14");
        }
        LogUtils.i("---2");
        tv_new_chapter.setText(databean.getNew_chapter());
        desc = databean.getBook_desc();
        // The text is collapsed to 2 lines, and eight spaces indent the start and each paragraph
        // after a blank line. For example, "A\n\nB" becomes "        A\n\n        B", and the
        // \r\n\r\n form is handled by the second replace.
        tv_desc.setMaxLines(2);
        desc = "        " + desc.replace("\n\n", "\n\n        ");
        desc = desc.replace("\r\n\r\n", "\r\n\r\n        ");
        tv_desc.setText(desc);
        type_id = databean.getType_id();
        //==================================================================================================设置其他书籍

        bookListbeans.clear();
        hotlists.clear();
        LogUtils.i("---3");
        ll_hot_discussion.setVisibility(View.GONE);
        // Each of the author's other books is copied into a BookStoreListbean. The author field is
        // taken from the main book rather than the list entry.
        if (data.getData().getBook_list() != null) {
            for (int i = 0; i < data.getData().getBook_list().size(); i++) {
                BookStoreListbean bookStoreListbean = new BookStoreListbean();
                bookStoreListbean.setBook_id(data.getData().getBook_list().get(i).getBook_id());
                bookStoreListbean.setBook_img(data.getData().getBook_list().get(i).getBook_img());
                bookStoreListbean.setBook_title(data.getData().getBook_list().get(i).getBook_title());
                bookStoreListbean.setBook_author(databean.getBook_author());
                bookStoreListbean.setBook_desc(data.getData().getBook_list().get(i).getBook_desc());
                bookStoreListbean.setBook_score(data.getData().getBook_list().get(i).getBook_score());
                bookStoreListbean.setBook_type(data.getData().getBook_list().get(i).getBook_type());
                bookStoreListbean.setUserBook_num(data.getData().getBook_list().get(i).getUserBook_num());
                bookListbeans.add(bookStoreListbean);
            }
        }

        // The author's other-books section is shown only when at least one book was copied.
        if (bookListbeans.size() == 0) {
            ll_author_otherbook.setVisibility(View.GONE);
        } else {
            ll_author_otherbook.setVisibility(View.VISIBLE);
        }
        bookStoreListViewAdapter.notifyDataSetChanged();
        recomendUrl = Constant.Book_Classify_List + "type_id_" + type_id + "/host/1.txt";
        // The same-type request is sent only after the detail arrives, because its URL needs this
        // book's type_id.
        mPresenter.getRecommendBookList(recomendUrl, new HashMap<String, String>());
        isFromCache = false;
    }

    @Override
    public void showBookDetailError() {
        mViewNotDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommendSucces(RecommendBook recommendBook) {
        // A code of 1 stores a per-book flag under the key "book_is_recommend" plus the book id.
        if (recommendBook.getCode() == 1) {
            SharedPreferencesUtil.getInstance().putBoolean("book_is_recommend" + bookId, true);
        }
    }

    @Override
    public void showReadSuccess(RecommendBook recommendBook) {
        // Same pattern as above, but the key starts with "book_is_readed".
        if (recommendBook.getCode() == 1) {
            SharedPreferencesUtil.getInstance().putBoolean("book_is_readed" + bookId, true);
        }
    }

    @Override
    public void showRecommendBookList(BookDetailSameType bookDetailSameType) {
        if (bookDetailSameType == null) {
            mViewTypeMovieLayout.setVisibility(View.GONE);
            return;
        }
        if (bookDetailSameType.getCode() != 1) {
            mViewTypeMovieLayout.setVisibility(View.GONE);
        } else {
            mViewTypeMovieLayout.setVisibility(View.VISIBLE);
            dataBeens.clear();
            pageSameBeans.clear();
            // The outer code check already ruled out null, so this guard only matters for an empty
            // or missing data list. In that case pageSameBeans stays empty and the grid is
            // cleared.
            if (bookDetailSameType != null && bookDetailSameType.getData() != null && bookDetailSameType.getData().size() > 0) {
                int beanAllCount = bookDetailSameType.getData().size();
                int perPageCount = 6;
                // This is the page count rounded up. For example, 14 books gives (14 + 5) / 6 = 3
                // pages: [0,6), [6,12) and [12,14).
                int pageCount = (beanAllCount + perPageCount - 1) / perPageCount;
                for (int i = 0; i < pageCount; i++) {
                    // Full pages end at (i+1)*6, and the last page stops at the total. With
                    // exactly 12 books, i = 1 takes the else branch and gets [6,12), which is
                    // still a full page.
                    if ((i + 1) * perPageCount < beanAllCount) {
                        pageSameBeans.add(bookDetailSameType.getData().subList(i * perPageCount, (i + 1) * perPageCount));
                    } else {
                        pageSameBeans.add(bookDetailSameType.getData().subList(i * perPageCount, beanAllCount));
                    }
                }
            }
            // The saved page index is reused. If the new response has fewer pages than that index,
            // the grid stays empty until the next refresh click wraps it to 0.
            if (pageSameBeans.size() > page) {
                dataBeens.addAll(pageSameBeans.get(page));
            }
            bookDetailGridviewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showScoreResult(Score data) {
        dismissDialog();
        // The rating time is stored per book. The 24-hour check in the ll_rating case compares
        // against this value.
        SharedPreferencesUtil.getInstance().putLong("book_score_time" + bookId, System.currentTimeMillis());
        // This uses the same mapping as showBookDetail: "0" becomes 3 stars and "6.0", and
        // anything else is divided by 20 and rounded.
        if ("0".equals(data.getData().getBook_score())) {
            ratingbar.setStar(3f);
            tv_score.setText("6.0");
        } else {
            ratingbar.setStar(Math.round(Float.valueOf(data.getData().getBook_score()) / 20));
            tv_score.setText(StringUtils.TransScore(data.getData().getBook_score()));
        }
    }

    int chapterCount = 0;

    @Override
    public void showChapterList(BookChapterList3 bookChapterList3) {
        // The detail and the chapter list come in either order; showBookDetail takes the count
        // when the list came first. chapterCount is later passed to the reader and written into
        // the shelf entry.
        chapterCount = bookChapterList3.getData().size();
        if (dataBean != null) dataBean.setChapter_count(String.valueOf(chapterCount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress progress) {
        // Events carry a book id, so pages for other books ignore this progress.
        if (bookId.equals(progress.bookId)) {
            visible(mTvDownloadProgress);
            mTvDownloadProgress.setText(progress.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage msg) {
        if (bookId.equals(msg.bookId)) {
            visible(mTvDownloadProgress);
            mTvDownloadProgress.setText(msg.message);
            // After a completed download, the message stays for 2.5 s and is then hidden.
            if (msg.isComplete) {
                mTvDownloadProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gone(mTvDownloadProgress);
                    }
                }, 2500);
            }
        }
    }


    /**
     * Each listed id is wired by the binder to call this method. tv_more_hotdisussion has no case
     * below, so its taps do nothing.
     */
    @OnClick({R.id.img_btn_toggle, R.id.tv_desc, R.id.ll_add, R.id.ll_back, R.id.ll_chapter, R.id.ll_read,
            R.id.ll_refresh_same, R.id.ll_rating, R.id.ll_share, R.id.ll_searh, R.id.ll_item_down2, R.id.ll_item_to_index,
            R.id.tv_more_hotdisussion, R.id.ll_item_discussion})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_searh:
                SearchActivity2.startActivity(this);
                break;
            case R.id.ll_chapter:
                // When dataBean is still null, the resulting exception is caught and printed, and
                // the click does nothing.
                try {
                    BookChapterListActivity2.startActivity(this, bookId,dataBean.getBook_title());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_read:
                // When opened from ReadActivity2, finishing returns to that reader instead of
                // stacking a second one. Otherwise the reader needs the detail's title.
                if ("ReadActivity2".equals(fromActivity)) {
                    finish();
                } else if (dataBean != null) {
                    Recommend.RecommendBooks recommendBooks = new Recommend.RecommendBooks();
                    recommendBooks._id = bookId;
                    ReadActivity3.startActivity(mContext, recommendBooks, dataBean.getBook_title(), chapterCount);
                }


                break;
            case R.id.ll_item_to_index:
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity2 below this page and
                // finishes every activity above it, this one included.
                Intent intent = new Intent(this, MainActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "BookDetailActivity2");
                startActivity(intent);
                break;
            case R.id.ll_rating:
                if (!UserUtils.isLogin()) {
                    LoginActivity.startActivity(BookDetailActivity2.this);
                    ToastUtils.showSingleToast("请先登录");
                    return;
                }
                // Keys containing "public_zhuti_time" are removed once this book's last rating is
                // a day old or missing. A missing time defaults to 0, so the difference is always
                // past the limit.
                for (String key : SharedPreferencesUtil.getInstance().getAll().keySet()) {
                    if (key.contains("public_zhuti_time")) {
                        if ((System.currentTimeMillis() - SharedPreferencesUtil.getInstance().getLong("book_score_time" + bookId, 0)) >= (24 * 60 * 60 * 1000)) {
                            SharedPreferencesUtil.getInstance().remove(key);
                        }
                    }
                }
                // 24*60*60*1000 is 86,400,000 ms. For example, a book rated 23 hours ago is
                // refused with a toast, while one rated 25 hours ago opens the dialog.
                if ((System.currentTimeMillis() - SharedPreferencesUtil.getInstance().getLong("book_score_time" + bookId, 0)) < (24 * 60 * 60 * 1000)) {
                    ToastUtils.showSingleToast("同一小说超过24小时才能再次评分");
                    return;
                }
                dialog = new Dialog(BookDetailActivity2.this, R.style.dialog_loading);
                dialog.setContentView(R.layout.dialog_bookdetail_rating);
                // This local RatingBar belongs to the dialog's layout and shadows the page's
                // ratingbar field.
                RatingBar ratingbar = (RatingBar) dialog.findViewById(R.id.ratingbar);
                // Shows 5 stars, and the rating field starts again from that value.
                ratingbar.setStar(5);
                rating = "5";
                ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float ratingCount) {
                        // The star value is truncated to a whole number, so 3.5 is sent as "3".
                        rating = "" + (int) ratingCount;
                    }
                });
                TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserUtils.getUserInfo();
                        Map<String, String> params = new HashMap<>();
                        params.put("book_id", bookId);
                        params.put("score", rating);
                        // The request is sent, the rating dialog closes and the loading dialog
                        // opens. showScoreResult or showError dismisses the loading dialog.
                        mPresenter.bookScore(Constant.Book_Score, params);
                        dialog.dismiss();
                        showDialog();
                    }
                });
                TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.ll_refresh_same:
                // The page index advances and wraps. With 3 pages, page 2 goes to 3, which is not
                // below 3, so it resets to 0. With no pages it stays 0 and the grid is cleared.
                page++;
                if (page >= pageSameBeans.size()) {
                    page = 0;
                }
                dataBeens.clear();
                if (pageSameBeans.size() > page) {
                    dataBeens.addAll(pageSameBeans.get(page));
                }
                bookDetailGridviewAdapter.notifyDataSetChanged();
                // The duration is set again before each start, and the animation is attached to
                // img_refresh.
                animation.setDuration(1000);
                img_refresh.setAnimation(animation);
                animation.start();
                break;
            case R.id.ll_share:
                // The shared text uses the title currently displayed, the app name and
                // Constant.Use_NewUrl.
                final String shareContent = "我正在看《" + tv_book_title.getText() + "》小说，免费阅读尽在" + AppUtils.getAppName(this) + "APP。下载地址" + Constant.Use_NewUrl;
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("(温馨提示：链接复制成功，请分享给您的好友)发送给好友的复制内容是：" + "\n\n" + shareContent)
                        .setPositiveButton("复制链接", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 获取系统剪贴板
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                                ClipData mClipData = ClipData.newPlainText("Label", shareContent);
                                // 把数据集设置（复制）到剪贴板
                                if (cm != null) {
                                    cm.setPrimaryClip(mClipData);
                                }
                                ToastUtils.showSingleToast("复制成功，可以发送给朋友们了。");

                            }
                        })
                        .create();
                dialog.show();
                // Reflection reads the dialog's internal message view and sets it to 14 sp. This
                // runs after show() so the view exists. Only missing-field and access errors are
                // caught and printed.
                try {
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(dialog);
                    Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
                    mMessage.setAccessible(true);
                    TextView mMessageView = (TextView) mMessage.get(mAlertController);
                    mMessageView.setTextSize(14);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_item_discussion:

                break;
            case R.id.img_btn_toggle:
            case R.id.tv_desc:
                // Both branches set the same desc text, and only the line limit and the arrow icon
                // change, 2 lines collapsed and 8 expanded.
                if (desc_isOpen) {
                    tv_desc.setMaxLines(2);
                    tv_desc.setText(desc);
                    img_btn_toggle.setImageResource(R.drawable.rank_arrow_down);
                    desc_isOpen = false;
                } else {
                    tv_desc.setMaxLines(8);
                    tv_desc.setText(desc);
                    img_btn_toggle.setImageResource(R.drawable.rank_arrow_up);
                    desc_isOpen = true;
                }
                break;
            case R.id.ll_add:
                addRemovBookShelf();
                break;
            case R.id.ll_item_down2:
                // A download first puts the book on the shelf if it is not there. It then queues
                // chapters 1 to chapter_count, but only when the detail is loaded and that count
                // is all digits.
                if (!book_inthe_shelf) {
                    addRemovBookShelf();
                }
                if (dataBean != null && TextUtils.isDigitsOnly(dataBean.getChapter_count())) {
                    DownloadBookService2.post(new DownloadQueue(bookId, null, 1, Integer.valueOf(dataBean.getChapter_count())));
                }
                break;
        }
    }

    /**
     * Copies the detail fields into a FootPrintBean and saves it through CacheManager, so the
     * footprint holds the latest values from the server.
     */
    public void addToFootPrint(BookDetail2.DataBean bean) {
        FootPrintBean footPrintBean = new FootPrintBean();
        footPrintBean.setBook_id(bean.getBook_id());
        footPrintBean.setBook_title(bean.getBook_title());
        footPrintBean.setBook_img(bean.getBook_img());
        footPrintBean.setType_id(bean.getType_id());
        footPrintBean.setBook_author(bean.getBook_author());
        footPrintBean.setBook_desc(bean.getBook_desc());
        footPrintBean.setBook_status(bean.getBook_status());
        footPrintBean.setBook_type(bean.getBook_type());
        footPrintBean.setUpdate_time(bean.getUpdate_time());
        footPrintBean.setBook_score(bean.getBook_score());
        footPrintBean.setBook_retained(bean.getBook_retained());
        CacheManager.getInstance().saveFootPrint(footPrintBean);
    }

    /**
     * Toggles the shelf state. The local cache changes first, then the server is told only when
     * logged in. The button text and toast follow the new state. Adding needs the loaded detail.
     */
    public void addRemovBookShelf() {
        if (book_inthe_shelf) {
            // The local entry is removed before the flag changes. A server delete follows only for
            // a logged-in user.
            CacheManager.getInstance().removeBookShelfInfo(bookId);
            book_inthe_shelf = false;
            tv_add.setText("加入书架");
            ToastUtils.showSingleToast("已移出书架");
            if (UserUtils.isLogin()) {
                Map<String, String> params = new HashMap<>();
                params.put("book_id", bookId);
                mPresenter.deleteBoookShelf(Constant.Delete_BookShelf, params);
            }
        } else if (dataBean != null) {
            BookShelfInfo bookShelfInfo = new BookShelfInfo();
            bookShelfInfo.setBook_title(dataBean.getBook_title());
            bookShelfInfo.setBook_author(dataBean.getBook_author());
            bookShelfInfo.setBook_img(dataBean.getBook_img());
            // The read position comes from the saved progress array, with the chapter taken from
            // index 0 and the page from index 3. The same strings go to the server request below.
            int[] pos = SettingManager.getInstance().getReadProgress(bookId);
            bookShelfInfo.setRead_in_chapter("" + pos[0]);
            bookShelfInfo.setRead_in_page("" + pos[3]);
            bookShelfInfo.setNew_chapter(dataBean.getNew_chapter());
            bookShelfInfo.setUpdate_time(dataBean.getUpdate_time());
            bookShelfInfo.setBook_id(dataBean.getBook_id());
            bookShelfInfo.setBook_type(dataBean.getBook_type());
            bookShelfInfo.setType_id(dataBean.getType_id());
            // The shelf entry stores chapterCount, which is still 0 if the chapter list has not
            // arrived.
            bookShelfInfo.setChapter_count(String.valueOf(chapterCount));
            bookShelfInfo.setSync_time(TimeStampUtils.getStamp10());
            CacheManager.getInstance().saveBookShelfInfo(bookShelfInfo);
            book_inthe_shelf = true;
            tv_add.setText("移出书架");
            ToastUtils.showSingleToast("已加入书架");
            if (UserUtils.isLogin()) {
                Map<String, String> params = new HashMap<>();
                params.put("book_id", bookId);
                params.put("read_chapter_id", bookShelfInfo.getRead_in_chapter());
                params.put("read_page", bookShelfInfo.getRead_in_page());
                mPresenter.addToBookShelf(Constant.Add_BookShelf, params);
            }
        }
        // This plain string event is posted after either branch. It is not an AddBookShelfEvent,
        // so this page's changBoolShelf subscriber does not receive it.
        EventBus.getDefault().post("changBoolShelf");
    }

    @Override
    public void showError() {
        // This mirrors showBookDetail's delayed refresh finish and dismisses the loading dialog,
        // but leaves the empty placeholder as it is.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        }, 1000);
        dismissDialog();
    }

    @Override
    public void complete() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The banner is rebuilt, and the shelf state is read again from
        // ReadActivity2.inTheBookShelf, because the shelf may have changed on another screen.
        refresAD();
        if (ReadActivity2.inTheBookShelf(bookId)) {
            book_inthe_shelf = true;
            tv_add.setText("移出书架");
        } else {
            book_inthe_shelf = false;
            tv_add.setText("加入书架");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changBoolShelf(AddBookShelfEvent data) {
        // Events for other books are ignored. addRemovBookShelf toggles by book_inthe_shelf, so it
        // adds only when that flag is also false, and removes otherwise.
        if (bookId.equals(data.bookId)) {
            if (!ReadActivity3.inTheBookShelf(bookId)) {
                addRemovBookShelf();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initDatas, so no events reach this
        // page after it is destroyed.
        EventBus.getDefault().unregister(this);
        BookDetailActivityManager.getInstance().RemoveActivity(this);
        if (mPresenter != null)
            mPresenter.detachView();
        // Only the unified banners are destroyed here. The express ad and the bottom banner bv are
        // not released in this method.
        if (bvTop != null) bvTop.destroy();
        if (bvCenter != null) bvCenter.destroy();
    }


    /**
     * Requests one TT express banner for a slot and swaps it into the slot's FrameLayout once it
     * renders. The same method serves the top and center slots, with v as that slot's companion
     * view.
     */
    private void loadExpressAd(String codeId, FrameLayout frameLayout, View v) {
        frameLayout.removeAllViews();
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The width is the screen width in pixels and the height is fixed at 90. The image size
        // accepted is 640×100.
        float expressViewWidth = screenSize.x;
        float expressViewHeight = 90f;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 100)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                // On a load error the slot and its companion view are emptied and hidden.
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the slot as it is, with the views cleared by
                // removeAllViews above.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // mTTAd and startTime are shared by both slots, so they hold whichever slot loaded
                // last.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, frameLayout, v);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Attaches the show and render callbacks that make the slot visible and put the rendered view
     * into it. A download listener is added only for the interaction type checked below.
     */
    private void bindAdListener(TTNativeExpressAd ad, FrameLayout frameLayout, View v) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
                // Both the ad container and its companion view are shown only when the ad is
                // actually displayed.
                frameLayout.setVisibility(View.VISIBLE);
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.d("渲染成功");
                // The container is emptied before the rendered view is added, so it never holds
                // more than one ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(view);
            }
        });
        // 仅下载类广告需要下载监听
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
                // This flag is one per activity, so only the first active download across all ads
                // is logged.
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
     * Detaches and destroys any previous banner for this slot and builds a new UnifiedBannerView
     * with posId. The new banner is added to the slot at the computed size, and the caller must
     * call loadAD.
     */
    private UnifiedBannerView getBanner(UnifiedBannerView bv, FrameLayout frameLayout, String posId, View v) {
        if (bv != null) {
            frameLayout.removeView(bv);
            bv.destroy();
        }
        UnifiedBannerView banner = new UnifiedBannerView(this, Constant.Base_Unified_AppId, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // With no ad, the slot and its companion view are hidden. They reappear only
                // through onADReceive on a later banner.
                frameLayout.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
                LogUtils.d("广告", adError.getErrorCode() + "," + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                frameLayout.setVisibility(View.VISIBLE);
                v.setVisibility(View.VISIBLE);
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
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        frameLayout.addView(banner, getUnifiedBannerLayoutParams());
        return banner;
    }

    /**
     * The full screen width is used, with a height of width / 6.4. For example, a width of 1080
     * gives 168.75, which rounds to 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    //##########穿山甲监听##########
    private long startTime = 0;
    /**
     * This flag limits the download-active log to its first occurrence and is never reset.
     */
    private boolean mHasShowDownloadActive = false;
    //##########穿山甲监听##########

    //##########广点通监听##########
    @Override
    public void onNoAD(AdError adError) {
        // A missing ad is reported with a long toast of the SDK's message. The other interface
        // callbacks below only log or do nothing.
        ToastUtils.showLongToast(adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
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
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }
    //##########广点通监听##########

}
