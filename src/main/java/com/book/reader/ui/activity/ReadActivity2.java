/*
 * Runs the book reading screen, taking a book from the intent and showing its chapters in a page
 * widget that pages by overlap or slide. initDatas settles the start chapter, either from the
 * intent or from saved progress, and configViews builds the widget and menus. configViews then
 * reuses a cached chapter list or asks the presenter for one. Presenter callbacks
 * (showChapterList, showChapterRead, showChapterReadRetry, netError) pass chapters back, and
 * ReadListener reports page and chapter changes that trigger preloading and ads. All of these
 * share the 1-based currentChapter, the mChapterList instance handed to the widget and adapters,
 * and the startRead flag that lets only the first result after a navigation drive the widget.
 */
package com.book.reader.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.BookSource;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.Recommend;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.support.AddBookShelfEvent;
import com.book.reader.bean.support.BookMark;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.bean.support.ReadTheme;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerBookComponent;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.EventManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.manager.ThemeManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.adapter.BookMarkAdapter;
import com.book.reader.ui.adapter.TocListAdapter;
import com.book.reader.ui.contract.BookReadContract2;
import com.book.reader.ui.easyadapter.ReadThemeAdapter;
import com.book.reader.ui.presenter.BookReadPresenter2;
import com.book.reader.utils.ACache;
import com.book.reader.utils.ADUtils;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.StatusBarCompat;
import com.book.reader.utils.StringUtils;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.view.FeedBackDialog;
import com.book.reader.view.ReadSpeechBottomView;
import com.book.reader.view.easypopup.EasyPopup;
import com.book.reader.view.easypopup.TriangleDrawable;
import com.book.reader.view.readview.BaseReadView2;
import com.book.reader.view.readview.OnReadStateChangeListener;
import com.book.reader.view.readview.OverlappedWidget2;
import com.book.reader.view.readview.SlideWidget;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.functions.Action1;

/**
 * PermissionsDispatcher generates ReadActivity2PermissionsDispatcher from this annotation and the
 * WRITE_SETTINGS handlers below; startAutoBrightness and stopAutoBrightness are reached only
 * through its WithPermissionCheck methods.
 */
@RuntimePermissions
public class ReadActivity2 extends BaseActivity implements BookReadContract2.View, ADUtils.NativeExpressADListener {
    /**
     * 书籍Bean参数
     */
    public final static String INTENT_BEAN = "recommendBooksBean";
    /**
     * 是否是从SD卡阅读进入
     */
    public final static String INTENT_SD = "isFromSD";
    private static final String TAG = "READACTIVITYMAIN";
    @Bind(R.id.img_read_more)
    ImageView img_read_more;
    @Bind(R.id.llBookReadTop)
    LinearLayout mLlBookReadTop;
    @Bind(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;
    @Bind(R.id.reader_bottom_menu)
    RelativeLayout reader_bottom_menu;
    @Bind(R.id.tvBookReadSource)
    TextView mTvBookReadSource;
    @Bind(R.id.tvBookReadMode)
    TextView mTvBookReadMode;
    @Bind(R.id.tvBookReadSettings)
    TextView mTvBookReadSettings;
    @Bind(R.id.tvBookReadToc)
    TextView mTvBookReadToc;
    @Bind(R.id.llBookReadBottom)
    LinearLayout mLlBookReadBottom;
    @Bind(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    @Bind(R.id.tvBookReadCommunity)
    TextView mTvBookReadCommunity;
    @Bind(R.id.tvBookReadReading)
    TextView mTvBookReadReading;
    @Bind(R.id.tvBookReadDownload)
    TextView mTvBookReadDownload;
    @Bind(R.id.tvBookReadIntroduce)
    TextView mTvBookReadChangeSource;
    @Bind(R.id.llBookReadBottomCircle)
    LinearLayout mLlBookReadBottomCircle;
    @Bind(R.id.tvBookReadTocTitle)
    TextView mTvBookReadTocTitle;
    @Bind(R.id.llChapterListError)
    LinearLayout llChapterListError;
    @Bind(R.id.ivBack)
    LinearLayout mIvBack;
    @Bind(R.id.flReadWidget)
    FrameLayout flReadWidget;

    @Inject
    BookReadPresenter2 mPresenter;
    @Bind(R.id.rlReadAaSet)
    LinearLayout rlReadAaSet;
    @Bind(R.id.ll_chapter_popu)
    LinearLayout ll_chapter_popu;
    @Bind(R.id.rlReadMark)
    LinearLayout rlReadMark;
    @Bind(R.id.seek_bar_chapter)
    SeekBar seek_bar_chapter;
    @Bind(R.id.tv_popu_chapter_name)
    TextView tv_popu_chapter_name;
    @Bind(R.id.tv_popu_chapter_number)
    TextView tv_popu_chapter_number;
    @Bind(R.id.ck_system_light)
    CheckBox ck_system_light;
    @Bind(R.id.lvMark)
    ListView lvMark;
    @Bind(R.id.tv_show_fontsize)
    TextView tv_show_fontsize;
    @Bind(R.id.tv_show_linespace)
    TextView tv_show_linespace;
    @Bind(R.id.tv_fontsize_default)
    TextView tv_fontsize_default;
    @Bind(R.id.tvFontsizeMinus)
    TextView tvFontsizeMinus;
    @Bind(R.id.tvFontsizePlus)
    TextView tvFontsizePlus;
    @Bind(R.id.seekbarFontSize)
    SeekBar seekbarFontSize;
    @Bind(R.id.seekbarLightness)
    SeekBar seekbarLightness;
    @Bind(R.id.ivBrightnessMinus)
    ImageView ivBrightnessMinus;
    @Bind(R.id.ivBrightnessPlus)
    ImageView ivBrightnessPlus;
    @Bind(R.id.cbVolume)
    CheckBox cbVolume;
    @Bind(R.id.cbAutoBrightness)
    CheckBox cbAutoBrightness;
    @Bind(R.id.tvPageModeOver)
    TextView tvPageModeOver;
    @Bind(R.id.tvPageModeSlide)
    TextView tvPageModeSlide;
    @Bind(R.id.gvTheme)
    RecyclerView gvTheme;
    @Bind(R.id.speech_bottom_view)
    ReadSpeechBottomView speechBottomView;
    @Bind(R.id.tvAddMark)
    TextView tvAddMark;
    @Bind(R.id.img_night_mode)
    ImageView img_night_mode;
    @Bind(R.id.img_green_mode)
    ImageView img_green_mode;
    @Bind(R.id.locationTest)
    View locationTest;
    @Bind(R.id.frame_adContainer)
    FrameLayout frame_adContainer;
    @Bind(R.id.rr_adContainer)
    RelativeLayout rr_adContainer;
    /**
     * The same list instance is given to TocListAdapter and to every page widget, so it is cleared
     * and refilled in place and never reassigned; index i holds chapter i + 1.
     */
    private List<BookMixAToc.mixToc.Chapters> mChapterList = new ArrayList<>();
    /**
     * Chapters translated from the ACache entry stored under bookId, used when its size matches
     * the count the previous screen passed in.
     */
    List<BookMixAToc.mixToc.Chapters> oldChapterList = new ArrayList<>();
    private TocListAdapter mTocListAdapter;
    private ListPopupWindow mTocListPopupWindow;
    private String bookId;
    /**
     * 1-based chapter number; the chapter seek bar shows it as currentChapter - 1.
     */
    public int currentChapter = 1;
    /**
     * Chapter at which the ad distance was last reset; ReadListener requests an ad when the reader
     * lands exactly six chapters away from it.
     */
    public int adShowChapter = 1;
    /**
     * False means the next showChapterRead call must init or jump the widget; once true, later
     * results such as preloaded chapters are only cached.
     */
    private boolean startRead = false;
    private BaseReadView2 mPageWidget;
    private int curTheme = -1;
    private ReadThemeAdapter gvAdapter;
    private BookMarkAdapter mMarkAdapter;
    private List<BookMark> mMarkList;
    //广告
    private NativeExpressADView nativeExpressADView;
    /**
     * Chapter count supplied by the calling screen; zero (the default) forces a fresh chapter list
     * request.
     */
    private int prePageChapterCount = 0;
    /**
     * Registered when a page widget is built and unregistered in onDestroy; each registration is
     * preceded by an unregister so the receiver is never registered twice.
     */
    private Receiver receiver = new Receiver();
    private IntentFilter intentFilter = new IntentFilter();
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private String bookName = "";
    private boolean isAutoLightness = false;
    /**
     * Set when the intent asks for a chapter other than the saved one, so the first widget init is
     * told that chapter explicitly.
     */
    private boolean fromConfirmChapter = false;
    private View decodeView;
    private boolean isFromSD = false;
    /**
     * Raised by the refresh actions and cleared by readCurrentChapter on its next uncached read.
     */
    private boolean changeCurrentComeId = false;
    /**
     * True while the current chapter is being fetched; it stops onChapterChanged from preloading
     * neighbours and is cleared by netError or 300 ms after showChapterReadRetry delivers the
     * current chapter.
     */
    private boolean getChapterRetrying = false;
    /**
     * Picks the reply to a submitted report: true (report button) shows an explanatory alert,
     * false (feedback dialog) shows a toast.
     */
    private boolean feedBackAfterDialog = false;
    /**
     * One-shot flag that suppresses the toast for the next feedback result.
     */
    private boolean silenceFeedBack = false;
    /**
     * Lets the layout listener recompute the content size after a screen mode switch even when the
     * fullscreen flag is not set.
     */
    private boolean isFromChangeScreenMode = false;
    /**
     * Once a window offset greater than 1 px is seen, the plain-screen branch of the layout
     * listener stops resizing.
     */
    private boolean isNotchScreen = false;
    private List<ReadTheme> themes;

    /**
     * Set by onLoadChapterFailure; netError then leaves startRead true instead of reopening the
     * chapter with no content.
     */
    private boolean isChapterFailAutoRetry = false;
    /**
     * While true the menu key toggles the speech panel and the volume keys are left to the system.
     */
    private boolean inSpeech = false;
    /**
     * Ad width in pixels, three quarters of the screen width; a 1080 px screen gives 810.
     */
    int KAdViewW = ScreenUtils.getScreenWidth() * 3 / 4;
    /**
     * Ad height keeps a 1200:800 ratio to the width, so 810 px wide gives 1215 px high.
     */
    int KAdViewH = KAdViewW * 1200 / 800;

    private String chapterUrl = "";

    private BookMixAToc.mixToc.Chapters mCurChapters;
    /**
     * Builds the report for a 1-based chapter, so the list lookups use chapter - 1 and throw for
     * chapter 0 or past the end. desc is sent only when non-empty, and the presenter answers
     * through showFeedBackProblem.
     */
    FeedBackDialog.OnFeedbackLenster onFeedbackLenster = new FeedBackDialog.OnFeedbackLenster() {
        @Override
        public void OnFeedbackLenster(String type, String desc, int chapter) {
            Map<String, String> map = new HashMap<>();
            map.put("book_id", bookId);
            map.put("chapter", chapter + "");
            map.put("chapter_id", mChapterList.get(chapter - 1).id);
            map.put("book_title", bookName);
            map.put("chapter_title", mChapterList.get(chapter - 1).title);
            map.put("type", type);
            if (!TextUtils.isEmpty(desc)) {
                map.put("desc", desc);
            }
            mPresenter.feedBackProblem(Constant.Report_BookError, map);
        }
    };
    /**
     * 退出听书事件
     */
    View.OnClickListener quitSpeech = new View.OnClickListener() {
        // Hides the speech panel and tells the widget speech has ended, so taps and volume keys go
        // back to paging.
        @Override
        public void onClick(View v) {
            gone(speechBottomView);
            inSpeech = false;
            mPageWidget.setInSpeech(inSpeech);
        }
    };
    /**
     * Progress is the 0-based list index; dragging only previews the title and "n/total", and the
     * chapter is opened when the finger lifts.
     */
    SeekBar.OnSeekBarChangeListener chapterSeekChangeListen = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                Log.i("--", "--Changed" + progress);
                tv_popu_chapter_name.setText(mChapterList.get(progress).title);
                // Progress 0 of a 120-chapter list reads "1/120".
                tv_popu_chapter_number.setText((progress + 1) + "/" + mChapterList.size());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.i("--", "--StartTouch");
            ll_chapter_popu.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i("--", "--StopTouch");
            ll_chapter_popu.setVisibility(View.GONE);
            // Progress 4 opens chapter 5.
            currentChapter = seekBar.getProgress() + 1;
            toReadChapter();
        }
    };
    private Recommend.RecommendBooks recommendBooks;
    Map<String, String> reques_map = new HashMap<>();
    int batteryLevel = 0;

