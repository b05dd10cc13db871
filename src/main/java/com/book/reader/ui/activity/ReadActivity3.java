/*
 * Runs the full-screen reader for one book. initDatas picks the book and the starting chapter from
 * the intent or from saved progress. configViews sizes the reading area around an optional bottom
 * ad and creates the page widget, and configViewsAfter then attaches the presenter and loads the
 * first chapter. Chapter text comes from the CacheManager chapter file when one longer than 10
 * characters exists, otherwise from mPresenter, whose callbacks (showChapterRead,
 * showChapterReadRetry, netError) feed the widget; the mStartRead flag decides whether a delivered
 * chapter is shown or only cached. The ReadListener inner class turns widget events into chapter
 * prefetching, menu toggling and in-page ads, while a broadcast receiver and EventBus subscribers
 * push battery, clock, download and refresh updates into the same shared fields.
 */
package com.book.reader.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.BookSource;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.Recommend;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.support.AddBookShelfEvent;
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
import com.book.reader.ui.contract.BookReadContract3;
import com.book.reader.ui.easyadapter.ReadThemeAdapter;
import com.book.reader.ui.presenter.BookReadPresenter3;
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
import com.book.reader.view.AppDialog;
import com.book.reader.view.FeedBackDialog;
import com.book.reader.view.ReadSpeechBottomView;
import com.book.reader.view.readview.BaseReadView3;
import com.book.reader.view.readview.OnReadStateChangeListener;
import com.book.reader.view.readview.OverlappedWidget3;
import com.book.reader.view.readview.SlideWidget3;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.functions.Action1;

/**
 * The activity is the presenter's view (BookReadContract3.View) and also the listener for both ad
 * SDKs: ADUtils native express ads arrive in onADLoaded, and UnifiedBannerView events arrive in
 * onNoAD, onADReceive and the other onAD methods near the end.
 */
@RuntimePermissions
public class ReadActivity3 extends BaseActivity implements BookReadContract3.View, ADUtils.NativeExpressADListener, UnifiedBannerADListener {

    private static final String TAG = "READACTIVITYMAIN";
    /**
     * Intent extra keys read by initDatas; the startActivity helpers also put "bookName",
     * "prePageCount" and, in one overload, "currentChapter" under literal keys.
     */
    public static final String INTENT_BEAN = "recommendBooksBean";
    public static final String INTENT_SD = "isFromSD";
    /**
     * Outer holder for the native express ad; onADLoaded makes it visible and closeAD hides it
     * again.
     */
    @Bind(R.id.rr_adContainer)
    RelativeLayout mViewRLAdzContainer;
    /**
     * Frame inside the holder that receives the ad view, resized to KAdViewW by KAdViewH in
     * onADLoaded.
     */
    @Bind(R.id.frame_adContainer)
    FrameLayout mViewFrameAdzContainer;
    @Inject
    BookReadPresenter3 mPresenter;
    @Bind(R.id.flReadWidget)
    FrameLayout mViewFlReadWidget;
    @Bind(R.id.rlBookReadRoot)
    RelativeLayout mViewRlBookReadRoot;
    @Bind(R.id.llBookReadTop)
    LinearLayout mViewLlBookReadTop;
    @Bind(R.id.tvDownloadProgress)
    TextView mViewTvDownloadProgress;
    @Bind(R.id.llBookReadBottom)
    LinearLayout mViewLlBookReadBottom;
    @Bind(R.id.ll_chapter_popu)
    LinearLayout mViewLlChapterPopu;
    @Bind(R.id.tv_popu_chapter_name)
    TextView mViewPopuChaterName;
    @Bind(R.id.tv_popu_chapter_number)
    TextView mViewPopuChaterNumber;
    @Bind(R.id.tvFontsizePlus)
    TextView mViewFontSizePlus;
    @Bind(R.id.tv_show_fontsize)
    TextView mViewShowFontSizeTv;
    @Bind(R.id.tvFontsizeMinus)
    TextView mViewFontSizeMinus;
    @Bind(R.id.seekbarFontSize)
    SeekBar mViewSeekBarFontSize;
    @Bind(R.id.tv_fontsize_default)
    TextView mViewFontSizeDefaultTv;
    @Bind(R.id.tv_show_linespace)
    TextView mViewShowLineSpaceTv;
    @Bind(R.id.seekbarLightness)
    SeekBar mViewSeekBarLightness;
    @Bind(R.id.ck_system_light)
    CheckBox mViewSystemLightCheckBoox;
    @Bind(R.id.gvTheme)
    RecyclerView mViewThemeRecycleView;
    @Bind(R.id.llBookReadBottomCircle)
    LinearLayout mViewLlBookReadBottomCircle;
    @Bind(R.id.rlReadMark)
    LinearLayout mViewRlReadMark;
    @Bind(R.id.rlReadAaSet)
    LinearLayout mViewRlReadAaSet;
    @Bind(R.id.llChapterListError)
    LinearLayout mViewLlChapterListError;
    @Bind(R.id.img_green_mode)
    ImageView mViewGreenImgMode;
    @Bind(R.id.img_read_more)
    ImageView mViewImgReadMore;
    @Bind(R.id.seek_bar_chapter)
    SeekBar mViewSeekBarChapter;
    @Bind(R.id.tvPageModeOver)
    TextView mViewPageModeOverTv;
    @Bind(R.id.tvPageModeSlide)
    TextView mViewPageModeSlideTv;
    @Bind(R.id.img_night_mode)
    ImageView mViewNightImgMode;
    @Bind(R.id.speech_bottom_view)
    ReadSpeechBottomView mViewSpeechBottomView;
    @Bind(R.id.ivBack)
    LinearLayout mViewIvBack;
    /**
     * Holds the in-page ad block that ReadListener.onAD builds; it is emptied on every page
     * change.
     */
    @Bind(R.id.fl_ad_read)
    FrameLayout fl_ad_read;
    /**
     * Bottom banner slot filled in configViews; onNoAD and onADReceive hide or show it and adjust
     * the reading area padding.
     */
    @Bind(R.id.flAD)
    FrameLayout flAD;

    // 是否是从本地来
    private boolean mIsFromSD = false;
    // 当前章节
    public int mCurrentChapter = 1;
    // 当前章节信息
    private BookMixAToc.mixToc.Chapters mCurChapters = new BookMixAToc.mixToc.Chapters();
    // 传递过来的书籍详情
    private Recommend.RecommendBooks mRecommendBooks;
    // 书籍ID
    private String mBookId;
    private ReadThemeAdapter mThemesGvAdapter;
    private List<ReadTheme> mListThemes;
    /**
     * Total chapter count passed by the launcher as "prePageCount". It bounds the chapter seek
     * bar, next/previous chapter, the prefetch loop and the download ranges; when it is 0, both
     * previous and next chapter are refused.
     */
    private int mPrePageChapterCount = 0;
    /**
     * Set in initDatas when the intent asks for a chapter different from the saved one;
     * showChapterRead consumes it once to open the widget at that chapter.
     */
    private boolean mFromConfirmChapter = false;
    private String mBookName = "";
    private String mChapterUrl = "";
    private IntentFilter mIntentFilter = new IntentFilter();
    /**
     * Set by changeScreenMode so the next portrait layout pass recomputes the content size even
     * when the window is not full screen.
     */
    private boolean mIsFromChangeScreenMode = false;
    /**
     * Becomes true once a portrait layout finds the decor view more than 1 px below the screen
     * top; after that, layouts at y <= 1 no longer resize the content.
     */
    private boolean mIsNotchScreen = false;
    private BaseReadView3 mViewPageWidget;
    private NativeExpressADView mViewNativeExpressADView;
    private View mViewDecodeView;
    /**
     * Stays -1 until initAASet loads the saved theme, which happens before initPagerWidget applies
     * it.
     */
    private int mCurTheme = -1;
    private boolean mIsAutoLightness = false;

    /**
     * Single receiver instance, registered each time a page widget is created and unregistered in
     * onDestroy.
     */
    private Receiver mReceiver = new Receiver();
    int batteryLevel = 0;
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Set by the chapter refresh paths just after the cached file is deleted; readCurrentChapter
     * clears it when it goes to the network.
     */
    private boolean mChangeCurrentComeId = false;
    //获取章节的时候，可能会重试
    private boolean mGetChapterRetrying = false;
    /**
     * Set by onLoadChapterFailure so that a following netError only shows the failure title
     * instead of re-initialising the widget.
     */
    private boolean mIsChapterFailAutoRetry = false;

    /**
     * While false, the next chapter delivered to showChapterRead is displayed; once it is true,
     * later deliveries are only written to the cache.
     */
    private boolean mStartRead = false;
    // 是否初始化了PageWidget
    private boolean mInitPagerWidget = false;
    /**
     * True while text-to-speech reading is active; it changes how the menu key, back key and
     * volume keys behave.
     */
    private boolean mInSpeech = false;
    // 上次显示广告的章节
    private int mAdShowChapter = 1;
    /**
     * Native ad size in px: three quarters of the screen width and 1.5 times that in height; on a
     * 1080 px wide screen this gives 810 by 1215.
     */
    int KAdViewW = ScreenUtils.getScreenWidth() * 3 / 4;
    int KAdViewH = KAdViewW * 1200 / 800;
    /**
     * Maps a chapter number (as a string) to the time of its last prefetch request in milliseconds
     * (as a string); onChapterChanged reads and updates it.
     */
    private Map<String, String> reques_map = new HashMap<>();
    InterstitialAD iad;
    String posId;
    String posIdInterstitial;
    // 报错提交成功后是否弹出提示框
    private boolean mFeedBackAfterDialog = false;


