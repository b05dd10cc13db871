/*
 * Shows a paged, filterable book ranking in a pull-to-refresh list, with an optional banner ad in
 * the list header. Three MagicIndicator rows in the header pick gender, ranking kind and period.
 * Each choice writes one of data_type, popular or type, resets page to 1 and calls getData, which
 * builds a file-style URL and asks the injected presenter for it. The presenter answers through
 * showRankData or showError, which append to or replace dataBeens and move page. A single filter
 * content view is moved between the list header and the rl_transparent overlay, following scroll
 * position and taps on the small filter bar.
 */
package com.book.reader.ui.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.adapter.ClassifySecondListViewAdapter;
import com.book.reader.ui.contract.RankListContract;
import com.book.reader.ui.presenter.RankListPresenter;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class RankFragment extends BaseFragment implements RankListContract.View, UnifiedBannerADListener {


    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.rl_transparent)
    RelativeLayout rl_transparent;
    @Bind(R.id.ll_header_filter_small)
    LinearLayout ll_header_filter_small;
    @Bind(R.id.tv_header_filter_small)
    TextView tv_header_filter_small;
    /**
     * header_filter_big stays in the list as a header; its child
     * header_view_rank_filter_big_content is detached and reattached between it and
     * rl_transparent, so it has only one parent at a time.
     */
    RelativeLayout header_filter_big;
    LinearLayout header_view_rank_filter_big_content;

    /**
     * This is the same list instance the adapter reads, so it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    public List<ClassifySecondbean.DataBean> dataBeens = new ArrayList<>();
    ClassifySecondListViewAdapter classifySecondListViewAdapter;
    boolean isloadmore = false;
    /**
     * One-based page number: load-more increments it, refresh and any filter change reset it to 1,
     * and showError steps it back after a failed later page.
     */
    int page = 1;
    Map<String, String> stringMap = new HashMap<>();

    String todo = "";
    String Url = "";
    String status = "";
    String type_id = "";
    String type = "";
    String data_type = "";//1:男
    String popular = "";
    String num = "";
    MagicIndicator magic_indicator1;
    MagicIndicator magic_indicator2;
    MagicIndicator magic_indicator3;
    /**
     * Labels of the current choice in each indicator row, index 0 to 2 for rows 1 to 3, joined
     * into the small filter bar text by changeTopView.
     */
    String[] selectNames = {"男生", "最热", "周榜"};
    List<String> filter_keys1 = new ArrayList<>();//男女
    List<String> filter_keys2 = new ArrayList<>();//最热、完结、推荐
    List<String> filter_keys3 = new ArrayList<>();//周榜月榜总榜
    /**
     * Each id list lines up with its key list by index; the id at the selected index becomes
     * data_type, popular or type.
     */
    List<String> filter_ids1 = new ArrayList<>();
    List<String> filter_ids2 = new ArrayList<>();
    List<String> filter_ids3 = new ArrayList<>();
    /**
     * Stays false while the indicators build and fire their first selection, so that initial
     * selection only restyles titles and triggers no reload.
     */
    boolean magicIndiHaveInited = false;

    FrameLayout flAD;
    String posId;

    TTAdNative mTTAdNative;
    TTNativeExpressAd mTTAd;

    /**
     * Lets onDownloadActive log its message only once per fragment.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Set right before render so the render callbacks can log the elapsed milliseconds.
     */
    private long startTime = 0;

    @Inject
    RankListPresenter mPresenter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void attachView() {
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
        // Destroys the unified banner with the view so the banner isn't kept past the fragment's
        // view.
        doCloseBanner();
    }

    @Override
    public void initDatas() {
        // These defaults equal the first id in each list built below, so the first title in each
        // row matches the filters used by the first request.
        data_type = "1";//1:男
        popular = "1";//1："最热" 2："完结" 3："收藏" 4："推荐" 5："新书" 6："评分"
        type = "1";//1："周榜" 2："月榜" 3："总榜"

        filter_keys1.add("男生");
        filter_ids1.add("1");
        filter_keys1.add("女生");
        filter_ids1.add("2");
        filter_keys2.add("最热");
        filter_ids2.add("1");
        filter_keys2.add("完结");
        filter_ids2.add("2");
        filter_keys2.add("收藏");
        filter_ids2.add("3");
        filter_keys2.add("推荐");
        filter_ids2.add("4");
        filter_keys2.add("新书");
        filter_ids2.add("5");
        filter_keys2.add("评分");
        filter_ids2.add("6");
        filter_keys3.add("周榜");
        filter_ids3.add("1");
        filter_keys3.add("月榜");
        filter_ids3.add("2");
        filter_keys3.add("总榜");
        filter_ids3.add("3");
    }

    /**
     * Builds the ranking URL from the current filters and page, then asks the presenter to load
     * it.
     */
    public void getData() {
        stringMap.clear();
        if (!TextUtils.isEmpty(status)) {
            stringMap.put("status", status);
        }
        stringMap.put("page", page + "");
        if (!TextUtils.isEmpty(type)) {
            stringMap.put("type", type);
        }
        if (!TextUtils.isEmpty(data_type)) {
            stringMap.put("data_type", data_type);
        }
        if (!TextUtils.isEmpty(popular)) {
            stringMap.put("popular", popular);
        }
        if (!TextUtils.isEmpty(num)) {
            stringMap.put("num", num);
        }
        // With data_type "1", popular "2", type "3" and page 4, the URL ends in
        // "sex_1/second_2/topped_3/4.txt" after Constant.Book_Rank. The presenter is handed an
        // empty map, so the filters reach the server only through this path.
        Url = Constant.Book_Rank + "sex_" + data_type + "/second_" + popular + "/topped_" + type + "/" + page + ".txt";
        stringMap.clear();
        mPresenter.getRankData(Url, new HashMap<>());
    }

    @Override
    public void configViews() {
        // The adapter is given dataBeens itself, which is why showRankData changes that list in
        // place.
        classifySecondListViewAdapter = new ClassifySecondListViewAdapter(dataBeens, getActivity(), R.layout.adapter_classifysecond_listview);
        listview.setAdapter(classifySecondListViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击跳转到详情
                int newPosition = position - listview.getHeaderViewsCount();
                // Positions count header views, so with one header a tap at position 1 opens item
                // 0. Taps on the header, or outside the data range, are ignored.
                if (newPosition < 0 || newPosition >= dataBeens.size()) {
                    return;
                }
                BookDetailActivity2.startActivity(mContext, dataBeens.get(newPosition).getBook_id(), "");

            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            /**
             * 用来做载体的SparseArray
             */
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    // Only the first visible child is measured, so an item's height is recorded
                    // once it has been the topmost row.
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    int h = getScrollY();
                    //记录Y轴滑动距离
                    LogUtils.i("--h:" + h);
                    // With the header at position 0 measured at 300 px, item 1 at 200 px and item
                    // 2 first visible with top -30, h is 300+200+30 = 530, so the small bar
                    // appears. At exactly 375 neither branch runs.
                    if (h > 375 && ll_header_filter_small.getVisibility() == View.GONE) {
                        ll_header_filter_small.setVisibility(View.VISIBLE);
                    } else if (h < 375 && ll_header_filter_small.getVisibility() == View.VISIBLE) {
                        ll_header_filter_small.setVisibility(View.GONE);
                        // On scrolling back up, the filter content is taken from wherever it is,
                        // possibly the overlay, and put back into the list header.
                        removeFromParent(header_view_rank_filter_big_content);
                        header_filter_big.addView(header_view_rank_filter_big_content);
                    }

                }
            }

            /**
             * 获取scrollY距离
             */
            private int getScrollY() {
                int height = 0;
                // Positions never recorded add nothing, so after a jump the offset can read lower
                // than the true distance.
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                // Subtracting the first row's top adds the part of that row already scrolled off;
                // a negative top of -30 adds 30.
                return height - itemRecod.top;
            }

            class ItemRecod {
                int height = 0;
                int top = 0;
            }

        });

        //设置头部和底部的样式
        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        refreshLayout.setBottomView(new LoadingView(getActivity()));
        //设置属性
        refreshLayout.setBottomHeight(40f);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        //设置监听
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout1) {
                page = 1;
                getData();
                // The spinner is closed after 2 seconds even if no response has arrived;
                // showRankData also closes it when data comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //结束下拉刷新
                        refreshLayout1.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout1) {
                // The page is raised before getData so the next page is requested; showError
                // lowers it again if that request fails.
                page++;
                getData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //结束上拉加载
                        refreshLayout1.finishLoadmore();
                    }
                }, 2000);
            }
        });

        //设置数据
        header_filter_big = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.header_view_rank_filter_big, null);
        header_view_rank_filter_big_content = (LinearLayout) header_filter_big.findViewById(R.id.header_view_rank_filter_big_content);
        // The header is inflated without a parent, so ListView layout params are set here before
        // it is added.
        header_filter_big.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        // The header is added only above API 18; the indicators and ad container are still looked
        // up inside it either way.
        if (Build.VERSION.SDK_INT > 18) {
            listview.addHeaderView(header_filter_big);
        }
        magic_indicator1 = (MagicIndicator) header_filter_big.findViewById(R.id.magic_indicator1);
        magic_indicator2 = (MagicIndicator) header_filter_big.findViewById(R.id.magic_indicator2);
        magic_indicator3 = (MagicIndicator) header_filter_big.findViewById(R.id.magic_indicator3);
        flAD = (FrameLayout) header_filter_big.findViewById(R.id.flAD);

        // flAD must be found before setAd, and the indicators must exist before initIndicator;
        // getData then makes the first request with the default filters.
        setAd();

        initIndicator();
        getData();

    }

    private void setAd() {
        // Constant.Base_Rank_AD_Id picks the ad source: 0 loads an express banner via TTAdNative,
        // 1 loads the unified banner, and any other value hides the container.
        if (Constant.Base_Rank_AD_Id == 0) {
            flAD.setVisibility(View.VISIBLE);
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
            TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
            //加载banner广告
            loadExpressAd(Constant.Base_TTAD_Rank_codeId);
        } else if (Constant.Base_Rank_AD_Id == 1) {
            flAD.setVisibility(View.VISIBLE);
            getBanner().loadAD();
        } else {
            flAD.setVisibility(View.GONE);
        }
    }


    public void initIndicator() {
        // Makes the first indicator focusable in touch mode and gives it focus.
        magic_indicator1.setFocusableInTouchMode(true);
        magic_indicator1.requestFocus();
        initIndicator(magic_indicator1, filter_keys1, 1);
        initIndicator(magic_indicator2, filter_keys2, 2);
        initIndicator(magic_indicator3, filter_keys3, 3);
    }

    public void initIndicator(final MagicIndicator magic_indicator, final List<String> filter_keys, final int position) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setFollowTouch(false);

        // Spacing is derived from the six-entry second row for all three rows. If the screen is
        // 1080 px and six 50 dp slots come to 900 px, the 180 px left over gives 180 / 12 = 15 px
        // on each side of every title.
        int otherWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(filter_keys2.size() * 50);
        int textMargin = 0;
        if (otherWidth > 0) {
            textMargin = otherWidth / (filter_keys2.size() * 2);
        }
        final int finalTextMargin = textMargin;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The row has one title per key: 2, 6 and 3 for rows 1 to 3.
                return filter_keys == null ? 0 : filter_keys.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.adapter_rank_filter_btn);
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.tv_text);
                // On screens narrower than the slots, otherWidth is not positive and the layout's
                // own margins stay.
                if (finalTextMargin > 0) {
                    ((LinearLayout.LayoutParams) titleText.getLayoutParams()).leftMargin = finalTextMargin;
                    ((LinearLayout.LayoutParams) titleText.getLayoutParams()).rightMargin = finalTextMargin;
                }
                titleText.setText(filter_keys.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        LogUtils.i("--onSelected " + index + " " + totalCount);
                        titleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        titleText.setBackgroundResource(R.drawable.shape_rank_filter_solid);
                        // Once armed, a selection stores the id and label for this row by its
                        // position, 1 to 3.
                        if (magicIndiHaveInited) {
                            if (position == 1) {
                                data_type = filter_ids1.get(index);
                                selectNames[0] = filter_keys1.get(index);
                            } else if (position == 2) {
                                popular = filter_ids2.get(index);
                                selectNames[1] = filter_keys2.get(index);
                            } else {
                                type = filter_ids3.get(index);
                                selectNames[2] = filter_keys3.get(index);
                            }
                            // Any filter change restarts at page 1, so showRankData replaces the
                            // list instead of appending.
                            page = 1;
                            getData();
                            changeTopView();
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        LogUtils.i("--onDeselected " + index + " " + totalCount);
                        titleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_h1));
                        titleText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        LogUtils.i("--onLeave " + index + " " + totalCount + " " + leavePercent + " " + leftToRight);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        LogUtils.i("--onEnter " + index + " " + totalCount + " " + enterPercent + " " + leftToRight);
                        // Only the third row arms the flag, 100 ms after its first onEnter, so
                        // selections during setup of all rows fire no request.
                        if (position == 3) {
                            magic_indicator.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    magicIndiHaveInited = true;
                                }
                            }, 100);
                        }
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap selects through the indicator itself, since there is no pager to
                        // drive it.
                        magic_indicator.onPageSelected(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied; the selected title is shown only by the colours and
                // background set in onSelected.
                return null;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
    }


    public void changeTopView() {
        // With items present, the small bar is hidden, the filter content goes back into the
        // header and the list jumps to the top; the summary text is updated even when the list is
        // empty.
        if (listview.getAdapter().getCount() > 0) {
            ll_header_filter_small.setVisibility(View.GONE);
            removeFromParent(header_view_rank_filter_big_content);
            header_filter_big.addView(header_view_rank_filter_big_content);
            listview.setSelection(0);
        }
        tv_header_filter_small.setText(selectNames[0] + " " + selectNames[1] + " " + selectNames[2]);
    }

    @OnClick({R.id.ll_searh, R.id.ll_user, R.id.ll_header_filter_small})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_filter_small:
                // Tapping the small bar opens the full filters over the list by moving the content
                // into the overlay.
                ll_header_filter_small.setVisibility(View.GONE);
                removeFromParent(header_view_rank_filter_big_content);
                rl_transparent.addView(header_view_rank_filter_big_content);
                break;
            case R.id.ll_user:
                // Opening the drawer is left to whatever EventBus subscriber handles this string.
                EventBus.getDefault().post("main_open_drawerlayout");
                break;
            case R.id.ll_searh:
                SearchActivity2.startActivity(getActivity());
                break;
        }
    }

    @Override
    public void showError(int error) {
        // The failed page is asked for again by the next load-more.
        if (page > 1) page--;
        if (getActivity() instanceof BaseActivity) {
            // A 404 is reported as the end of the data; every other code is reported as a network
            // error.
            if (error == 404) {
                ((BaseActivity) getActivity()).showNoMore();
            } else {
                ((BaseActivity) getActivity()).showNetError();
            }
        }
        LogUtils.i("--showClassifySecond showError");
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    public void removeFromParent(View view) {
        // A view may have only one parent and addView throws if it already has one, so every move
        // of the filter content detaches it first.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void showRankData(ClassifySecondbean classifySecondbean) {
        LogUtils.i("--showClassifySecond" + classifySecondbean.getData().size());
        // Page 1 replaces the list; later pages append, so a refresh or filter change clears old
        // results.
        if (page == 1) {
            dataBeens.clear();
        }
        if (classifySecondbean.getData().size() != 0) {
            dataBeens.addAll(classifySecondbean.getData());
        }
        // Both spinners are closed whichever kind of request this was.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        classifySecondListViewAdapter.notifyDataSetChanged();

        dismissDialog();
        // An empty first page is reported as no data; an empty later page is reported as the end
        // of the list.
        if (page == 1 && (classifySecondbean == null || classifySecondbean.getData() == null || classifySecondbean.getData().size() == 0)) {
            ToastUtils.showSingleToast("暂无数据");
        } else if (page != 1 && (classifySecondbean == null || classifySecondbean.getData() == null || classifySecondbean.getData().size() == 0)) {
            ToastUtils.showSingleToast("没有更多数据");
        }

    }

    /**
     * banner广告部分开始
     */

    private void loadExpressAd(String codeId) {
        // Clears any earlier ad, then asks for one banner as wide as the screen in pixels and 90
        // high.
        flAD.removeAllViews();
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        float expressViewWidth = screenSize.x;
        float expressViewHeight = 90;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 100)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                flAD.removeAllViews();
                flAD.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored and the container keeps its current state.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching the count of 1 asked for.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }


    /**
     * 绑定广告行为
     */
    private void bindAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
                // The container is made visible again once the ad is shown, since onError may have
                // hidden it.
                flAD.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.d("渲染成功");
                // The rendered view replaces whatever flAD held.
                flAD.removeAllViews();
                flAD.addView(view);
            }
        });
        //只有下载类广告才设置下载监听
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
     * banner广告部分结束
     */

    //广点通banner广告
    UnifiedBannerView bv;

    private UnifiedBannerView getBanner() {
        String posId = Constant.Base_Unified_Rank_PosId;
        // The existing banner is reused while the position id is unchanged.
        if (this.bv != null) {
            if (this.posId.equals(posId)) {
                return this.bv;
            }
        }
        // A banner for another position id is removed from the container and destroyed before a
        // new one is added.
        if (this.bv != null) {
            flAD.removeView(bv);
            this.bv.destroy();
        }
        this.posId = posId;
        this.bv = new UnifiedBannerView(getActivity(), Constant.Base_Unified_AppId, posId, this);
        flAD.addView(this.bv, getUnifiedBannerLayoutParams());
        return this.bv;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The height keeps a 6.4 to 1 ratio, so a 1080 px wide screen gives 168.75, rounded to 169
        // px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private void doRefreshBanner() {
        getBanner().loadAD();
    }

    private void doCloseBanner() {
        // The field is cleared so a later getBanner builds a new banner instead of reusing a
        // destroyed one.
        if (bv != null) {
            bv.destroy();
            this.bv = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // When no ad is available, the container is hidden so the header shows no empty space.
        flAD.setVisibility(View.GONE);
        LogUtils.d("广告", adError.getErrorCode() + "," + adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        // The container is shown again once an ad arrives.
        flAD.setVisibility(View.VISIBLE);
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