    /**
     * Without a currentChapter extra, initDatas reads -1 and falls back to the saved progress.
     */
    public static void startActivity(Context context, Recommend.RecommendBooks recommendBooks, String bookName, int prePageChapterCount) {
        context.startActivity(new Intent(context, ReadActivity2.class).putExtra(INTENT_BEAN, recommendBooks).putExtra("bookName", bookName).putExtra("prePageCount", prePageChapterCount));
    }

    public static void startActivity(Context context, Recommend.RecommendBooks recommendBooks, int currentChapter, String bookName, int prePageChapterCount) {
        // Passing a chapter that differs from the saved one makes the first widget init open that
        // chapter directly.
        context.startActivity(new Intent(context, ReadActivity2.class)
                .putExtra(INTENT_BEAN, recommendBooks)
                .putExtra(INTENT_SD, false)
                .putExtra("currentChapter", currentChapter)
                .putExtra("bookName", bookName)
                .putExtra("prePageCount", prePageChapterCount));
    }

    /**
     * The orientation is requested before super.onCreate so the layout inflates in landscape at
     * once; mode 0 is the value changeScreenMode saves for landscape.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置activity的方向
        int sMode = SettingManager.getInstance().getScreenMode();
        if (sMode == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        LogUtils.i("---onCreate");
    }

    //版本适配之权限获取
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the request code on to the generated dispatcher, as onActivityResult does.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReadActivity2PermissionsDispatcher.onActivityResult(this, requestCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.i("--onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int getLayoutId() {
        // The fullscreen flag is set here before the layout inflates; the portrait branch of the
        // layout listener checks for it before resizing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary);
        return R.layout.activity_read2;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerBookComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

        // The book bean extra is required: a missing one makes the _id read below throw.
        recommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra(INTENT_BEAN);
        bookId = recommendBooks._id;
        // Chapter list path: Book_Chapter_List, then mod1000 of the id, then id/id.txt.
        chapterUrl = Constant.Book_Chapter_List + StringUtils.mod1000(bookId) + "/" + bookId + "/" + bookId + ".txt";
        LogUtils.i("---onCreate _id：" + bookId);
        isFromSD = getIntent().getBooleanExtra(ReadActivity2.INTENT_SD, false);
        // Element 0 of the saved progress is the chapter number.
        int[] pos = SettingManager.getInstance().getReadProgress(bookId);
        int tempChapter = pos[0];
        currentChapter = getIntent().getIntExtra("currentChapter", -1);
        prePageChapterCount = getIntent().getIntExtra("prePageCount", 0);
        // Saved chapter 7 with no extra (-1) or extra 7 gives chapter 7; extra 12 gives chapter 12
        // and sets fromConfirmChapter.
        if (currentChapter == -1 || currentChapter == tempChapter) {
            currentChapter = tempChapter;
        } else {
            fromConfirmChapter = true;
        }
        bookName = getIntent().getStringExtra("bookName");

        Log.i(TAG, "--currentChapter " + currentChapter);
        // Registration is needed for the @Subscribe methods below and is undone in onDestroy.
        EventBus.getDefault().register(this);
        showDialog();
        mTvBookReadTocTitle.setText(recommendBooks.title);
        // Both actions must be on the filter before the first page widget registers the receiver;
        // the time tick arrives once a minute.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        //这个是每隔一分钟发一条广播
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        //添加书架延迟刷新
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                EventManager.refreshCollectionList();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i("--onAttachedToWindow");
    }

    @Override
    public void configViews() {
        hideStatusBar();
        // Kept for toggling system UI flags when the read bars show and hide.
        decodeView = getWindow().getDecorView();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlBookReadTop.getLayoutParams();
        findViewById(android.R.id.content);
        // Pushes the top bar below the status bar, minus 2 px; a 72 px status bar over a 10 px
        // margin gives 80.
        params.topMargin = ScreenUtils.getStatusBarHeight(this) - 2 + params.topMargin;
        LogUtils.i("--StatusBarHeight:" + ScreenUtils.getStatusBarHeight(this));
        LogUtils.i("--topMargin:" + params.topMargin);
        mLlBookReadTop.setLayoutParams(params);
        mRlBookReadRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {

                // position[1] is the decor view's top on screen; anything above 1 px is taken as a
                // notch offset.
                int[] position = {0, 0};
                decodeView.getLocationOnScreen(position);
                int rootViewH = bottom - top;
                int rootViewW = right - left;
                LogUtils.i("--mRlBookReadRoot getReadContentHeight():" + ScreenUtils.getReadContentHeight() + " rootViewH:" + rootViewH);
                // In portrait the size is recomputed only in fullscreen or right after a screen
                // mode switch; the switch flag is consumed here.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN || isFromChangeScreenMode) {
                        isFromChangeScreenMode = false;
                        if (position[1] > 1) {
                            isNotchScreen = true;
                        }
                        // Notch screens resize whenever the root height changes, storing the new
                        // width and height before rebuilding the widget.
                        if (position[1] > 1) { //刘海屏
                            LogUtils.i("--mRlBookReadRoot liuhai");
                            // Comparing with the stored height keeps repeated layouts of the same
                            // size from rebuilding the widget.
                            if (ScreenUtils.getReadContentHeight() != rootViewH) {
                                ScreenUtils.setReadContentH(rootViewH);
                                ScreenUtils.setReadContentW(rootViewW);
                                reInitWidget();
                            }
                        } else if (!isNotchScreen) { // 普通屏
                            // Plain screens resize only while no notch has ever been detected.
                            LogUtils.i("--mRlBookReadRoot noliuhai");
                            if (ScreenUtils.getReadContentHeight() != rootViewH) {
                                ScreenUtils.setReadContentH(rootViewH);
                                ScreenUtils.setReadContentW(rootViewW);
                                reInitWidget();
                            }
                        }
                    }

                } else {
                    // Landscape always consumes the switch flag and resizes whenever the height
                    // differs.
                    isFromChangeScreenMode = false;
                    LogUtils.i("--mRlBookReadRoot horizan ");
                    if (ScreenUtils.getReadContentHeight() != rootViewH) {
                        ScreenUtils.setReadContentH(rootViewH);
                        ScreenUtils.setReadContentW(rootViewW);
                        reInitWidget();
                    }

                }

            }
        });
        // The toc popup, settings panel and page widget must exist before attachView, because
        // presenter callbacks use mPageWidget and the adapters straight away. This relies on
        // bookId and currentChapter already set by initDatas.
        initTocList();
        initAASet();
        initPagerWidget();
        mPresenter.attachView(this);
        boolean needAllChapterList = true;
        BookChapterList3 oldData = null;
        // Reading the cached object can fail, for example if it no longer deserializes; the
        // failure leaves oldData null and the list is fetched.
        try {
            oldData = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (oldData != null) {
            oldChapterList = mPresenter.translate2ListChapter(oldData.getData());
            // Reuse needs a non-empty cache whose size equals a positive prePageChapterCount, with
            // the current chapter inside it: cache 120, count 120, chapter 30 reuses; cache 118
            // fetches.
            if (oldChapterList.size() > 0 && prePageChapterCount > 0 && prePageChapterCount == oldChapterList.size() && currentChapter - 1 < oldChapterList.size()) {
                needAllChapterList = false;
                showChapterList(oldChapterList);
            }
        }
        if (needAllChapterList) {
            mPresenter.getChapterList(chapterUrl, new HashMap<String, String>(), bookId);
        }
        Map<String, String> map = new HashMap<>();
        map.put("book_id", bookId);
        // Reports that this book was opened, with only book_id in the request.
        mPresenter.toRead(Constant.Read_To_Book, map);
    }

    private void initTocList() {
        // currentChapter is passed in to mark the highlighted row.
        mTocListAdapter = new TocListAdapter(this, mChapterList, bookId, currentChapter);
        mTocListPopupWindow = new ListPopupWindow(this);
        mTocListPopupWindow.setAdapter(mTocListAdapter);
        mTocListPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mTocListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored under the top bar, full width, with height wrapping the list.
        mTocListPopupWindow.setAnchorView(mLlBookReadTop);

        mTocListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTocListPopupWindow.dismiss();
                // Row position is 0-based, so row 0 opens chapter 1; startRead is cleared so the
                // result re-inits or jumps the widget.
                currentChapter = position + 1;
                mTocListAdapter.setCurrentChapter(currentChapter);
                startRead = false;
                showDialog();
                readCurrentChapter();
                hideReadBar();
            }
        });
        mTocListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the bottom labels that the popup replaces with the book title.
                gone(mTvBookReadTocTitle);
                visible(mTvBookReadReading, mTvBookReadCommunity, mTvBookReadChangeSource);
            }
        });
    }

    private void initAASet() {
        // Themes 5 and 6 are reserved for the night and eye-care overlays in getShowThemeMode.
        curTheme = SettingManager.getInstance().getReadTheme();

        seekbarFontSize.setMax(10);
        int fontSizePx = SettingManager.getInstance().getReadFontSize();
        // Inverse of calcFontSize's dp = 12 + 1.7 × progress: 18.8 dp gives (6.8 / 1.7) + 0.1 =
        // 4.1, truncated to 4; the 0.1 keeps float error such as 3.999 from dropping a step.
        int progress = (int) (0.1 + (ScreenUtils.pxToDpInt(fontSizePx) - 12) / 1.7f);
        seekbarFontSize.setProgress(progress);

        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarChangeListener());

        // The number shown is progress × 2 + 35, so progress 4 shows 43.
        tv_show_fontsize.setText((progress * 2 + 35) + "");
        changeFontBtnState(progress);

        tv_show_linespace.setText(SettingManager.getInstance().getLineSpace() + "");
        seekbarLightness.setMax(100);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // Brightness is stored on the same 0 to 100 scale as the seek bar.
        seekbarLightness.setProgress(SettingManager.getInstance().getReadBrightness());
        isAutoLightness = ScreenUtils.isAutoBrightness(this);
        ck_system_light.setChecked(SettingManager.getInstance().getDefaultSystemBrightness());
        ck_system_light.setOnCheckedChangeListener(new ChechBoxChangeListener());
        // The gray track is shown while system brightness is in use.
        changeSeekBarBackgroud(!SettingManager.getInstance().getDefaultSystemBrightness());
        cbVolume.setChecked(SettingManager.getInstance().isVolumeFlipEnable());
        cbVolume.setOnCheckedChangeListener(new ChechBoxChangeListener());
        cbAutoBrightness.setChecked(SettingManager.getInstance().isAutoBrightness());
        cbAutoBrightness.setOnCheckedChangeListener(new ChechBoxChangeListener());
        updateMark();
        themes = ThemeManager.getReaderThemeData();
        LogUtils.i("--curTheme:" + curTheme);
        int selectTheme = 0;
        // Default is the first theme; if several entries match, the last one wins.
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).theme == curTheme) {
                selectTheme = i;
            }
        }

        gvAdapter = new ReadThemeAdapter(this, themes, selectTheme);
        gvAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changedMode(false, position);
            }
        });
        gvTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gvTheme.setAdapter(gvAdapter);
        gvAdapter.notifyDataSetChanged();

        //初始化护眼模式界面
        int tempThemeMode = getTempThemeMode();
        if (tempThemeMode == 1) {
            img_night_mode.setImageResource(R.drawable.mode_light_ico);
        } else if (tempThemeMode == 2) {
            img_green_mode.setImageResource(R.drawable.mode_green_close_ico);
        }
        // Five seconds after setup the dispatcher is asked to switch on automatic brightness,
        // whatever the checkbox says, which may first show the rationale dialog.
        img_green_mode.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReadActivity2PermissionsDispatcher.startAutoBrightnessWithPermissionCheck(ReadActivity2.this);
            }
        }, 5 * 1000);
    }

    private void initPagerWidget() {
        // flipStyle 0 (also the default) builds the overlap widget, anything else the slide
        // widget.
        if (SharedPreferencesUtil.getInstance().getInt("flipStyle", 0) == 0) {
            tvPageModeOver.setSelected(true);
            mPageWidget = new OverlappedWidget2(ReadActivity2.this, bookId, mChapterList, new ReadListener());
        } else {
            mPageWidget = new SlideWidget(ReadActivity2.this, bookId, mChapterList, new ReadListener());
            tvPageModeSlide.setSelected(true);
        }
        //防止注册不注销
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
        // A new widget needs the battery and time broadcasts, so the receiver is registered again
        // for it.
        registerReceiver(receiver, intentFilter);
        changeThemeAndTextColor(getShowThemeMode());
        // Any earlier widget is removed so only one sits in the container.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
    }

    /**
     * Persists the mode and builds a widget for 0 (overlap) or 1 (slide); other values keep the
     * current widget. The new widget then gets the receiver and theme and reloads the current
     * chapter through toReadChapter.
     */
    private void changePagerWidget(int mode) {
        SharedPreferencesUtil.getInstance().putInt("flipStyle", mode);
        switch (mode) {
            case 1:
                mPageWidget = new SlideWidget(ReadActivity2.this, bookId, mChapterList, new ReadListener());
                break;
            case 0:
                mPageWidget = new OverlappedWidget2(ReadActivity2.this, bookId, mChapterList, new ReadListener());
                break;
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
        registerReceiver(receiver, intentFilter);
        changeThemeAndTextColor(getShowThemeMode());
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        toReadChapter();
    }

    private void reInitWidget() {
        LogUtils.i("--reInitWidget");
        // The prepared state of the old widget is carried over to the replacement after it is
        // built.
        boolean tempIsPrepared = mPageWidget.isPrepared;
        if (mChapterList.size() > 0) {
            // With chapters loaded, changePagerWidget also reopens the current chapter; without
            // them only a bare widget is built.
            changePagerWidget(SharedPreferencesUtil.getInstance().getInt("flipStyle"));
        } else {
            initPagerWidget();
        }
        mPageWidget.isPrepared = tempIsPrepared;
    }

    @Override
    public void showChapterList(List<BookMixAToc.mixToc.Chapters> list) {
        gone(llChapterListError);
        // Refilled in place because the widget and adapters keep this same list.
        mChapterList.clear();
        mChapterList.addAll(list);
        // An empty list stops here with a toast, so no chapter is read and the seek bar stays as
        // it was.
        if (mChapterList.size() == 0) {
            dismissDialog();
            ToastUtils.showLongToast("暂时获取不到章节列表");
            return;
        }
        readCurrentChapter();
        // Max is size - 1 so progress 0..size-1 maps onto chapters 1..size.
        seek_bar_chapter.setMax(mChapterList.size() != 0 ? mChapterList.size() - 1 : 0);
        seek_bar_chapter.setOnSeekBarChangeListener(chapterSeekChangeListen);
    }

    @Override
    public void showBookMixATocError() {
        // The error panel holds the retry button handled by onClickRetryBookMixAToc.
        showNetError();
        delayDismissDialog();
        visible(llChapterListError);
    }

    @Override
    public void showBookName(String name) {
        this.bookName = TextUtils.isEmpty(name) ? "" : name;
    }

    public void toReadChapter() {
        // Shared navigation path: clearing startRead makes the next showChapterRead init or jump
        // the widget, and the bars are hidden so the page shows.
        startRead = false;
        showDialog();
        readCurrentChapter();
        hideReadBar();
    }

    //非常重要的方法
    public void readCurrentChapter() {
        // Uses the cache only when the file exists and its state is "1"; state "0" or no file
        // fetches again. getChapter_id throws if currentChapter is outside the list.
        if (CacheManager.getInstance().getChapterFile(bookId, getChapter_id(currentChapter)) != null && "1".equals(CacheManager.getInstance().getBookContentState(bookId, "" + getChapter_id(currentChapter)))) {
            // Passing null data skips saving, and the widget reads the chapter from the cache.
            showChapterRead(null, currentChapter, 0);
        } else {
            if (changeCurrentComeId) {
                changeCurrentComeId = false;
                getChapterRetrying = true;
                // getChapterRetrying is set in both branches so preloading waits until the current
                // chapter arrives.
                mPresenter.getChapterRead2Retry(bookId, currentChapter, mChapterList);
            } else {
                getChapterRetrying = true;
                mPresenter.getChapterRead2Retry(bookId, currentChapter, mChapterList);
            }
        }
    }

    @Override
    public synchronized void showChapterRead(ChapterRead.Chapter data, int chapter, int chapter_id) {
        LogUtils.i(TAG, "--showChapterRead chapter:" + chapter);
        if (data != null && data.hasContent) {
            CacheManager.getInstance().saveChapterFile(bookId, chapter_id, data);
        }
        int showThemeMode = getShowThemeMode();
        if (!startRead) {
            startRead = true;
            currentChapter = chapter;
            if (!mPageWidget.isPrepared) {
                if (fromConfirmChapter) {
                    fromConfirmChapter = false;
                    LogUtils.i("--init(,):" + currentChapter + " :" + fromConfirmChapter);
                    mPageWidget.init(showThemeMode, currentChapter);
                } else {
                    LogUtils.i("----init():" + currentChapter + " :" + fromConfirmChapter);
                    mPageWidget.init(showThemeMode);
                }

            } else {
                LogUtils.i("--jumpToChapter:" + currentChapter + " :" + fromConfirmChapter);
                mPageWidget.jumpToChapter(currentChapter);
            }
            // The 100 ms delay lets the widget draw before the loading dialog goes.
            delayDismissDialog();
        }
    }


    @Override
    public void showChapterReadRetry(ChapterRead.Chapter data, int chapter, int chapter_id) {
        // data is dereferenced below when this is the current chapter, so a current-chapter result
        // must carry data.
        showChapterRead(data, chapter, chapter_id);
        if (chapter == currentChapter) {
            mCurChapters = new BookMixAToc.mixToc.Chapters(data.chapter_id + "", data.title, "");
            LogUtils.d(TAG, "mCurChapters.id:" + mCurChapters.id + ",mCurChapters.title:" + mCurChapters.title);
            // After 300 ms the retry flag is cleared and onChapterChanged runs again, so the
            // neighbours of the current chapter start preloading.
            mIvBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getChapterRetrying = false;
                    new ReadListener().onChapterChanged(currentChapter);
                }
            }, 300);
        }
    }

    @Override
    public void showReadSuccess(RecommendBook recommendBook) {
    }

    @Override
    public void showFeedBackProblem(int chapter) {
        // The report-error button gets an alert that asks the user to refresh later; otherwise a
        // silent report consumes its flag, and a normal one toasts only for the chapter being
        // read.
        if (feedBackAfterDialog) {
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("错误提交成功，请在10分钟后点击右上角刷新获取正确章节。如果没有处理请点击右上角问题反馈，我们会第一时间处理。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            if (silenceFeedBack) {
                silenceFeedBack = false;
            } else {
                if (chapter == currentChapter) {
                    ToastUtils.showSingleToast("反馈成功");
                }
            }

        }
    }

    /**
     * 静默反馈
     */
    @Override
    public void silenceFeedBack(String type, String desc, int chapter) {
        // Sets the one-shot flag before sending, so the result is absorbed without a toast.
        silenceFeedBack = true;
        onFeedbackLenster.OnFeedbackLenster(type, desc, chapter);
    }

    @Override
    public void showBookDetail(BookDetail2 data) {

    }

    public void showFeedBackDialog() {
        // Clears feedBackAfterDialog so a report sent from the dialog ends in a toast rather than
        // the alert.
        feedBackAfterDialog = false;
        new FeedBackDialog(this).setChapter(currentChapter).setFeedLenster(onFeedbackLenster);
    }

    private void showQQPop() {
        final EasyPopup mQQPop = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.layout_right_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view) {
                        View arrowView = view.findViewById(R.id.v_arrow);
                        // Draws an upward triangle tinted #dd000000 as the popup's arrow.
                        arrowView.setBackground(new TriangleDrawable(TriangleDrawable.TOP, Color.parseColor("#dd000000")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        // Offsets centre the popup under the icon: at 3 px per dp, 43 dp is 129 px, and a 72 px
        // tall icon gives offsetY (129 - 72) / 2 = 28.
        int offsetX = ScreenUtils.dpToPxInt(20) - img_read_more.getWidth() / 2;
        int offsetY = (ScreenUtils.dpToPxInt(43) - img_read_more.getHeight()) / 2;
        mQQPop.showAtAnchorView(img_read_more, EasyPopup.VERTICAL_BELOW, EasyPopup.HORIZONTAL_ALIGN_RIGHT, offsetX, offsetY);
        // 设置点击事件
        mQQPop.findViewById(R.id.ll_bookdetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                BookDetailActivity2.startActivity(mContext, bookId, "ReadActivity2");
            }
        });
        mQQPop.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                showShareDialog();
            }
        });
        mQQPop.findViewById(R.id.ll_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                showFeedBackDialog();
            }
        });

    }

    public void showShareDialog() {
        // The dialog shows this text after ToDBC, while the copy button puts the unconverted text
        // on the clipboard.
        final String shareContent = "我正在看《" + bookName + "》小说，免费阅读尽在" + AppUtils.getAppName(this) + "APP。下载地址" + Constant.Use_NewUrl;
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("(温馨提示：链接复制成功，请分享给您的好友)发送给好友的复制内容是：\n\n" + ToDBC(shareContent))
                .setPositiveButton("复制链接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        ClipData mClipData = ClipData.newPlainText("Label", shareContent);
                        if (cm != null) {
                            cm.setPrimaryClip(mClipData);
                        }
                        ToastUtils.showSingleToast("复制成功，可以发送给朋友们了。");
                    }
                }).create();
        dialog.show();
        try {
            // Reaches the support AlertDialog's private message view by reflection to set 14 sp
            // text; missing fields or access errors are only printed, leaving the default size.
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
    }

    /**
     * Maps full-width characters to ASCII: the ideographic space U+3000 (12288) becomes a space,
     * and U+FF01..U+FF5E (65281..65374) move down by 65248, so full-width A at 65313 becomes 65.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Kept in a field so the negative button can be recoloured after show.
     */
    Dialog dialog;
    private void showJoinBookShelfDialog(final Recommend.RecommendBooks bean) {
        // Both buttons finish the activity; only the positive one posts the add-to-shelf event.
        dialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否加入到书架?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new AddBookShelfEvent(bookId, "addBookShelfEvent"));
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
        dialog.show();
        if (dialog.getWindow()!=null){
            // Width is the screen width minus 140 px, height wraps content.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth()-140, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void netError(int chapter) {
        // Clears the retry flag first so preloading resumes even when the failed chapter is not
        // current.
        getChapterRetrying = false;
        delayDismissDialog();
        LogUtils.i("--netError chapter:" + chapter + " currentChapter:" + currentChapter);
        // Only a failure of the current chapter is reported to the user.
        if (Math.abs(chapter - currentChapter) == 0) {
            ToastUtils.showToast("网络错误，请检查网络设置");
            // After an automatic retry the flag is consumed and startRead stays true; otherwise
            // the widget opens the chapter with no new content.
            if (isChapterFailAutoRetry) {
                isChapterFailAutoRetry = false;
                startRead = true;
            } else {
                startRead = false;
                showChapterRead(null, currentChapter, 0);
            }
        }
    }


    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    public void delayDismissDialog() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 100);
    }

    private synchronized void hideReadBar() {
        // Closes every overlay, including the download text and settings and bookmark panels, not
        // just the two bars.
        gone(mTvDownloadProgress, mLlBookReadBottom, mLlBookReadBottomCircle, mLlBookReadTop, rlReadAaSet, rlReadMark);
        hideStatusBar();
        decodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    private synchronized void showReadBar() {
        visible(mLlBookReadBottom, mLlBookReadBottomCircle, mLlBookReadTop);
        // 进度从0开始，对应第1章
        seek_bar_chapter.setProgress(currentChapter - 1);
        showStatusBar();
        decodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mLlBookReadTop.setVisibility(View.VISIBLE);
    }

    private synchronized void toggleReadBar() {
        // During speech the menu and centre tap toggle only the speech panel.
        if (inSpeech) {
            if (isVisible(speechBottomView)) {
                gone(speechBottomView);
            } else {
                visible(speechBottomView);
            }
        } else {
            if (isVisible(mLlBookReadTop)) {
                hideReadBar();
            } else {
                showReadBar();
            }
        }
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        // An open toc popup is closed first; otherwise a book not on the shelf gets the
        // add-to-shelf prompt before leaving.
        if (mTocListPopupWindow.isShowing()) {
            mTocListPopupWindow.dismiss();
        } else {
            if (!inTheBookShelf(bookId)) {
                showJoinBookShelfDialog(recommendBooks);
            } else if (inTheBookShelf(bookId)) {
                finish();
            }
        }
    }

    @OnClick(R.id.tvBookReadReading)
    public void readBook() {
        gone(rlReadAaSet, rlReadMark);
        ToastUtils.showToast("正在拼命开发中...");
    }

    @OnClick(R.id.tvBookReadCommunity)
    public void onClickCommunity() {
        gone(rlReadAaSet, rlReadMark);
    }

    @OnClick(R.id.tvBookReadIntroduce)
    public void onClickIntroduce() {
        gone(rlReadAaSet, rlReadMark);
    }

    @OnClick(R.id.tvBookReadSource)
    public void onClickSource() { //本书源
    }

    @OnClick(R.id.img_book_source)
    //查看所有书源
    public void onClickBookSource() {
        // The chapter count is passed as a string.
        BookSourceListActivity2.startActivity(mContext, bookId, mChapterList.size() + "");
    }

    @OnClick(R.id.tv_errorfeedback)
    public void onClickReportError() {
        feedBackAfterDialog = true;
        // Type "0" with a fixed description; feedBackAfterDialog makes the result show the
        // explanatory alert.
        onFeedbackLenster.OnFeedbackLenster("0", "用户点击了报错按钮", currentChapter);
    }

    @OnClick(R.id.tvRefreshChapter)
    public void onClickRefreshChapter() {
        // Deleting the cached file forces readCurrentChapter past the cache to request the chapter
        // again.
        CacheManager.getInstance().deleteChapterFile(bookId, getChapter_id(currentChapter));
        changeCurrentComeId = true;
        toReadChapter();
    }

    @OnClick(R.id.img_read_more)
    public void onClickMore() {
        showQQPop();
    }

    @OnClick(R.id.tv_comment)
    public void onClickComment() {
    }

    @OnClick(R.id.img_night_mode)
    public void onClickNightMode() {
        // From night mode, reselecting the chosen theme through changedMode resets temp mode to 0;
        // otherwise temp mode 1 is stored and theme 5 applied without touching curTheme.
        if (getTempThemeMode() == 1) {
            img_green_mode.setImageResource(R.drawable.mode_green_open_ico);
            img_night_mode.setImageResource(R.drawable.mode_night_ico);
            changedMode(false, gvAdapter.getSelected());
        } else {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", 1);
            img_night_mode.setImageResource(R.drawable.mode_light_ico);
            img_green_mode.setImageResource(R.drawable.mode_green_open_ico);
            changeThemeAndTextColor(5);
        }
    }

    @OnClick(R.id.img_green_mode)
    public void onClickGreenMode() {
        // Same toggle for eye-care mode, stored as temp mode 2 and shown with theme 6.
        if (getTempThemeMode() == 2) {
            img_green_mode.setImageResource(R.drawable.mode_green_open_ico);
            img_night_mode.setImageResource(R.drawable.mode_night_ico);
            changedMode(false, gvAdapter.getSelected());
        } else {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", 2);
            img_green_mode.setImageResource(R.drawable.mode_green_close_ico);
            img_night_mode.setImageResource(R.drawable.mode_night_ico);
            changeThemeAndTextColor(6);
        }
    }


    @OnClick(R.id.tvRetryBookMixAToc)
    public void onClickRetryBookMixAToc() {
        showDialog();
        // Repeats the initial list request; a success comes back through showChapterList.
        mPresenter.getChapterList(chapterUrl, new HashMap<String, String>(), bookId);
    }

    @OnClick(R.id.tvBookReadMode)
    public void onClickChangeMode() {
        gone(rlReadAaSet, rlReadMark);
        // Flips the stored night flag and passes position -1, which only applies the overlay.
        boolean isNight = !SharedPreferencesUtil.getInstance().getBoolean("theme_isNight", false);
        changedMode(isNight, -1);
    }

    /**
     * For a chosen theme, a non-zero temp mode is reset to 0 so the theme shows without overlay.
     * The adapter selection is moved, the theme applied, and it is saved as the reading theme.
     */
    private void changedMode(boolean isNight, int position) {
        SharedPreferencesUtil.getInstance().putBoolean("theme_isNight", isNight);
        // Position -1 (the day/night button) picks no theme: night mode shows over the chosen one.
        if (position < 0) {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", isNight ? 1 : 0);
            changeThemeAndTextColor(getShowThemeMode());
            return;
        }
        curTheme = themes.get(position).theme;
        if (getTempThemeMode() != 0) {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", 0);
        }
        gvAdapter.select(position);
        changeThemeAndTextColor(curTheme);
        SettingManager.getInstance().saveReadTheme(curTheme);
    }

    public int getShowThemeMode() {
        // Temp mode 1 returns theme 5 and 2 returns theme 6 whatever curTheme is; 0 or any other
        // value returns curTheme.
        int tempThemeMode = getTempThemeMode();
        switch (tempThemeMode) {
            case 0:
                return curTheme;
            case 1:
                return 5;
            case 2:
                return 6;
        }
        return curTheme;
    }


    /**
     * The parameter shadows the field, so the shown theme can differ from the saved one. Themes 11
     * and 5 get the night text colour for both colour arguments and all others the day colour,
     * then ThemeManager restyles the root layout.
     */
    public void changeThemeAndTextColor(int curTheme) {
        mPageWidget.setTheme(curTheme);
        if (curTheme == 11 || curTheme == 5) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night2), ContextCompat.getColor(mContext, R.color.chapter_content_night2));
        } else {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_day), ContextCompat.getColor(mContext, R.color.chapter_content_day));
        }
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
    }

    public int getTempThemeMode() {
        return SharedPreferencesUtil.getInstance().getInt("theme_tempState", 0);
    }

    @OnClick(R.id.tvBookReadSettings)
    public void setting() {
        // Opening the settings panel hides the bookmark panel and the bottom bars so they do not
        // overlap.
        if (isVisible(rlReadAaSet)) {
            gone(rlReadAaSet);
        } else {
            visible(rlReadAaSet);
            gone(rlReadMark);
            gone(mLlBookReadBottom, mLlBookReadBottomCircle);
        }
    }

    @OnClick(R.id.tvBookReadMore)
    public void listen() {
        //听书
        if (isVisible(speechBottomView)) {
            gone(speechBottomView);
        } else {
            hideReadBar();
            speechBottomView.initView();
            showDialog();
            // TTS setup runs on a worker thread while the loading dialog shows, and the rest is
            // posted back to the UI thread because it touches views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    speechBottomView.initTTS();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            speechBottomView.setPageWidget(mPageWidget);
                            inSpeech = true;
                            mPageWidget.setInSpeech(inSpeech);
                            speechBottomView.setQuitListen(quitSpeech);
                            speechBottomView.getCurrentSpeechStrings();
                            speechBottomView.startSpeech();
                            visible(speechBottomView);
                            dismissDialog();
                        }
                    });
                }
            }).start();
        }
    }

    @OnClick(R.id.tvBookReadDownload)
    public void downloadBook() {
        gone(rlReadAaSet);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("缓存多少章？")
                .setItems(new String[]{"后面五十章", "后面全部", "全部"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Downloading first posts the add-to-shelf event for a book not yet on the
                        // shelf.
                        if (!inTheBookShelf(bookId)) {
                            EventBus.getDefault().post(new AddBookShelfEvent(bookId, "addBookShelfEvent"));
                        }
                        // Ranges are 1-based: at chapter 10 the first option queues 11 to 60, the
                        // second 11 to the last chapter, the third the whole book.
                        switch (which) {
                            case 0:
                                DownloadBookService2.post(new DownloadQueue(bookId, mChapterList, currentChapter + 1, currentChapter + 50));
                                break;
                            case 1:
                                DownloadBookService2.post(new DownloadQueue(bookId, mChapterList, currentChapter + 1, mChapterList.size()));
                                break;
                            case 2:
                                DownloadBookService2.post(new DownloadQueue(bookId, mChapterList, 1, mChapterList.size()));
                                break;
                        }
                    }
                });
        builder.show();
    }

    @OnClick(R.id.tvBookReadToc)
    public void onClickToc() {
        gone(rlReadAaSet, rlReadMark);
        // The current chapter is passed as a string along with this screen's name and the book
        // title.
        BookChapterListActivity2.startActivity(mContext, bookId, String.valueOf(currentChapter), "ReadActivity2", bookName);
    }

    @OnClick(R.id.ivBrightnessMinus)
    public void brightnessMinus() {
        int curBrightness = SettingManager.getInstance().getReadBrightness();
        // Manual steps of 2 only while auto brightness is off and the value is above 2, so 50
        // becomes 48 and 2 stays 2.
        if (curBrightness > 2 && (!SettingManager.getInstance().isAutoBrightness())) {
            // The compound assignment lowers curBrightness before it goes to the seek bar, the
            // screen and the saved setting.
            seekbarLightness.setProgress(curBrightness -= 2);
            ScreenUtils.setScreenBrightness(curBrightness, this);
            SettingManager.getInstance().saveReadBrightness(curBrightness);
        }
    }

    @OnClick(R.id.ivBrightnessPlus)
    public void brightnessPlus() {
        int curBrightness = SettingManager.getInstance().getReadBrightness();
        // Below 99 the step is +2, so 98 becomes 100, the seek bar maximum.
        if (curBrightness < 99 && (!SettingManager.getInstance().isAutoBrightness())) {
            seekbarLightness.setProgress(curBrightness += 2);
            ScreenUtils.setScreenBrightness(curBrightness, this);
            SettingManager.getInstance().saveReadBrightness(curBrightness);
        }
    }

    @OnClick(R.id.tv_fontsize_default)
    public void fontsizeDefault() {
        // Progress 4 is the default, about 18.8 dp and shown as 43.
        calcFontSize(4);
    }

    @OnClick(R.id.tvFontsizeMinus)
    public void fontsizeMinus() {
        // The step may reach -1 or 11; calcFontSize ignores values outside 0..10 after updating
        // the buttons.
        calcFontSize(seekbarFontSize.getProgress() - 1);
    }

    @OnClick(R.id.tvFontsizePlus)
    public void fontsizePlus() {
        calcFontSize(seekbarFontSize.getProgress() + 1);
    }

    @OnClick(R.id.tv_linespace_plus)
    public void lineSpacePlus() {
        try {
            // The current value is read back from the label, and a non-numeric label is caught and
            // printed.
            calcLineSpace(Integer.valueOf(tv_show_linespace.getText().toString()) + 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_linespace_minus)
    public void lineSpaceMinus() {
        try {
            calcLineSpace(Integer.valueOf(tv_show_linespace.getText().toString()) - 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvReadTypeFace)
    public void toTypeFace() {
        BookFontActivity.startActivity(this);
    }


    @OnClick(R.id.tv_readsetting_clear)
    public void clearBookMark() {
        // Clearing the stored marks is followed by a reload so the list empties at once.
        SettingManager.getInstance().clearBookMarks(bookId);
        updateMark();
    }

    @OnClick({R.id.tvPageModeOver, R.id.tvPageModeSlide})
    public void changePageMode(View v) {
        // Selection state is set before the widget is rebuilt.
        switch (v.getId()) {
            case R.id.tvPageModeOver:
                tvPageModeOver.setSelected(true);
                tvPageModeSlide.setSelected(false);
                changePagerWidget(0);
                break;
            case R.id.tvPageModeSlide:
                tvPageModeOver.setSelected(false);
                tvPageModeSlide.setSelected(true);
                changePagerWidget(1);
                break;

        }
    }

    @OnClick(R.id.switch_screenmode)
    public void changeScreenMode() {
        isFromChangeScreenMode = true;
        // Portrait switches to landscape and saves 0, the value onCreate reads to force landscape;
        // landscape switches back and saves 1.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SettingManager.getInstance().saveScreenMode(0);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SettingManager.getInstance().saveScreenMode(1);
        }
    }

    @OnClick(R.id.tv_bottomset)
    public void bottomMoreSet() {
        BookMoreSetActivity.startActivity(this);
    }

    @OnClick(R.id.tvAddMark)
    public void addBookMark() {
        // getReadPos gives chapter, start position and end position in that order.
        int[] readPos = mPageWidget.getReadPos();
        BookMark mark = new BookMark();
        mark.chapter = readPos[0];
        mark.startPos = readPos[1];
        mark.endPos = readPos[2];
        // The title is filled only for a chapter inside the list; otherwise the mark keeps no
        // title.
        if (mark.chapter >= 1 && mark.chapter <= mChapterList.size()) {
            mark.title = mChapterList.get(mark.chapter - 1).title;
        }
        mark.desc = mPageWidget.getHeadLine();
        // addBookMark returns false for a mark that already exists.
        if (SettingManager.getInstance().addBookMark(bookId, mark)) {
            ToastUtils.showSingleToast("添加书签成功");
            updateMark();
        } else {
            ToastUtils.showSingleToast("书签已存在");
        }
    }


    @OnClick(R.id.tvPreChapter)
    public void lastChapter() {
        // Chapter 1 or an empty list cannot step back.
        if (currentChapter > 1 && mChapterList.size() != 0) {
            --currentChapter;
            LogUtils.i("--lastChapter() currentChapter:" + currentChapter);
            toReadChapter();
        } else {
            ToastUtils.showSingleToast("没有上一章了");
        }
    }

    @OnClick(R.id.tvNextChapter)
    public void nextChapter() {
        // At the last chapter the reader is sent to books of the same kind instead.
        if (mChapterList.size() != 0 && currentChapter < mChapterList.size()) {
            ++currentChapter;
            LogUtils.i("--nextChapter() currentChapter:" + currentChapter);
            toReadChapter();
        } else {
            ToastUtils.showSingleToast("没有下一章了");
            clickGoToSameRecommend();
        }
    }


    @OnClick(R.id.img_adcancle)
    public void closeAD() {
        // Destroys the current ad view, hides its frame and empties the container.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (rr_adContainer.getVisibility() != View.GONE) {
            rr_adContainer.setVisibility(View.GONE);
        }
        if (frame_adContainer.getChildCount() > 0) {
            frame_adContainer.removeAllViews();
        }
    }


    public void changeSeekBarBackgroud(boolean state) {
        if (state) {
            // The new drawable has empty bounds until the next layout, so the old bounds are
            // copied to avoid a blank track.
            Rect bounds = seekbarLightness.getProgressDrawable().getBounds();
            seekbarLightness.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.reader_progress_horizontal));
            seekbarLightness.getProgressDrawable().setBounds(bounds);
        } else {
            Rect bounds = seekbarLightness.getProgressDrawable().getBounds();
            seekbarLightness.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.reader_progress_horizontal_gray));
            seekbarLightness.getProgressDrawable().setBounds(bounds);
        }
    }

    public void changeFontBtnState(int progress) {
        // Progress 0 disables minus, 4 (default) disables the default button and 10 disables plus;
        // any other value enables all three.
        if (progress == 0) {
            tv_fontsize_default.setEnabled(true);
            tvFontsizeMinus.setEnabled(false);
            tvFontsizePlus.setEnabled(true);
        } else if (progress == 4) {
            tv_fontsize_default.setEnabled(false);
            tvFontsizeMinus.setEnabled(true);
            tvFontsizePlus.setEnabled(true);
        } else if (progress == 10) {
            tv_fontsize_default.setEnabled(true);
            tvFontsizeMinus.setEnabled(true);
            tvFontsizePlus.setEnabled(false);
        } else {
            tv_fontsize_default.setEnabled(true);
            tvFontsizeMinus.setEnabled(true);
            tvFontsizePlus.setEnabled(true);
        }
    }


    private void updateMark() {
        // The adapter and click handler are created once and reused on later refreshes.
        if (mMarkAdapter == null) {
            mMarkAdapter = new BookMarkAdapter(this, new ArrayList<BookMark>());
            lvMark.setAdapter(mMarkAdapter);
            lvMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BookMark mark = mMarkAdapter.getData(position);
                    if (mark != null) {
                        // Jumps to the mark's chapter and range and closes the menus.
                        mPageWidget.setPosition(new int[]{mark.chapter, mark.startPos, mark.endPos});
                        hideReadBar();
                    } else {
                        ToastUtils.showSingleToast("书签无效");
                    }

                }
            });
        }
        mMarkAdapter.clear();
        mMarkList = SettingManager.getInstance().getBookMarks(bookId);
        if (mMarkList != null && mMarkList.size() > 0) {
            // Stored marks are reversed, so the last one in storage is listed first.
            Collections.reverse(mMarkList);
            mMarkAdapter.addAll(mMarkList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress progress) {
        // Only progress for this book is shown, and only while the bottom bar is visible.
        if (bookId.equals(progress.bookId)) {
            if (isVisible(mLlBookReadBottom)) {
                visible(mTvDownloadProgress);
                mTvDownloadProgress.setText(progress.message);
            } else {
                gone(mTvDownloadProgress);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(final DownloadMessage msg) {
        // Messages for other books, or arriving while the bar is hidden, are dropped.
        if (isVisible(mLlBookReadBottom) && bookId.equals(msg.bookId)) {
            visible(mTvDownloadProgress);
            mTvDownloadProgress.setText(msg.message);
            if (msg.isComplete) {
                // A completion message is hidden again after 2.5 s.
                mTvDownloadProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gone(mTvDownloadProgress);
                    }
                }, 2500);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeListener(String string) {
        // String events: the first two make the widget recount pages for the current or next
        // chapter, the third opens related books.
        if ("Rerefresh_readpage_current".equals(string)) {
            Log.i("--", "--Rerefresh_readpage_current");
            mPageWidget.setCurentPageCount();
        } else if ("Rerefresh_readpage_next".equals(string)) {
            Log.i("--", "--Rerefresh_readpage_next");
            mPageWidget.setNextPageCount();
        } else if ("read_jumpto_same_recommend".equals(string)) {
            clickGoToSameRecommend();
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Replaces any earlier ad; the frame is sized KAdViewW by KAdViewH pixels and only the
        // first ad of the list is shown.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (rr_adContainer.getVisibility() != View.VISIBLE) {
            rr_adContainer.setVisibility(View.VISIBLE);
        }
        if (frame_adContainer.getChildCount() > 0) {
            frame_adContainer.removeAllViews();
        }
        frame_adContainer.getLayoutParams().height = this.KAdViewH;
        frame_adContainer.getLayoutParams().width = this.KAdViewW;
        nativeExpressADView = adList.get(0);
        frame_adContainer.addView(nativeExpressADView);

        nativeExpressADView.render();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // WRITE_SETTINGS comes back from the system settings screen here (request codes 0 and 1).
        ReadActivity2PermissionsDispatcher.onActivityResult(this, requestCode);
        // Request codes: 1 picks another source (on RESULT_OK), 20 returns a chapter
        // from the table of contents, 21 refreshes the current chapter (22) or the whole book
        // (23), and 24 means a font change.
        switch (requestCode) {
            case 1:// 选择不同的换源
                if (resultCode == RESULT_OK) {
                    BookSource bookSource = (BookSource) data.getSerializableExtra("source");
                    bookId = bookSource._id;
                }
                break;
            case 20://章节阅读结果码
                if (data != null) {
                    // The extra is 0-based, so currentItem 9 gives chapter 10.
                    int chapter = data.getIntExtra("currentItem", 0) + 1;
                    LogUtils.i("--result chapter:" + chapter + " currentChapter:" + currentChapter);
                    // The chapter list is reloaded from ACache, then the new chapter is opened
                    // only if it differs from the current one.
                    BookChapterList3 newData = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(bookId);
                    List<BookMixAToc.mixToc.Chapters> list = mPresenter.translate2ListChapter(newData.getData());
                    mChapterList.clear();
                    mChapterList.addAll(list);
                    if (chapter != currentChapter) {
                        currentChapter = chapter;
                        toReadChapter();
                    }
                }
                break;
            case 21:
                if (data != null) {
                    // 22 deletes the current chapter's file and re-reads it; 23 resets the
                    // download count, deletes all cached files and source ids, and requests the
                    // list again so showChapterList reopens the current chapter.
                    if (resultCode == 22) {
                        //刷新本地本章
                        CacheManager.getInstance().deleteChapterFile(bookId, getChapter_id(currentChapter));
                        changeCurrentComeId = true;
                        toReadChapter();
                    } else if (resultCode == 23) {
                        //刷新全书
                        changeDownloadInfo();
                        CacheManager.getInstance().deleteAllChapterFile(bookId);
                        CacheManager.getInstance().deleteChapterComeId(bookId);
                        startRead = false;
                        mPresenter.getChapterList(chapterUrl, new HashMap<String, String>(), bookId);
                    }
                }
                break;
            case 24:
                if (resultCode == RESULT_OK) {
                    // A font change is applied to the widget on RESULT_OK.
                    mPageWidget.setTypeFace();
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // With volume paging on and no speech, key down is consumed so the volume does not
                // change; the page turns in onKeyUp.
                if (SettingManager.getInstance().isVolumeFlipEnable() && !inSpeech) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingManager.getInstance().isVolumeFlipEnable() && !inSpeech) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                toggleReadBar();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back closes layers in order: toc popup, settings panel, speech, read bars, then
                // the add-to-shelf prompt; a book already on the shelf falls through to the
                // default back handling.
                if (mTocListPopupWindow != null && mTocListPopupWindow.isShowing()) {
                    mTocListPopupWindow.dismiss();
                    gone(mTvBookReadTocTitle);
                    visible(mTvBookReadReading, mTvBookReadCommunity, mTvBookReadChangeSource);
                    return true;
                }
                if (isVisible(rlReadAaSet)) {
                    gone(rlReadAaSet);
                    return true;
                }
                if (inSpeech) {
                    speechBottomView.quitSpeech();
                    ToastUtils.showSingleToast("已退出自动朗读");
                    return true;
                }
                if (isVisible(mLlBookReadBottom)) {
                    hideReadBar();
                    return true;
                }
                if (!inTheBookShelf(bookId)) {
                    showJoinBookShelfDialog(recommendBooks);
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume down turns to the next page and volume up to the previous one, only with volume
        // paging on and no speech.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && (!inSpeech)) {
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                mPageWidget.nextPage();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && (!inSpeech) && SettingManager.getInstance().isVolumeFlipEnable()) {
            mPageWidget.prePage();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private class ChechBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // One listener serves three checkboxes, told apart by view id.
            if (buttonView.getId() == cbVolume.getId()) {
                SettingManager.getInstance().saveVolumeFlipEnable(isChecked);
            } else if (buttonView.getId() == cbAutoBrightness.getId()) {
                if (isChecked) {
                    startAutoLightness();
                } else {
                    stopAutoLightness();
                }
            } else if (buttonView.getId() == ck_system_light.getId()) {
                // Switching to system brightness applies it, copies its value onto the seek bar
                // and the saved setting, and grays the track.
                SettingManager.getInstance().setDefaultSystemBrightness(isChecked);
                if (isChecked) {
                    ScreenUtils.setScreenSystemBrightness(ReadActivity2.this);
                    seekbarLightness.setProgress(ScreenUtils.getScreenBrightness(AppUtils.getAppContext()));
                    changeSeekBarBackgroud(false);
                    SettingManager.getInstance().saveReadBrightness(ScreenUtils.getScreenBrightness(AppUtils.getAppContext()));
                }
            }
        }
    }

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user moves are handled, so setProgress calls elsewhere do not loop back here.
            if (seekBar.getId() == seekbarFontSize.getId() && fromUser) {
                calcFontSize(progress);
            } else if (seekBar.getId() == seekbarLightness.getId() && fromUser && (!SettingManager.getInstance().isAutoBrightness())) {
                // Moving brightness by hand is ignored under auto brightness; otherwise it applies
                // and saves the value and unchecks system brightness.
                ScreenUtils.setScreenBrightness(progress, ReadActivity2.this);
                SettingManager.getInstance().saveReadBrightness(progress);
                changeSeekBarBackgroud(true);
                SettingManager.getInstance().setDefaultSystemBrightness(false);
                ck_system_light.setChecked(false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    private class ReadListener implements OnReadStateChangeListener {
        @Override
        public void onChapterChanged(int chapter) {
            LogUtils.i("onChapterChanged:" + chapter);
            // From adShowChapter 1, reaching chapter 7 is a distance of 6 and requests an ad in
            // portrait when enabled; a jump from 1 to 20 only resets the mark to 20.
            if (Math.abs(chapter - adShowChapter) >= 6) {
                if (Math.abs(chapter - adShowChapter) == 6 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && ADUtils.isAdShow(Constant.ReadImgVerticalState)) {
                    ADUtils.getNativeExpressAD(ReadActivity2.this, new ADSize(ScreenUtils.pxToDpInt(KAdViewW), ScreenUtils.pxToDpInt(KAdViewH)), ReadActivity2.this, Constant.GDTImgVerticalIdz, 1);
                }
                adShowChapter = chapter;
            }
            currentChapter = chapter;
            mTocListAdapter.setCurrentChapter(currentChapter);
            // Preloading waits while the current chapter itself is still being fetched.
            if (!getChapterRetrying) {
                // Checks the previous chapter and the next three, skipping the current one and
                // numbers below 1 or past the list: at chapter 5 of 100 that is 4, 6, 7 and 8.
                for (int i = chapter - 1; i <= chapter + 3 && i <= mChapterList.size(); i++) {
                    // A neighbour is requested when its file is missing or its state is "0".
                    if (i > 0 && i != chapter && (CacheManager.getInstance().getChapterFile(bookId, getChapter_id(i)) == null || "0".equals(CacheManager.getInstance().getBookContentState(bookId, "" + getChapter_id(i))))) {
                            if (TextUtils.isEmpty(reques_map.get(i + ""))) {
                                mPresenter.getChapterRead2Retry(bookId, i, mChapterList);
                            } else {
                                if (!TextUtils.isEmpty(reques_map.get(i + ""))) {
                                    // A chapter already asked for is asked again only if more than
                                    // 5 ms have passed since the time recorded for it.
                                    if (System.currentTimeMillis() - Long.valueOf(reques_map.get(i + "")) > 5) {
                                        mPresenter.getChapterRead2Retry(bookId, i, mChapterList);
                                    }
                                }
                            }
                            // The request time is recorded on every pass for each chapter that
                            // needed loading.
                            reques_map.put(i + "", System.currentTimeMillis() + "");
                    }
                }
            }
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            LogUtils.i("onPageChanged:" + chapter + "-" + page);
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            // With no cached file, the chapter is fetched again with isChapterFailAutoRetry set,
            // so a second failure does not reopen it empty.
            currentChapter = chapter;
            if (CacheManager.getInstance().getChapterFile(bookId, getChapter_id(chapter)) == null) {
                hideReadBar();
                showDialog();
                startRead = false;
                isChapterFailAutoRetry = true;
                LogUtils.i("onLoadChapterFailure:" + chapter);
                mPresenter.getChapterRead2Retry(bookId, chapter, mChapterList);
            }
            // The list lookup uses chapter - 1 and needs the chapter within the list.
            Log.i("--","--url "+ mChapterList.get(chapter-1).link);
        }

        @Override
        public void onCenterClick() {
            LogUtils.i("onCenterClick");
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            hideReadBar();
        }

        @Override
        public void onFeedBackClick() {
            showFeedBackDialog();
        }

        @Override
        public void onRetryClick() {
            // Clearing startRead lets the fetched chapter init or jump the widget.
            hideReadBar();
            showDialog();
            startRead = false;
            mPresenter.getChapterRead2Retry(bookId, currentChapter, mChapterList);
            LogUtils.i("onRetryClick");
        }

        @Override
        public void onAD() {
        }
    }

    /**
     * Battery broadcasts pass the widget 100 minus the level, so 80 % becomes 20; each minute tick
     * sends the time as HH:mm. Nothing is updated before the widget exists.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra("level", 0);
                    batteryLevel = level;
                    //change the battery level
                    mPageWidget.setBattery(100 - level);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    //change the time
                    mPageWidget.setTime(sdf.format(new Date()));
                }
            }
        }
    }

    /**
     * 自动亮度相关
     */

    public void startAutoLightness() {
        // Saves the setting, asks the dispatcher to switch on system auto brightness and locks the
        // manual seek bar.
        SettingManager.getInstance().saveAutoBrightness(true);
        ReadActivity2PermissionsDispatcher.startAutoBrightnessWithPermissionCheck(ReadActivity2.this);
        seekbarLightness.setEnabled(false);
    }

    public void stopAutoLightness() {
        // Saves the setting, asks to switch off auto brightness, then restores the saved manual
        // value to the seek bar and the screen.
        SettingManager.getInstance().saveAutoBrightness(false);
        ReadActivity2PermissionsDispatcher.stopAutoBrightnessWithPermissionCheck(ReadActivity2.this);
        int value = SettingManager.getInstance().getReadBrightness();
        //更新亮度
        seekbarLightness.setProgress(value);
        ScreenUtils.setScreenBrightness(value, ReadActivity2.this);
        seekbarLightness.setEnabled(true);
    }


    /**
     * Called by the dispatcher once WRITE_SETTINGS is held.
     */
    @NeedsPermission(Manifest.permission.WRITE_SETTINGS)
    public void startAutoBrightness() {
        ScreenUtils.startAutoBrightness(ReadActivity2.this);
    }

    @NeedsPermission(Manifest.permission.WRITE_SETTINGS)
    public void stopAutoBrightness() {
        ScreenUtils.stopAutoBrightness(ReadActivity2.this);
    }

    @OnShowRationale(Manifest.permission.WRITE_SETTINGS)
    void showRationaleForSetting(final PermissionRequest request) {
        new AlertDialog.Builder(ReadActivity2.this)
                .setMessage("需要提供设置权限，用于设置屏幕自动亮度")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_SETTINGS)
    void showDeniedForSetting() {
        ToastUtils.showLongToast("未提供设置权限，无法设置屏幕自动亮度");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_SETTINGS)
    void showNeverAskForSetting() {
        ToastUtils.showLongToast("未提供设置权限，无法设置屏幕自动亮度");
    }

    private boolean haveSettingPermission() {
        // From API 23 a missing granted WRITE_SETTINGS is checked through Settings.System.canWrite
        // instead; older versions without the grant return false.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_SETTINGS)) {
            return true;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return Settings.System.canWrite(this);
        }
        return false;
    }

    @Override
    protected void onResume() {
        // The status bar colour is applied before super.onResume.
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.read_menu_bg_black));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Each pause writes the reading chapter for books on the shelf.
        if (inTheBookShelf(bookId))
            changeBookShelfChpter(bookId);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // EventBus, the receiver, the presenter view and the ad are all released here; the
        // receiver unregister is guarded in case it was never registered.
        super.onDestroy();
        EventManager.refreshCollectionIcon();
        EventManager.refreshCollectionList();
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * 设置字体大小
     * 范围 12 -- 29 dp
     */
    private void calcFontSize(int progress) {
        // Button states are updated before the range check, and only 0..10 is applied: progress 6
        // shows 47 and sets 12 + 10.2 = 22.2 dp, converted to pixels.
        changeFontBtnState(progress);
        if (progress >= 0 && progress <= 10) {
            tv_show_fontsize.setText((progress * 2 + 35) + "");
            seekbarFontSize.setProgress(progress);
            mPageWidget.setFontSize(ScreenUtils.dpToPxInt(progress * 1.7f + 12));
        }
    }

    /**
     * 设置间距
     */
    private void calcLineSpace(int lineSpace) {
        // Values outside 4..50 are ignored; the widget gets a tenth of the value, so 12 becomes
        // 1.2.
        if (lineSpace < 4 || lineSpace > 50) return;
        SettingManager.getInstance().saveLineSpace(lineSpace);
        tv_show_linespace.setText(lineSpace + "");
        mPageWidget.setLineSpace((float) lineSpace / 10);
    }

    /**
     * 是否加入到书架
     */
    public static boolean inTheBookShelf(String bookId) {
        // True when at least one shelf record exists for the id.
        return CacheManager.getInstance().getBookShelfInfos(bookId).size() > 0;
    }

    /**
     * 直接进入到相同题材小说
     */
    public void clickGoToSameRecommend() {
        SameRecommendActivity.startActivity(this, bookId);
    }

    /**
     * 修改数据库中书籍的阅读章节
     *
     * @param bookId
     */
    public void changeBookShelfChpter(String bookId) {
        // Each record whose stored chapter differs gets a new sync time, but only the first record
        // gets the new chapter and is saved. The shelf is always told to refresh, and a silent
        // sync is requested only if a chapter changed.
        List<BookShelfInfo> bookShelfList = CacheManager.getInstance().getBookShelfInfos(bookId);
        boolean haveChageChapter = false;
        if (bookShelfList.size() > 0) {
            for (BookShelfInfo info : bookShelfList) {
                if (!info.getRead_in_chapter().equals(currentChapter + "")) {
                    haveChageChapter = true;
                    info.setSync_time(TimeStampUtils.getStamp10());
                }
            }
            bookShelfList.get(0).setRead_in_chapter(currentChapter + "");
            CacheManager.getInstance().bookShelfInfoUpdate(bookShelfList.get(0));
        }
        EventBus.getDefault().post("changBoolShelf");
        if (haveChageChapter) {
            EventBus.getDefault().post("silentSyncBook");
        }
    }

    public void changeDownloadInfo() {
        // Only the first saved record's downloaded count is reset to "0"; with no record nothing
        // changes.
        ArrayList<BookDownLoadInfo> savedDownLoadInfos = (ArrayList<BookDownLoadInfo>) CacheManager.getInstance().getDownloadInfo(bookId);
        if (savedDownLoadInfos.size() > 0) {
            savedDownLoadInfos.get(0).setDownloaded_count("0");
            CacheManager.getInstance().bookDownLoadInfoUpdate(savedDownLoadInfos.get(0));
        }
    }

    /**
     * The parameter is a 1-based chapter number. The chapter's id must parse as an int, and the
     * number must be within the list, or this throws.
     */
    public int getChapter_id(int chapter) {
        return Integer.valueOf(mChapterList.get(chapter - 1).id);
    }
}