    @Override
    public int getLayoutId() {
        // The layout listener in configViews checks this full-screen flag before it resizes the
        // content area in portrait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary);
        return R.layout.activity_read3;

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the @Inject field mPresenter; mPresenter is null until this runs, and
        // configViewsAfter attaches the view to it.
        DaggerBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        // The intent must carry the book bean under INTENT_BEAN, because its _id is read straight
        // away.
        mRecommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra(INTENT_BEAN);
        mBookId = mRecommendBooks._id;
        mChapterUrl = Constant.Book_Chapter_List + StringUtils.mod1000(mBookId) + "/" + mBookId + "/" + mBookId + ".txt";
        mIsFromSD = getIntent().getBooleanExtra(INTENT_SD, false);
        // Picks the starting chapter: with saved progress at chapter 5 and an intent chapter of 9,
        // it reads 9 and sets mFromConfirmChapter; with an intent value of -1 or 5, it reads 5.
        int[] pos = SettingManager.getInstance().getReadProgress(mBookId);
        int tempChapter = pos[0];
        mCurrentChapter = getIntent().getIntExtra("currentChapter", -1);
        mPrePageChapterCount = getIntent().getIntExtra("prePageCount", 0);
        if (mCurrentChapter != -1 && mCurrentChapter != tempChapter) {
            mFromConfirmChapter = true;
        } else {
            mCurrentChapter = tempChapter;
        }
        mBookName = getIntent().getStringExtra("bookName");
        LogUtils.d(TAG, "initDatas------>bookName:" + mBookName + ",bookId:" + mBookId + ",currentChapter:" + mCurrentChapter);
        // mCurChapters starts with only the chapter id; the title is filled in later from the
        // cache or from the server response.
        mCurChapters = new BookMixAToc.mixToc.Chapters(String.valueOf(mCurrentChapter), "", "");

        // Registration for the @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The loading dialog stays up until a chapter is shown (delayDismissDialog) or an error
        // path dismisses it.
        showDialog();

        // Progress is zero-based and chapters one-based: with 100 chapters the bar runs 0..99 and
        // progress 41 means chapter 42.
        mViewSeekBarChapter.setMax(mPrePageChapterCount - 1);
        mViewSeekBarChapter.setOnSeekBarChangeListener(OnChapterSeekChangeListen);

        // Both actions are delivered to mReceiver, which initPagerWidget and changePagerWidget
        // register with this filter.
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        //刷新状态
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Runs once, one second after initDatas, on the scheduler RxJava's timer uses by
                // default.
                EventManager.refreshCollectionList();
            }
        });
    }

    /**
     * Chapter jump bar in the bottom menu: dragging only updates the popup, and releasing it loads
     * the chosen chapter.
     */
    SeekBar.OnSeekBarChangeListener OnChapterSeekChangeListen = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // During a user drag the popup shows the one-based chapter, e.g. progress 41 of
                // 100 chapters shows "第42章" and "42/100".
                mViewPopuChaterName.setText("第" + (progress + 1) + "章");
                mViewPopuChaterNumber.setText(progress + 1 + "/" + mPrePageChapterCount);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mViewLlChapterPopu.setVisibility(View.VISIBLE);

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mViewLlChapterPopu.setVisibility(View.GONE);

            // Converts the released position back to a one-based chapter and reloads through
            // toReadChapter, which resets mStartRead so the result is displayed.
            mCurrentChapter = seekBar.getProgress() + 1;
            mCurChapters.id = String.valueOf(mCurrentChapter);
            toReadChapter();

        }
    };


    @Override
    public void configViews() {
        // Creates the TTAdNative used by loadExpressAd; onAD creates it again for in-page ads.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        // Constant.Base_Read_AD_Id chooses the bottom ad: 0 loads a TTAdNative express banner into
        // flAD, 1 loads a UnifiedBannerView, and any other value leaves no bottom ad, a zero hight
        // and no reading padding.
        if (Constant.Base_Read_AD_Id == 0) {
            hight = UIUtil.dip2px(mContext, 60.0);
            flAD.setVisibility(View.VISIBLE);
            loadExpressAd(Constant.Base_TTAD_Read_codeId, flAD, 90);
        } else if (Constant.Base_Read_AD_Id == 1) {
            hight = UIUtil.dip2px(mContext, 60.0);
            flAD.setVisibility(View.VISIBLE);
            getBanner(flAD, Constant.Base_Unified_Read_PosId).loadAD();
        } else {
            flAD.setVisibility(View.VISIBLE);
            hight = 0;
            mViewFlReadWidget.setPadding(0, 0, 0, 0);
        }


        hideStatusBar();

        mViewDecodeView = getWindow().getDecorView();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewLlBookReadTop.getLayoutParams();
        // Pushes the top menu down by the status bar height less 2 px, so it clears the status bar
        // that showReadBar brings back.
        params.topMargin = ScreenUtils.getStatusBarHeight(this) - 2 + params.topMargin;
        mViewLlBookReadTop.setLayoutParams(params);

        // Recomputes the reading area whenever the root view is laid out again and rebuilds the
        // page widget when the height has changed.
        mViewRlBookReadRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Receives the decor view's screen position; a y above 1 is treated as a notch
                // screen offset.
                int[] position = new int[]{0, 0};
                mViewDecodeView.getLocationOnScreen(position);
                // 阅读区域高度需扣除底部广告高度
                int rootViewH = bottom - top - hight;
                // The height excludes hight, the bottom ad height: a 1920 px root with a 157 px ad
                // leaves 1763 px for text.
                int rootViewW = right - left;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait the size is only taken while the window is full screen or right
                    // after an orientation switch, and the switch flag is consumed here.
                    if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN || mIsFromChangeScreenMode) {
                        mIsFromChangeScreenMode = false;
                        if (position[1] > 1) {
                            mIsNotchScreen = true;
                        }
                        if (position[1] > 1) {
                            if (ScreenUtils.getReadContentHeight() != rootViewH) {
                                ScreenUtils.setReadContentH(rootViewH);
                                ScreenUtils.setReadContentW(rootViewW);
                                reInitWidget();
                            }
                        } else {
                            // Once a notch offset has been seen, a later layout at the top of the
                            // screen does not overwrite the size measured with the offset.
                            if (!mIsNotchScreen) {
                                if (ScreenUtils.getReadContentHeight() != rootViewH) {
                                    ScreenUtils.setReadContentH(rootViewH);
                                    ScreenUtils.setReadContentW(rootViewW);
                                    reInitWidget();
                                }
                            }
                        }

                    }
                } else {
                    // In landscape any height change resizes and rebuilds the widget without the
                    // notch checks.
                    mIsFromChangeScreenMode = false;

                    if (ScreenUtils.getReadContentHeight() != rootViewH) {
                        ScreenUtils.setReadContentH(rootViewH);
                        ScreenUtils.setReadContentW(rootViewW);
                        reInitWidget();
                    }

                }
            }
        });

        // Runs after the layout listener is in place, so the first layout pass can already resize
        // the widget it creates.
        configViewsAfter();
    }

    /**
     * Bottom ad height in px, taken off the root height in the layout listener; set in configViews
     * and updated by onNoAD and onADReceive.
     */
    int hight;

    /**
     * Order matters: initAASet loads mCurTheme before initPagerWidget applies it, and the
     * presenter must be attached before readCurrentChapter may call it.
     */
    private void configViewsAfter() {
        initAASet();

        initPagerWidget();

        mPresenter.attachView(this);

        readCurrentChapter();
        Map<String, String> map = new HashMap<>();
        map.put("book_id", mBookId);
        // Reports the opened book to the Constant.Read_To_Book endpoint; the result comes back in
        // showReadSuccess, which does nothing.
        mPresenter.toRead(Constant.Read_To_Book, map);

    }

    /**
     * Shows mCurrentChapter from the chapter cache when possible, otherwise asks the presenter,
     * whose answer arrives in showChapterReadRetry or netError.
     */
    public void readCurrentChapter() {
        // A cached file counts only when it exists and is longer than 10 characters; shorter files
        // are fetched again.
        if (CacheManager.getInstance().getChapterFile(mBookId, mCurrentChapter) != null && CacheManager.getInstance().getChapterFile(mBookId, mCurrentChapter).length() > 10) {
            String title = CacheManager.getInstance().getBookContentTitle(mBookId, String.valueOf(mCurrentChapter));
            if (title == null) {
                title = "";
            }
            LogUtils.d(TAG, "获取当前章节--->有缓存  章节为:" + mCurrentChapter + " ,标题为:" + title);
            mCurChapters.title = title;
            mCurChapters.id = String.valueOf(mCurrentChapter);
            // Passing null content skips the cache write in showChapterRead; the widget reads the
            // cached file itself.
            showChapterRead(null, mCurrentChapter);
        } else {
            LogUtils.d(TAG, "获取当前章节--->无缓存网络加载");
            // Both branches send the same request; the refresh flag is only consumed here.
            // mGetChapterRetrying blocks neighbour prefetching until the answer arrives.
            if (mChangeCurrentComeId) {
                mChangeCurrentComeId = false;
                mGetChapterRetrying = true;
                mPresenter.getChapterRead2Retry(mBookId,mCurrentChapter);
            } else {
                mGetChapterRetrying = true;
                mPresenter.getChapterRead2Retry(mBookId,mCurrentChapter);
            }

        }

    }

    /**
     * Loads the saved reading settings into the settings panel controls and attaches their
     * listeners.
     */
    private void initAASet() {
        mCurTheme = SettingManager.getInstance().getReadTheme();
        mViewSeekBarFontSize.setMax(10);

        int fontSizePx = SettingManager.getInstance().getReadFontSize();
        // Maps the saved px size to a 0..10 step with step = (dp - 12) / 1.7 + 0.1, truncated; a
        // size that converts to 22 dp gives 5.98, so step 5.
        int progress = (int) ((ScreenUtils.pxToDpInt(fontSizePx) - 12) / 1.7f + 0.1);
        mViewSeekBarFontSize.setProgress(progress);
        mViewSeekBarFontSize.setOnSeekBarChangeListener(OnFontSeekBar);
        // The shown number is step * 2 + 35, e.g. step 4 shows 43.
        mViewShowFontSizeTv.setText(String.valueOf(progress * 2 + 35));
        changeFontBtnState(progress);
        mViewShowLineSpaceTv.setText(String.valueOf(SettingManager.getInstance().getLineSpace()));

        mIsAutoLightness = ScreenUtils.isAutoBrightness(this);

        boolean systemLight = SettingManager.getInstance().getDefaultSystemBrightness();

        // The box is set before its listener is attached, so restoring it does not fire
        // OnSystemLightCheck; the system-brightness work is done directly below instead.
        mViewSystemLightCheckBoox.setChecked(SettingManager.getInstance().getDefaultSystemBrightness());
        if (systemLight) {
            setSystemLightChecked();
        }
        mViewSystemLightCheckBoox.setOnCheckedChangeListener(OnSystemLightCheck);
        // The brightness bar is drawn grey while the system brightness is in use and in colour
        // otherwise.
        changeSeekBarBackgroud(!SettingManager.getInstance().getDefaultSystemBrightness());

        mViewSeekBarLightness.setMax(100);
        mViewSeekBarLightness.setOnSeekBarChangeListener(OnLightnessSeekBar);
        mViewSeekBarLightness.setProgress(SettingManager.getInstance().getReadBrightness());


        // Finds the adapter index of the saved theme; the last match wins and 0 is used when none
        // matches.
        mListThemes = ThemeManager.getReaderThemeData();

        int selectTheme = 0;
        for (int i = 0; i < mListThemes.size(); i++) {
            if (mListThemes.get(i).theme == mCurTheme) {
                selectTheme = i;
            }
        }
        mThemesGvAdapter = new ReadThemeAdapter(this, mListThemes, selectTheme);
        // Picking a theme in the strip always turns night mode off and clears the temporary night
        // or green mode in changedMode.
        mThemesGvAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changedMode(false, position);
            }
        });

        mViewThemeRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewThemeRecycleView.setAdapter(mThemesGvAdapter);
        mThemesGvAdapter.notifyDataSetChanged();

        // theme_tempState 1 is the night mode and 2 the green mode; the icons are matched to the
        // saved state.
        int tempThemeMode = getTempThemeMode();
        if (tempThemeMode == 1) {
            mViewNightImgMode.setImageResource(R.drawable.mode_light_ico);
        } else if (tempThemeMode == 2) {
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_close_ico);
        }
        //自动亮度设置延迟5秒
        mViewGreenImgMode.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs five seconds after the panel is set up, through the permission dispatcher
                // that checks WRITE_SETTINGS first.
                startAutoBrightnessWithPermissionCheck();
            }
        }, 5 * 1000);
    }

    /**
     * SharedPreferences key "flipStyle" chooses the widget: 0 is the overlapped page curl and any
     * other value the slide widget, and the matching page mode label is marked selected.
     */
    private void initPagerWidget() {
        if (SharedPreferencesUtil.getInstance().getInt("flipStyle", 0) == 0) {
            mViewPageModeOverTv.setSelected(true);
            mViewPageWidget = new OverlappedWidget3(this, mBookId, mPrePageChapterCount, mCurChapters.title
                    , new ReadListener());
        } else {
            mViewPageModeSlideTv.setSelected(true);
            mViewPageWidget = new SlideWidget3(this, mBookId, mPrePageChapterCount, mCurChapters.title
                    , new ReadListener());
        }

        // Unregistering first keeps a single registration when the widget is rebuilt; the
        // exception for a receiver that is not yet registered is expected and only logged.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {

            LogUtils.e(TAG, "Receiver not registered");
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery level straight away.
        registerReceiver(mReceiver, mIntentFilter);

        // Applies the night or green mode when one is active, otherwise the saved theme.
        changeThemeAndTextColor(getShowThemeMode());

        mViewFlReadWidget.addView(mViewPageWidget);

        mInitPagerWidget = true;

    }

    /**
     * Called from the layout listener when the content size changes; it rebuilds the widget in the
     * current page mode.
     */
    private void reInitWidget() {
        boolean tempIsPrepared = mViewPageWidget.isPrepared;

        if (mInitPagerWidget)
            changePagerWidget(SharedPreferencesUtil.getInstance().getInt("flipStyle"));
        else
            initPagerWidget();

        // Copies the old widget's prepared flag to the new one, so a chapter delivered after this
        // point takes the jumpToChapter path in showChapterRead when the old widget had already
        // been prepared.
        mViewPageWidget.isPrepared = tempIsPrepared;
    }

    /**
     * Saves the page mode and swaps in a new widget of that type; a mode other than 0 or 1 keeps
     * the current widget, which is removed and added back.
     */
    private void changePagerWidget(int mode) {
        SharedPreferencesUtil.getInstance().putInt("flipStyle", mode);

        switch (mode) {
            case 0:
                mViewPageWidget = new OverlappedWidget3(this, mBookId, mPrePageChapterCount,
                        mCurChapters.title, new ReadListener());
                break;
            case 1:
                mViewPageWidget = new SlideWidget3(this, mBookId, mPrePageChapterCount, mCurChapters.title,
                        new ReadListener());
                break;
        }

        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
        registerReceiver(mReceiver, mIntentFilter);

        changeThemeAndTextColor(getShowThemeMode());

        // Drops the old widget from the frame before the new one is added, so only one page view
        // is shown.
        mViewFlReadWidget.removeAllViews();
        mViewFlReadWidget.addView(mViewPageWidget);


        // The new widget has no content yet, so the current chapter is loaded again.
        toReadChapter();

    }


    /**
     * Resetting mStartRead makes the next delivered chapter display; the loading dialog covers the
     * load.
     */
    public void toReadChapter() {
        mStartRead = false;
        showDialog();
        readCurrentChapter();
        hideReadBar();
    }

    /**
     * Hides every menu panel, the download text and the status bar, and dims the system bars to
     * low profile.
     */
    private synchronized void hideReadBar() {
        gone(mViewTvDownloadProgress, mViewLlBookReadBottom, mViewLlBookReadBottomCircle, mViewLlBookReadTop, mViewRlReadAaSet, mViewRlReadMark);

        hideStatusBar();
        mViewDecodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

    }

    private synchronized void showReadBar() {
        visible(mViewLlBookReadBottom, mViewLlBookReadBottomCircle, mViewLlBookReadTop);
        // Syncs the chapter bar to the chapter being read (zero-based) each time the menu opens.
        mViewSeekBarChapter.setProgress(mCurrentChapter - 1);


        showStatusBar();
        mViewDecodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        mViewLlBookReadTop.setVisibility(View.VISIBLE);
    }

    /**
     * While speech is active, the centre tap and the menu key toggle only the speech panel.
     */
    private synchronized void toggleReadBar() {
        if (mInSpeech) {
            if (isVisible(mViewSpeechBottomView)) {
                gone(mViewSpeechBottomView);
            } else {
                visible(mViewSpeechBottomView);
            }
        } else {
            if (isVisible(mViewLlBookReadTop)) {
                hideReadBar();
            } else {
                showReadBar();
            }

        }
    }


    /**
     * Puts no "currentChapter" extra, so initDatas falls back to the saved reading progress.
     */
    public static void startActivity(Context context, Recommend.RecommendBooks bean, String bookName, int prePageChapterCount) {
        context.startActivity(new Intent(context, ReadActivity3.class)
                .putExtra(INTENT_BEAN, bean)
                .putExtra("bookName", bookName)
                .putExtra("prePageCount", prePageChapterCount));
    }

    /**
     * Opens at currentChapter; when it differs from the saved progress, initDatas sets
     * mFromConfirmChapter.
     */
    public static void startActivity(Context context, Recommend.RecommendBooks bean, int currentChapter, String bookName, int prePageChapterCount) {

        context.startActivity(new Intent(context, ReadActivity3.class)
                .putExtra(INTENT_BEAN, bean)
                .putExtra(INTENT_SD, false)
                .putExtra("currentChapter", currentChapter)
                .putExtra("bookName", bookName)
                .putExtra("prePageCount", prePageChapterCount));

    }

    /**
     * True when the shelf cache holds any record for bookId.
     */
    public static boolean inTheBookShelf(String bookId) {
        if (CacheManager.getInstance().getBookShelfInfos(bookId).size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dismisses the loading dialog 100 ms later through a Handler on the calling thread's Looper.
     */
    public void delayDismissDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen mode 0 (saved by changeScreenMode for landscape) is applied before
        // super.onCreate, so the content is built in landscape.
        if (SettingManager.getInstance().getScreenMode() == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);


    }

    /**
     * Step 0 disables minus, step 10 disables plus and step 4, the size fontsizeDefault sets,
     * disables the default button.
     */
    public void changeFontBtnState(int progress) {
        if (progress == 0) {
            mViewFontSizeDefaultTv.setEnabled(true);
            mViewFontSizeMinus.setEnabled(false);
            mViewFontSizePlus.setEnabled(true);
        } else if (progress == 4) {
            mViewFontSizeDefaultTv.setEnabled(false);
            mViewFontSizeMinus.setEnabled(true);
            mViewFontSizePlus.setEnabled(true);
        } else if (progress == 10) {
            mViewFontSizeDefaultTv.setEnabled(true);
            mViewFontSizeMinus.setEnabled(true);
            mViewFontSizePlus.setEnabled(false);
        } else {
            mViewFontSizeDefaultTv.setEnabled(true);
            mViewFontSizeMinus.setEnabled(true);
            mViewFontSizePlus.setEnabled(true);
        }
    }

    /**
     * Swaps the bar's progress drawable and copies the old bounds onto the new one so it keeps its
     * drawn size.
     */
    public void changeSeekBarBackgroud(boolean state) {
        if (state) {
            Rect bounds = mViewSeekBarLightness.getProgressDrawable().getBounds();
            mViewSeekBarLightness.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.reader_progress_horizontal));
            mViewSeekBarLightness.getProgressDrawable().setBounds(bounds);
        } else {
            Rect bounds = mViewSeekBarLightness.getProgressDrawable().getBounds();
            mViewSeekBarLightness.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.reader_progress_horizontal_gray));
            mViewSeekBarLightness.getProgressDrawable().setBounds(bounds);
        }
    }

    /**
     * Saves the night flag, then either repaints for a day/night switch or applies and stores the
     * theme chosen at position.
     */
    private void changedMode(boolean isNight, int position) {
        SharedPreferencesUtil.getInstance().putBoolean("theme_isNight", isNight);
        // Position -1 (the day/night button) picks no theme: night mode shows over the chosen one.
        if (position < 0) {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", isNight ? 1 : 0);
            changeThemeAndTextColor(getShowThemeMode());
            return;
        }
        // A chosen theme ends any temporary night or green mode by setting theme_tempState back to
        // 0.
        mCurTheme = mListThemes.get(position).theme;
        if (getTempThemeMode() != 0) {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", 0);
            //日夜间模式，关闭护眼模式
        }
        mThemesGvAdapter.select(position);
        changeThemeAndTextColor(mCurTheme);
        SettingManager.getInstance().saveReadTheme(mCurTheme);
    }

    /**
     * 0 means no temporary mode, 1 night and 2 green; it is stored in SharedPreferences under
     * "theme_tempState".
     */
    public int getTempThemeMode() {
        return SharedPreferencesUtil.getInstance().getInt("theme_tempState", 0);
    }

    /**
     * Themes 5 and 11 get the night text colour resource, every other theme the day colour; the
     * root view is restyled through ThemeManager.
     */
    public void changeThemeAndTextColor(int curTheme) {
        mViewPageWidget.setTheme(curTheme);
        if (curTheme == 5 || curTheme == 11) {
            mViewPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night2),
                    ContextCompat.getColor(mContext, R.color.chapter_content_night2));
        } else {
            mViewPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_day),
                    ContextCompat.getColor(mContext, R.color.chapter_content_day));
        }
        ThemeManager.setReaderTheme(curTheme, mViewRlBookReadRoot);
    }

    // 更改FontSize
    private SeekBar.OnSeekBarChangeListener OnFontSeekBar = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also called when calcFontSize sets the bar itself; that call does not loop, because
            // SeekBar does not notify when progress is set to its current value.
            calcFontSize(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Applies a 0..10 step to the buttons, the label, the bar and the widget; values outside the
     * range change only the button states.
     */
    private void calcFontSize(int progress) {
        changeFontBtnState(progress);
        if (progress >= 0 && progress <= 10) {
            mViewShowFontSizeTv.setText(String.valueOf(progress * 2 + 35));
            mViewSeekBarFontSize.setProgress(progress);
            // The widget size is 12 + 1.7 dp per step: step 4 gives 18.8 dp and step 10 gives 29
            // dp.
            mViewPageWidget.setFontSize(ScreenUtils.dpToPxInt(12 + progress * 1.7f));
        }
    }

    /**
     * Saves and shows the raw value and passes a tenth of it to the widget, so 12 becomes 1.2.
     */
    private void calcLineSpace(int lineSpace) {
        SettingManager.getInstance().saveLineSpace(lineSpace);
        mViewShowLineSpaceTv.setText(String.valueOf(lineSpace));
        mViewPageWidget.setLineSpace(lineSpace / 10f);
    }

    /**
     * The temporary mode overrides the saved theme: with mCurTheme 3 and theme_tempState 2 it
     * returns 6, and with theme_tempState 1 it returns 5.
     */
    public int getShowThemeMode() {
        int curTheme = mCurTheme;
        int tempThemeMode = getTempThemeMode();
        if (tempThemeMode != 0) {
            switch (tempThemeMode) {
                case 1:
                    curTheme = 5;
                    break;
                case 2:
                    curTheme = 6;
                    break;
            }
        }
        return curTheme;
    }


    /**
     * Only ticking the box applies the system brightness; unticking just saves the setting.
     */
    private CompoundButton.OnCheckedChangeListener OnSystemLightCheck = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SettingManager.getInstance().setDefaultSystemBrightness(isChecked);
            if (isChecked) {
                setSystemLightChecked();
            }
        }
    };

    // 亮度进度改变
    private SeekBar.OnSeekBarChangeListener OnLightnessSeekBar = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // In manual mode the seek bar sets the window brightness, saves it and unticks the
            // system-brightness box. Unticking only saves the setting, because the check listener
            // does its work only when the box is ticked. In auto mode it changes nothing.
            if (!SettingManager.getInstance().isAutoBrightness()) {
                // Applies the bar's value (0..100) to this window's brightness.
                ScreenUtils.setScreenBrightness(progress, ReadActivity3.this);
                SettingManager.getInstance().saveReadBrightness(progress);
                changeSeekBarBackgroud(true);
                SettingManager.getInstance().setDefaultSystemBrightness(false);
                mViewSystemLightCheckBoox.setChecked(false);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Shows progress only for this book and only while the bottom menu is open; otherwise the text
     * is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress progress) {
        if (mBookId.equals(progress.bookId))
            if (isVisible(mViewLlBookReadBottom)) {
                visible(mViewTvDownloadProgress);
                mViewTvDownloadProgress.setText(progress.message);
            } else {
                gone(mViewTvDownloadProgress);
            }
    }

    //仅做提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage msg) {
        // Messages for other books, or that arrive while the bottom menu is closed, are dropped.
        if (isVisible(mViewLlBookReadBottom) && mBookId.equals(msg.bookId)) {
            visible(mViewTvDownloadProgress);
            mViewTvDownloadProgress.setText(msg.message);
            // A completion message stays on screen for 2.5 seconds.
            if (msg.isComplete)
                mViewTvDownloadProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gone(mViewTvDownloadProgress);
                    }
                }, 2500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeListener(String string) {
        if ("Rerefresh_readpage_current".equals(string)) {
            Log.i("--", "--Rerefresh_readpage_current");
            mViewPageWidget.setCurentPageCount();
        } else if ("Rerefresh_readpage_next".equals(string)) {
            Log.i("--", "--Rerefresh_readpage_next");
            mViewPageWidget.setNextPageCount();

        } else if ("read_jumpto_same_recommend".equals(string)) {
            clickGoToSameRecommend();
        }

    }


    private void setSystemLightChecked() {
        // Switches the window back to the system brightness, then copies that level into the bar
        // and the saved setting.
        ScreenUtils.setScreenSystemBrightness(this);
        // Set without the bar's listener, which would take it as a manual brightness and untick
        // the box again.
        mViewSeekBarLightness.setOnSeekBarChangeListener(null);
        mViewSeekBarLightness.setProgress(ScreenUtils.getScreenBrightness(AppUtils.getAppContext()));
        mViewSeekBarLightness.setOnSeekBarChangeListener(OnLightnessSeekBar);
        changeSeekBarBackgroud(false);

        // Saving the system level means the brightness buttons start from it the next time manual
        // brightness is used.
        SettingManager.getInstance().saveReadBrightness(ScreenUtils.getScreenBrightness(AppUtils.getAppContext()));
    }

    /**
     * Volume keys are consumed here on key down only so the system volume does not change; the
     * page turn itself happens in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingManager.getInstance().isVolumeFlipEnable() && !mInSpeech) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingManager.getInstance().isVolumeFlipEnable() && !mInSpeech) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                toggleReadBar();
                return true;
            // Back closes the first open item in this order: settings panel, speech, bottom menu,
            // then the shelf prompt for books not on the shelf; only after that does the default
            // back run.
            case KeyEvent.KEYCODE_BACK:
                if (isVisible(mViewRlReadAaSet)) {
                    gone(mViewRlReadAaSet);
                    return true;
                } else if (mInSpeech) {
                    mViewSpeechBottomView.quitSpeech();
                    ToastUtils.showSingleToast("已退出自动朗读");
                    return true;
                } else if (isVisible(mViewLlBookReadBottom)) {
                    hideReadBar();
                    return true;
                } else if (!inTheBookShelf(mBookId)) {
                    showJoinBookShelfDialog(mRecommendBooks);
                    return true;

                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both buttons close the reader; confirming first posts an AddBookShelfEvent for the
     * subscriber that adds the book to the shelf.
     */
    private void showJoinBookShelfDialog(Recommend.RecommendBooks bean) {
        dialog = new android.support.v7.app.AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否加入到书架?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        EventBus.getDefault().post(new AddBookShelfEvent(mBookId, "addBookShelfEvent"));
                        finish();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();

        dialog.show();
        if (dialog.getWindow() != null) {
            // The width is 140 px less than the screen width; the layout is set after show(), once
            // the dialog window exists.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - 140, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

    }

    /**
     * Holds the last shelf prompt built by showJoinBookShelfDialog.
     */
    Dialog dialog;

    @Override
    public void showBookDetail(BookDetail2 data) {

    }

    /**
     * The chapter list arrived, so the list error view is hidden.
     */
    @Override
    public void showChapterList(List<BookMixAToc.mixToc.Chapters> list) {
        gone(mViewLlChapterListError);
    }

    @Override
    public void showBookName(String name) {
        // A null or empty name is stored as an empty string, which the feedback request then sends
        // as the book title.
        mBookName = TextUtils.isEmpty(name) ? "" : name;

    }

    /**
     * Every delivered chapter with content is written to the cache, including prefetched
     * neighbours.
     */
    @Override
    public void showChapterRead(ChapterRead.Chapter data, int chapter_id) {
        LogUtils.i(TAG, "--showChapterRead chapter:" + chapter_id);
        if (data != null && data.hasContent) {
            CacheManager.getInstance().saveChapterFile(mBookId, chapter_id, data);
        }
        int showThemeMode = getShowThemeMode();
        // Only the first delivery after mStartRead was reset is shown: with chapter 5 on screen, a
        // prefetched chapter 6 arrives with the flag already set and is only cached.
        if (!mStartRead) {
            mStartRead = true;
            mCurrentChapter = chapter_id;
            mCurChapters.id = String.valueOf(chapter_id);
            // A fresh widget is initialised (at the intent chapter when mFromConfirmChapter is
            // set), and a prepared one jumps to the chapter.
            if (!mViewPageWidget.isPrepared) {
                if (mFromConfirmChapter) {
                    mFromConfirmChapter = false;
                    mViewPageWidget.init(showThemeMode, mCurrentChapter);
                }
                else {
                    mViewPageWidget.init(showThemeMode);
                }
            } else {
                mViewPageWidget.jumpToChapter(mCurrentChapter);
            }
            delayDismissDialog();

        }
    }

    /**
     * Presenter answer to getChapterRead2Retry; neighbour answers are only cached, while the
     * answer for the current chapter also updates the title used in feedback reports.
     */
    @Override
    public void showChapterReadRetry(ChapterRead.Chapter data, int chapter_id) {
        showChapterRead(data, chapter_id);
        if (chapter_id == mCurrentChapter) {
            // Rebuilds mCurChapters from the server's chapter id and title; data must be non-null
            // here, since its fields are read.
            mCurChapters = new BookMixAToc.mixToc.Chapters(String.valueOf(data.chapter_id), data.title, "");
            LogUtils.d(TAG, "mCurChapters.id:" + mCurChapters.id + ",mCurChapters.title:" + mCurChapters.title);
            // After 300 ms the retry block is lifted and onChapterChanged runs for the current
            // chapter, which starts prefetching its neighbours.
            mViewIvBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGetChapterRetrying = false;
                    new ReadListener().onChapterChanged(mCurrentChapter);
                }
            }, 300);

        }
    }


    @Override
    public void showReadSuccess(RecommendBook recommendBook) {

    }

    /**
     * A report from the error button shows a confirmation dialog, a silent report consumes its
     * flag without a message, and other reports toast only when they are for the current chapter.
     */
    @Override
    public void showFeedBackProblem(int chapter) {
        if (mFeedBackAfterDialog) {
            new android.support.v7.app.AlertDialog.Builder(mContext).setTitle("提示")
                    .setMessage("错误提交成功，请在10分钟后点击右上角刷新获取正确章节。如果没有处理请点击右上角问题反馈，我们会第一时间处理。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

        } else {
            if (mSilenceFeedBack) {
                mSilenceFeedBack = false;
            } else {
                if (chapter == mCurrentChapter)
                    ToastUtils.showSingleToast("反馈成功");

            }
        }
    }

    private boolean mSilenceFeedBack = false;

    /**
     * Lets the presenter file a report without a success toast; the flag is consumed by the next
     * showFeedBackProblem.
     */
    @Override
    public void silenceFeedBack(String type, String desc, int chapter) {
        mSilenceFeedBack = true;
        onFeedbackLenster.OnFeedbackLenster(type, desc, chapter);
    }

    /**
     * Any failure clears the retry block and schedules the dialog dismissal, but only a failure of
     * the current chapter is reported to the reader.
     */
    @Override
    public void netError(int chapter) {
        mGetChapterRetrying = false;
        //获取章节失败，网络错误提示
        delayDismissDialog();
        // The absolute difference is 0 only when chapter equals mCurrentChapter, so failed
        // neighbour prefetches are not shown.
        if (Math.abs(chapter - mCurrentChapter) == 0) {
            ToastUtils.showToast("网络错误，请检查网络设置");
            mViewPageWidget.setTitle("获取章节失败");

            // After an automatic retry from onLoadChapterFailure, only the failure title is shown;
            // otherwise showChapterRead is called with no content so the widget still initialises
            // or jumps to the chapter.
            if (mIsChapterFailAutoRetry) {
                mIsChapterFailAutoRetry = false;
                mStartRead = true;
            } else {
                mStartRead = false;
                showChapterRead(null, mCurrentChapter);
            }
        }

    }

    /**
     * The chapter list failed: shows the network error, drops the dialog and shows the list error
     * view whose button calls onClickRetryBookMixAToc.
     */
    @Override
    public void showBookMixATocError() {
        showNetError();
        delayDismissDialog();
        visible(mViewLlChapterListError);

    }

    @Override
    public void showError() {
        dismissDialog();
    }


    @Override
    public void complete() {
        dismissDialog();
    }


    /**
     * Replaces any previous native ad: the old view is destroyed, the frame is cleared and resized
     * to KAdViewW by KAdViewH, and the first ad in the list is added and rendered.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if (mViewNativeExpressADView != null) {
            mViewNativeExpressADView.destroy();
        }
        if (mViewRLAdzContainer.getVisibility() != View.VISIBLE) {
            mViewRLAdzContainer.setVisibility(View.VISIBLE);
        }
        if (mViewFrameAdzContainer.getChildCount() > 0) {
            mViewFrameAdzContainer.removeAllViews();
        }
        mViewFrameAdzContainer.getLayoutParams().height = KAdViewH;
        mViewFrameAdzContainer.getLayoutParams().width = KAdViewW;
        mViewNativeExpressADView = adList.get(0);
        mViewFrameAdzContainer.addView(mViewNativeExpressADView);
        mViewNativeExpressADView.render();

    }

    /**
     * Feeds the page widget from the broadcasts in mIntentFilter and ignores them until a widget
     * exists.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mViewPageWidget == null) return;
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                batteryLevel = level;
                // The widget receives 100 minus the reported level, so a level of 80 is passed as
                // 20.
                mViewPageWidget.setBattery(100 - level);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // Each minute tick passes the current time as HH:mm.
                mViewPageWidget.setTime(sdf.format(new Date()));
            }

        }

    }

    // 阅读状态监听
    private class ReadListener implements OnReadStateChangeListener {
        // 章节数改变
        @Override
        public void onChapterChanged(int chapter) {
            LogUtils.d(TAG, "onChapterChanged");
            // A native ad is requested only when the distance from mAdShowChapter is exactly 6, in
            // portrait and when ADUtils allows it; from mAdShowChapter 1, chapter 7 requests one,
            // while a jump to chapter 20 requests none but still resets the counter.
            if (Math.abs(chapter - mAdShowChapter) >= 6) {
                if (Math.abs(chapter - mAdShowChapter) == 6) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (ADUtils.isAdShow(Constant.ReadImgVerticalState)) {
                            ADUtils.getNativeExpressAD(ReadActivity3.this, new ADSize(ScreenUtils.pxToDpInt(KAdViewW), ScreenUtils
                                    .pxToDpInt(KAdViewH)), ReadActivity3.this, Constant.GDTImgVerticalIdz, 1);
                        }
                    }
                }
                mAdShowChapter = chapter;
            }
            mCurrentChapter = chapter;
            mCurChapters.id = String.valueOf(chapter);
            // Prefetching waits while a request for the current chapter is pending, i.e. while
            // mGetChapterRetrying is set.
            if (!mGetChapterRetrying) {
                // Looks from one chapter back to three ahead: at chapter 1 of 3, index 0 is
                // skipped, 1 is the current chapter, 2 and 3 are checked and 4 ends the loop.
                for (int i = chapter - 1; i <= chapter + 3; i++) {
                    if (i > mPrePageChapterCount) {
                        break;//超过不在取
                    }
                    if (i > 0) {
                        // A neighbour is fetched only when it has no cached file or a file shorter
                        // than 10 characters; the current chapter is handled by
                        // readCurrentChapter.
                        if (CacheManager.getInstance().getChapterFile(mBookId, i) == null || CacheManager.getInstance().getChapterFile(mBookId, i).length() < 10) {
                            if (i != chapter) {

                                // A chapter with no stored time is requested; one with a stored
                                // time is requested again once more than 5 ms have passed since
                                // that time. Either way the current time is stored.
                                if (TextUtils.isEmpty(reques_map.get(String.valueOf(i)))) {
                                    mPresenter.getChapterRead2Retry(mBookId, i);
                                } else if (!TextUtils.isEmpty(reques_map.get("" + i)) && System.currentTimeMillis() - Long.valueOf(reques_map.get("" + i)) > 5)
                                    mPresenter.getChapterRead2Retry(mBookId, i);
                                reques_map.put("" + i, "" + System.currentTimeMillis());

                            }
                        }
                    }
                }
            }

        }

        // 页数改变
        @Override
        public void onPageChanged(int chapter, int page) {
            LogUtils.d(TAG, "onPageChanged");
            // Clears the in-page ad on every page turn; onAD may add a new one.
            fl_ad_read.removeAllViews();
            // Constant.PAGE counts turns from 0 up to 4 and then resets to 0; Constant.isShow is
            // set on every turn that increments it.
            if (Constant.PAGE != 4) {
                Constant.PAGE++;
                Constant.isShow = true;

            } else if (Constant.PAGE == 4) {
                Constant.PAGE = 0;

            }
            //生成一个范围内的随机数
            int max = 10;
            int min = 0;
            // Picks a whole number from 0 to 9 into Constant.index.
            Constant.index = (int) (Math.random() * (max - min) + min);

        }

        // 加载章节失败
        @Override
        public void onLoadChapterFailure(int chapter) {
            LogUtils.d(TAG, "onLoadChapterFailure");
            // The failed chapter becomes current even when the widget's fetch failed.
            mCurrentChapter = chapter;
            mCurChapters.id = String.valueOf(chapter);
            // Only a chapter with no cached file at all is refetched; the flags make the result
            // display, and a network failure then only shows the title.
            if (CacheManager.getInstance().getChapterFile(mBookId, chapter) == null) {
                hideReadBar();
                showDialog();
                mStartRead = false;
                mIsChapterFailAutoRetry = true;
                mPresenter.getChapterRead2Retry(mBookId,chapter);
            }

        }

        @Override
        public void onCenterClick() {
            LogUtils.d(TAG, "onCenterClick");
            // A tap in the page centre opens or closes the menu, or the speech panel while
            // speaking.
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            LogUtils.d(TAG, "onFlip");

            // Turning a page closes any open menu.
            hideReadBar();
        }

        @Override
        public void onFeedBackClick() {
            LogUtils.d(TAG, "onFeedBackClick");
            // Reports from the widget's feedback dialog end with a toast, not the confirmation
            // dialog used by the error button.
            mFeedBackAfterDialog = false;
            AppDialog.showFeedBackDialog(mContext, mCurrentChapter, onFeedbackLenster);
        }

        @Override
        public void onRetryClick() {
            // The reader asked to retry the current chapter; mStartRead is cleared so the result
            // is displayed.
            LogUtils.d(TAG, "onRetryClick");
            hideReadBar();
            showDialog();
            mStartRead = false;
            mPresenter.getChapterRead2Retry(mBookId,mCurrentChapter);
        }

        @Override
        public void onAD() {

            // Builds a 200 dp ad block in fl_ad_read with 12 dp side margins and a top margin of
            // Constant.top; Constant.Base_Read_AD_Id_Banner chooses the ad SDK.
            fl_ad_read.removeAllViews();

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(UIUtil.getScreenWidth(mContext), RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.setMargins(UIUtil.dip2px(mContext, 12), Constant.top, UIUtil.dip2px(mContext, 12), 0);
            fl_ad_read.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtil.getScreenWidth(mContext), UIUtil.dip2px(mContext, 200));
            LinearLayout line_ad = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_ad, null);
            FrameLayout fl_ad = (FrameLayout) line_ad.findViewById(R.id.fl_ad);
            if (Constant.Base_Read_AD_Id_Banner == 0) {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
                TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
                loadExpressAd(Constant.Base_TTAD_Read_codeId_Banner, fl_ad, UIUtil.dip2px(mContext, 180));
            } else if (Constant.Base_Read_AD_Id_Banner == 1) {
                getBanner(fl_ad, Constant.Base_Unified_Read_PosId_Banner).loadAD();
            }
            line_ad.setLayoutParams(layoutParams);
            fl_ad_read.addView(line_ad);
            // Set after the block is added; onPageChanged sets it again on the next turn.
            Constant.isShow = false;
        }


    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        // A book not on the shelf gets the prompt, which itself closes the reader; a book on the
        // shelf closes at once.
        if (!inTheBookShelf(mBookId)) {
            showJoinBookShelfDialog(mRecommendBooks);
        } else {
            if (inTheBookShelf(mBookId)) {
                finish();
            }
        }
    }

    @OnClick(R.id.tvBookSource)
    public void onClickBookSource() {
        // Opens the source list; a chosen source comes back in onActivityResult with request code
        // 1.
        BookSourceListActivity2.startActivity(mContext, mBookId, String.valueOf(mPrePageChapterCount));
    }

    @OnClick(R.id.login_failed)
    public void onClickReportError() {
        // Makes the next showFeedBackProblem show the confirmation dialog instead of a toast.
        mFeedBackAfterDialog = true;
        onFeedbackLenster.OnFeedbackLenster("0", "用户点击了报错按钮", mCurrentChapter);
    }

    //刷新章节
    @OnClick(R.id.load_faile)
    public void onClickRefreshChapter() {
        // Deleting the cached file makes readCurrentChapter fetch the chapter from the network.
        CacheManager.getInstance().deleteChapterFile(mBookId, mCurrentChapter);
        mChangeCurrentComeId = true;
        toReadChapter();
    }

    @OnClick(R.id.img_read_more)
    public void onClickMore() {
        // The popup menu's feedback and share entries clear mFeedBackAfterDialog, so their reports
        // end with a toast.
        AppDialog.showQQPop(mContext, mViewImgReadMore, mBookId, mBookName, mCurrentChapter, onFeedbackLenster, new AppDialog.OnShowQQPopClickListener() {
            @Override
            public void OnFeedBack() {
                mFeedBackAfterDialog = false;
            }

            @Override
            public void OnBookDetail() {

            }

            @Override
            public void OnShare() {
                mFeedBackAfterDialog = false;
            }
        });
    }

    FeedBackDialog.OnFeedbackLenster onFeedbackLenster = new FeedBackDialog.OnFeedbackLenster() {
        @Override
        public void OnFeedbackLenster(String type, String desc, int chapter) {
            // Builds the error report: the chapter number is sent as both "chapter" and
            // "chapter_id", together with the current chapter title, and "desc" is sent only when
            // it is non-empty.
            Map<String, String> map = new HashMap<>();
            map.put("book_id", mBookId);
            map.put("chapter", String.valueOf(chapter));
            map.put("chapter_id", String.valueOf(chapter));
            map.put("book_title", mBookName);
            map.put("chapter_title", mCurChapters.title);
            map.put("type", type);
            if (!TextUtils.isEmpty(desc)) {
                map.put("desc", desc);
            }
            mPresenter.feedBackProblem(Constant.Report_BookError, map);
        }
    };

    @OnClick(R.id.img_night_mode)
    public void onClickNightMode() {
        // Leaving night mode goes back to the selected theme through changedMode, which also
        // resets theme_tempState to 0.
        if (getTempThemeMode() == 1) {
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_open_ico);
            mViewNightImgMode.setImageResource(R.drawable.mode_night_ico);
            changedMode(false, mThemesGvAdapter.getSelected());
        } else {
            // Night and green share theme_tempState, so switching one on switches the other off;
            // theme 5 is what getShowThemeMode returns for night.
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", 1);
            mViewNightImgMode.setImageResource(R.drawable.mode_light_ico);
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_open_ico);
            changeThemeAndTextColor(5);
        }
    }

    @OnClick(R.id.img_green_mode)
    public void onClickGreenMode() {
        // Leaving green mode restores the selected theme the same way; green shows theme 6.
        if (getTempThemeMode() == 2) {
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_open_ico);
            mViewNightImgMode.setImageResource(R.drawable.mode_night_ico);
            changedMode(false, mThemesGvAdapter.getSelected());

        }
        else {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", 2);
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_close_ico);
            mViewNightImgMode.setImageResource(R.drawable.mode_night_ico);
            changeThemeAndTextColor(6);
        }
    }

    @OnClick(R.id.load_failed)
    public void onClickRetryBookMixAToc() {
        // Retries the current chapter through the same presenter call used for chapter reads.
        showDialog();
        mPresenter.getChapterRead2Retry(mBookId,mCurrentChapter);
    }

    @OnClick(R.id.tvNightAndSun)
    public void onClickChangeMode() {
        // Flips the saved night flag and passes position -1, so changedMode only updates
        // theme_tempState and repaints.
        gone(mViewRlReadAaSet, mViewRlReadMark);
        boolean isNight = !SharedPreferencesUtil.getInstance().getBoolean("theme_isNight", false);
        changedMode(isNight, -1);
    }

    @OnClick(R.id.tvSetting)
    public void setting() {
        // Opening the settings panel hides the bottom menu so only one panel covers the page.
        if (isVisible(mViewRlReadAaSet)) {
            gone(mViewRlReadAaSet);
        } else {
            visible(mViewRlReadAaSet);
            gone(mViewRlReadMark);
            gone(mViewLlBookReadBottom, mViewLlBookReadBottomCircle);
        }
    }

    @OnClick(R.id.tvListen)
    public void listen() {
        // Starts reading aloud, or hides the speech panel when it is already showing.
        if (isVisible(mViewSpeechBottomView)){
            gone(mViewSpeechBottomView);
        }
        else {
            hideReadBar();

            mViewSpeechBottomView.initView();

            showDialog();
            // The speech engine is set up off the main thread under the loading dialog; the widget
            // wiring, start and panel display then run on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mViewSpeechBottomView.initTTS();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mViewSpeechBottomView.setPageWidget(mViewPageWidget);
                            mInSpeech = true;
                            mViewPageWidget.setInSpeech(mInSpeech);
                            mViewSpeechBottomView.setQuitListen(OnQuitSpeech);
                            mViewSpeechBottomView.getCurrentSpeechStrings();
                            mViewSpeechBottomView.startSpeech();
                            visible(mViewSpeechBottomView);
                            dismissDialog();
                        }
                    });

                }
            }).start();
        }
    }

    View.OnClickListener OnQuitSpeech = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gone(mViewSpeechBottomView);
            // Quitting speech gives the menu, back and volume keys their reading behaviour again.
            mInSpeech = false;
            mViewPageWidget.setInSpeech(mInSpeech);
        }
    };

    @OnClick(R.id.tvDownload)
    public void downloadBook() {
        gone(mViewRlReadAaSet);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("缓存多少章？")
                .setItems(new String[]{"后面五十章", "后面全部", "全部"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Books not on the shelf are added first through AddBookShelfEvent.
                        if (!inTheBookShelf(mBookId)) {
                            EventBus.getDefault().post(new AddBookShelfEvent(mBookId, "addBookShelfEvent"));
                        }

                        switch (which) {
                            case 0:
                                // With chapter 10 of 300: option 0 queues 11..60, option 1 queues
                                // 11..300 and option 2 queues 1..300.
                                DownloadBookService2.post(new DownloadQueue(mBookId, new ArrayList<>(),
                                        mCurrentChapter + 1, mCurrentChapter + 50));
                                break;
                            case 1:
                                DownloadBookService2.post(new DownloadQueue(mBookId, new ArrayList<>(),
                                        mCurrentChapter + 1, mPrePageChapterCount));
                                break;
                            case 2:
                                DownloadBookService2.post(new DownloadQueue(mBookId, new ArrayList<>(),
                                        1, mPrePageChapterCount));
                                break;
                        }
                    }
                });
        builder.show();
    }

    @OnClick(R.id.tvToc)
    public void onClickToc() {
        gone(mViewRlReadAaSet, mViewRlReadMark);
        // The chapter list reports the chosen item back through onActivityResult with request code
        // 20.
        BookChapterListActivity2.startActivity(mContext, mBookId, String.valueOf(mCurrentChapter), "ReadActivity2",mBookName);

    }

    @OnClick(R.id.tvBrightnessMinus)
    public void brightnessMinus() {
        // Works only in manual brightness and above 2, in steps of 2 (50 becomes 48); setting the
        // bar also runs OnLightnessSeekBar, which unticks the system box.
        int curBrightness = SettingManager.getInstance().getReadBrightness();
        if (curBrightness > 2 && !SettingManager.getInstance().isAutoBrightness()) {
            mViewSeekBarLightness.setProgress(curBrightness -= 2);
            ScreenUtils.setScreenBrightness(curBrightness, this);
            SettingManager.getInstance().saveReadBrightness(curBrightness);
        }
    }

    @OnClick(R.id.tvBrightnessPlus)
    public void brightnessPlus() {
        // Works only below 99, so 98 becomes 100, the bar's maximum.
        int curBrightness = SettingManager.getInstance().getReadBrightness();
        if (curBrightness < 99 && !SettingManager.getInstance().isAutoBrightness()) {
            mViewSeekBarLightness.setProgress(curBrightness += 2);
            ScreenUtils.setScreenBrightness(curBrightness, this);
            SettingManager.getInstance().saveReadBrightness(curBrightness);
        }
    }


    @OnClick(R.id.tv_fontsize_default)
    public void fontsizeDefault() {
        // Step 4 is the default size, 18.8 dp.
        calcFontSize(4);
    }

    @OnClick(R.id.tvFontsizeMinus)
    public void fontsizeMinus() {
        // Steps below 0 or above 10 from these buttons fail the range check in calcFontSize.
        calcFontSize(mViewSeekBarFontSize.getProgress() - 1);
    }

    @OnClick(R.id.tvFontsizePlus)
    public void fontsizePlus() {
        calcFontSize(mViewSeekBarFontSize.getProgress() + 1);
    }

    @OnClick(R.id.tv_line_plus)
    public void lineSpacePlus() {
        try {
            // The current spacing is parsed from the label, and a label that is not a number only
            // prints the exception.
            int lineSpace = Integer.valueOf(mViewShowLineSpaceTv.getText().toString());
            calcLineSpace(lineSpace + 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_line_close)
    public void lineSpaceMinus() {
        try {
            int lineSpace = Integer.valueOf(mViewShowLineSpaceTv.getText().toString());
            calcLineSpace(lineSpace - 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_typeface_select)
    public void toTypeFace() {
        BookFontActivity.startActivity(this);
    }


    @OnClick({R.id.tvPageModeOver, R.id.tvPageModeSlide})
    public void changePageMode(View view) {
        // Marks the chosen label and rebuilds the widget in that mode, which also saves
        // "flipStyle".
        switch (view.getId()) {
            case R.id.tvPageModeOver:
                mViewPageModeOverTv.setSelected(true);
                mViewPageModeSlideTv.setSelected(false);
                changePagerWidget(0);
                break;
            case R.id.tvPageModeSlide:
                mViewPageModeOverTv.setSelected(false);
                mViewPageModeSlideTv.setSelected(true);
                changePagerWidget(1);
                break;
        }
    }

    /**
     * Runs only once WRITE_SETTINGS is held; the PermissionsDispatcher class named after this
     * activity routes calls here.
     */
    @NeedsPermission(Manifest.permission.WRITE_SETTINGS)
    public void startAutoBrightness() {
        ScreenUtils.startAutoBrightness(this);
    }

    @NeedsPermission(Manifest.permission.WRITE_SETTINGS)
    public void stopAutoBrightness() {
        ScreenUtils.stopAutoBrightness(this);
    }

    @OnShowRationale(Manifest.permission.WRITE_SETTINGS)
    void showRationaleForSetting(final PermissionRequest request) {
        // Proceeding asks for the permission and cancelling leads to showDeniedForSetting.
        new AlertDialog.Builder(this).setMessage("需要提供设置权限，用于设置屏幕自动亮度")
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

    private void startAutoBrightnessWithPermissionCheck() {
        // Entry used by initAASet; it checks WRITE_SETTINGS and, once granted, runs
        // startAutoBrightness.
        ReadActivity3PermissionsDispatcher.startAutoBrightnessWithPermissionCheck(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher pick up a WRITE_SETTINGS answer for startAutoBrightness or
        // stopAutoBrightness.
        ReadActivity3PermissionsDispatcher.onActivityResult(this, requestCode);
    }

    @OnClick(R.id.tv_change_orientation)
    public void changeScreenMode() {
        // Saves 1 for portrait and 0 for landscape; onCreate reapplies 0 on the next launch, and
        // the flag lets the layout listener resize after the switch.
        mIsFromChangeScreenMode = true;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SettingManager.getInstance().saveScreenMode(0);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SettingManager.getInstance().saveScreenMode(1);
        }

    }

    @OnClick(R.id.tv_more_setting)
    public void bottomMoreSet() {
        BookMoreSetActivity.startActivity(this);
    }

    @OnClick(R.id.tvPreChapter)
    public void lastChapter() {
        // Refuses at chapter 1 or when the chapter count is unknown (0).
        if (mCurrentChapter > 1 && mPrePageChapterCount != 0) {
            --mCurrentChapter;
            LogUtils.i(TAG, "--lastChapter() currentChapter:" + mCurrentChapter);
            toReadChapter();
        } else {
            ToastUtils.showSingleToast("没有上一章了");
        }
    }

    @OnClick(R.id.tvNextChapter)
    public void nextChapter() {
        // At the last chapter, or with no count, it offers similar books instead.
        if (mPrePageChapterCount != 0 && mCurrentChapter < mPrePageChapterCount) {
            ++mCurrentChapter;
            LogUtils.i(TAG, "--nextChapter() currentChapter:" + mCurrentChapter);
            toReadChapter();
        } else {
            ToastUtils.showSingleToast("没有下一章了");
            clickGoToSameRecommend();
        }
    }

    public void clickGoToSameRecommend() {
        SameRecommendActivity.startActivity(this, mBookId);
    }

    @OnClick(R.id.closead)
    public void closeAD() {
        // Destroys the native ad and hides its holder; onADLoaded shows it again for the next ad.
        if (mViewNativeExpressADView != null) {
            mViewNativeExpressADView.destroy();
        }
        if (mViewRLAdzContainer.getVisibility() != View.GONE) {
            mViewRLAdzContainer.setVisibility(View.GONE);
        }
        if (mViewFrameAdzContainer.getChildCount() > 0) {
            mViewFrameAdzContainer.removeAllViews();
        }
    }

    //更新书架
    public void changeBookShelfChpter(String bookId) {
        // Records whose chapter differs from the current one get a new sync time, but only the
        // first record's chapter is rewritten.
        List<BookShelfInfo> bookShelfList = CacheManager.getInstance().getBookShelfInfos(bookId);
        boolean haveChageChapter = false;
        if (bookShelfList.size() > 0) {
            for (BookShelfInfo info : bookShelfList) {
                if (!info.getRead_in_chapter().equals(String.valueOf(mCurrentChapter))) {
                    haveChageChapter = true;
                    info.setSync_time(TimeStampUtils.getStamp10());
                }
            }
            bookShelfList.get(0).setRead_in_chapter(String.valueOf(mCurrentChapter));
            CacheManager.getInstance().bookShelfInfoUpdate(bookShelfList.get(0));
        }
        // The shelf refresh is posted on every call, and the silent sync only when a chapter
        // differed.
        EventBus.getDefault().post("changBoolShelf");
        if (haveChageChapter) {//有改变时静默同步
            EventBus.getDefault().post("silentSyncBook");
        }
    }

    private boolean mHasShowDownloadActive = false;

    //重置已下载数量
    public void changeDownloadInfo() {
        // Sets the downloaded count of the book's first download record to "0", before a full
        // cache wipe.
        ArrayList<BookDownLoadInfo> savedDownLoadInfos = (ArrayList<BookDownLoadInfo>) CacheManager.getInstance().getDownloadInfo(mBookId);
        if (savedDownLoadInfos.size() > 0) {
            savedDownLoadInfos.get(0).setDownloaded_count("0");
            CacheManager.getInstance().bookDownLoadInfoUpdate(savedDownLoadInfos.get(0));
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Volume down turns to the next page and volume up to the previous one, only when volume
        // flipping is on and speech is off.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !mInSpeech) {
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                mViewPageWidget.nextPage();

                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && !mInSpeech) {

            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                mViewPageWidget.prePage();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // WRITE_SETTINGS comes back from the system settings screen here (request codes 2 and 3).
        ReadActivity3PermissionsDispatcher.onActivityResult(this, requestCode);
        // Request 24 reloads the typeface, 20 jumps to the chapter picked in the list, 21
        // refreshes or wipes chapters by result code, and 1 switches the book id to a new source.
        switch (requestCode) {
            case 24:
                if (resultCode == RESULT_OK) {
                    mViewPageWidget.setTypeFace();
                }
                break;

            case 20:
                if (data != null) {
                    // The list returns a zero-based "currentItem", so item 0 is chapter 1.
                    int chapter = data.getIntExtra("currentItem", 0) + 1;
                    LogUtils.i("--result chapter:" + chapter + " currentChapter:" + mCurrentChapter);
                    // Reads the chapter list from ACache under the book id and passes its data to
                    // the presenter; a jump happens only when the chosen chapter differs.
                    BookChapterList3 newData = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(mBookId);
                    mPresenter.translate2ListChapter(newData.getData());
                    if (chapter != mCurrentChapter) {
                        mCurrentChapter = chapter;
                        toReadChapter();
                    }
                }

                break;
            case 21:
                if (data != null) {
                    // Result 22 refetches the current chapter; result 23 clears every cached
                    // chapter and the download count and reloads from the network with mStartRead
                    // reset.
                    if (resultCode == 22) {
                        CacheManager.getInstance().deleteChapterFile(mBookId, mCurrentChapter);
                        mChangeCurrentComeId = true;
                        toReadChapter();

                    } else if (resultCode == 23) {
                        changeDownloadInfo();
                        CacheManager.getInstance().deleteAllChapterFile(mBookId);//清除所有缓存
                        CacheManager.getInstance().deleteChapterComeId(mBookId);
                        mStartRead = false;//从新开始加载
                        mPresenter.getChapterRead2Retry(mBookId,mCurrentChapter);
                    }
                }

                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // Only the id changes; the chapter is not reloaded here.
                    BookSource bookSource = (BookSource) data.getSerializableExtra("source");
                    mBookId = bookSource._id;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Colours the status bar for the reader menu before BaseActivity resumes.
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.read_menu_bg_black));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saves the reading position to the shelf record each time the reader leaves the
        // foreground, for books on the shelf.
        if (inTheBookShelf(mBookId)) {
            changeBookShelfChpter(mBookId);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventManager.refreshCollectionIcon();
        EventManager.refreshCollectionList();
        EventBus.getDefault().unregister(this);
        // Resets the shared page-turn counter so the next reader starts from 0.
        Constant.PAGE = 0;

        try {
            // Guarded the same way as in initPagerWidget, since no widget may have registered the
            // receiver.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }

        if (mPresenter != null) {
            mPresenter.detachView();

        }

        if (mViewNativeExpressADView != null) {
            mViewNativeExpressADView.destroy();

        }

    }

    TTAdNative mTTAdNative;
    TTNativeExpressAd mTTAd;
    TTAdDislike mTTAdDislike;
    private long startTime = 0;

    /**
     * Requests one express banner of 350 by h in dp; the container is cleared first and again on
     * error, so a failed load leaves it empty.
     */
    private void loadExpressAd(String codeId, FrameLayout frameLayout, float h) {
        frameLayout.removeAllViews();
        float expressViewWidth = 350;
        float expressViewHeight = h;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 100)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                frameLayout.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used; rendering reports back to the listener that
                // bindAdListener attaches.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, frameLayout);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });

    }

    /**
     * Logs ad events; a successful render replaces the container's content with the rendered view.
     */
    private void bindAdListener(TTNativeExpressAd ad, FrameLayout frameLayout) {
        //设置广告互动监听回调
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
                // startTime is set just before render(), so these logs give the render time in ms.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                LogUtils.d("渲染成功");
                frameLayout.removeAllViews();
                frameLayout.addView(view);
            }
        });
        //可选，下载监听设置（4 为下载类广告）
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
                // The active-download message is logged once per activity, since the flag is never
                // reset.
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

    UnifiedBannerView bannerview;

    /**
     * Replaces the previous banner, removed from the given container only, with a new one added
     * there; its events come back to this activity as listener.
     */
    private UnifiedBannerView getBanner(FrameLayout bannerContainer, String posId) {
        if (null != bannerview) {
            bannerContainer.removeView(bannerview);
            bannerview.destroy();
        }
        bannerview = new UnifiedBannerView(this, Constant.Base_Unified_AppId, posId, this);
        bannerContainer.addView(bannerview, getUnifiedBannerLayoutParams());

        return bannerview;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The banner spans the full display width and is 60 dp tall, matching the reading padding
        // set in onADReceive.
        return new FrameLayout.LayoutParams(screenSize.x, UIUtil.dip2px(this, 60));
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            Constant.isBottomShow = false;
            hight = 0;
            mViewFlReadWidget.setPadding(0, 0, 0, 0);

            flAD.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtils.d("广告", e.toString());
        }
        LogUtils.d("广告", adError.getErrorMsg() + "," + adError.getErrorCode());
    }
    @Override
    public void onADReceive() {
        try {

            // A received banner reserves 60 dp below the text through padding and hight;
            // Constant.isBottomShow records which state is active.
            Constant.isBottomShow = true;
            flAD.setVisibility(View.VISIBLE);
            mViewFlReadWidget.setPadding(0, 0, 0, UIUtil.dip2px(this, 60));
            hight = UIUtil.dip2px(this, 60);
        } catch (Exception e) {
            LogUtils.d("广告", e.toString());
        }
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
