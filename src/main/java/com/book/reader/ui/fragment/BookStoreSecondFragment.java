/*
 * Shows a book-store page for one audience type. It requests a recommendation feed whose path is
 * built from data_type, then fills a rotating image banner, two grids and three lists from the
 * reply. The presenter calls back with showCityStore on success or showError on failure, and
 * pull-to-refresh re-sends the same request. The five adapters are built once in configViews over
 * lists that showCityStore clears and refills, so configViews must run before the first reply
 * arrives. Ads come from three paths: top and center banners chosen per data_type in setAd, plus a
 * full-width banner and a native feed ad refreshed after each reply by refresAD.
 */
package com.book.reader.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookStore;
import com.book.reader.bean.BookStoreGridbean;
import com.book.reader.bean.BookStoreListbean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.ClassifyActivity;
import com.book.reader.ui.activity.ThreeListActivity;
import com.book.reader.ui.activity.WebActivity;
import com.book.reader.ui.adapter.BookStoreGridviewAdapter;
import com.book.reader.ui.adapter.BookStoreListViewAdapter;
import com.book.reader.ui.adapter.BookStoreListViewBottomAdapter;
import com.book.reader.ui.contract.BookStoreContract;
import com.book.reader.ui.presenter.BookStorePresenter;
import com.book.reader.utils.ADUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.NetworkUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the presenter's view, as the listener for native feed ads requested through ADUtils,
 * and as a banner listener whose own callbacks only log.
 */
public class BookStoreSecondFragment extends BaseFragment implements BookStoreContract.View, ADUtils.NativeExpressADListener, UnifiedBannerADListener {

    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Filled by the inject call in setupActivityComponent and null before it.
     */
    @Inject
    BookStorePresenter bookStorePresenter;
    @Bind(R.id.banner)
    Banner banner;

    @Bind(R.id.adBannerContainer)
    FrameLayout adBannerContainer;
    @Bind(R.id.ll_adContainer)
    LinearLayout ll_adContainer;
    @Bind(R.id.frame_adContainer)
    FrameLayout frame_adContainer;

    @Override
    public int getLayoutResId() {
        // This layout must contain every id the binder looks up, or binding throws.
        return R.layout.fragment_bookstore_second;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds a component on the shared AppComponent and injects this fragment; attachView
        // dereferences bookStorePresenter, so this has to run first.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void attachView() {
        // Registers this fragment as the presenter's view, so replies reach showCityStore or
        // showError.
        bookStorePresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page key is the class simple name, the same one onPause uses, so each start pairs
        // with an end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops the presenter from calling back into a fragment without views;
        // afterwards the last native feed ad view is destroyed.
        bookStorePresenter.detachView();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        Log.i("--", "--onDestroyView");
    }

    @Override
    public void initDatas() {
        // Requires arguments that carry data_type; if getArguments() returned null this line would
        // throw.
        data_type = getArguments().getString("data_type");
        // For data_type "1" this gives Book_City + "sex_1/sex_1.txt". The url is kept in a field
        // so that pull-to-refresh re-requests the same feed.
        url = Constant.Book_City + "sex_" + data_type + "/sex_" + data_type + ".txt";
        // Sends an empty parameter map; the reply comes back through showCityStore.
        bookStorePresenter.getCityStore(url, new HashMap<String, String>(), data_type);
    }

    @Override
    public void configViews() {
        // setAd reads data_type, so it picks the right ad ids only if initDatas has already stored
        // it. With the empty default, neither branch matches and posIdTop and posIdCenter stay
        // null.
        setAd();
        int gapWidth = 12;
        // Each column takes 68/275 of the screen width in integer math; a 1080 px screen gives
        // 1080 * 68 / 275 = 267.
        int columnWidth = ScreenUtils.getScreenWidth() * 68 / 275;
        // The width left after two 12 dp side gaps and three columns is split into the two inner
        // spaces. For example, at 1080 px with 12 dp being 36 px, the result is (1080 - 72 - 801)
        // / 2 = 103.
        int spaceWidth = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(gapWidth) * 2 - columnWidth * 3) / 2);
        //--- set gridview
        gridview_store1.setHorizontalSpacing(spaceWidth);
        // Each adapter wraps a field list; showCityStore clears and refills that same list and
        // then notifies the adapter, and the lists are never reassigned.
        bookStoreGridviewAdapter = new BookStoreGridviewAdapter(editRecommendbeenss, getActivity(), R.layout.adapter_bookstore_gridview);
        gridview_store1.setAdapter(bookStoreGridviewAdapter);
        //--- set listview
        bookStoreListViewAdapter = new BookStoreListViewAdapter(popularRecommendListbeans, getActivity(), R.layout.adapter_bookstore_listview);
        list_store.setAdapter(bookStoreListViewAdapter);
        //--- set gridview
        gridview_store3.setHorizontalSpacing(spaceWidth);
        bookStoreGridviewAdapter3 = new BookStoreGridviewAdapter(endRecommendbeenss, getActivity(), R.layout.adapter_bookstore_gridview);
        gridview_store3.setAdapter(bookStoreGridviewAdapter3);
        //--- set listview
        bookStoreListViewAdapter2 = new BookStoreListViewAdapter(serialRecommendListbeans, getActivity(), R.layout.adapter_bookstore_listview);
        list_store2.setAdapter(bookStoreListViewAdapter2);
        //--- set listview
        bookStoreListViewBottomAdapter = new BookStoreListViewBottomAdapter(hotRecommendListbeans, getActivity(), R.layout.adapter_bookstore_listviewbottom);
        list_store3.setAdapter(bookStoreListViewBottomAdapter);

        // One listener serves all five adapter views and picks the backing list from the parent's
        // id.
        gridview_store1.setOnItemClickListener(onItemClickListener);
        gridview_store3.setOnItemClickListener(onItemClickListener);
        list_store.setOnItemClickListener(onItemClickListener);
        list_store2.setOnItemClickListener(onItemClickListener);
        list_store3.setOnItemClickListener(onItemClickListener);
        //--- refreshLayout setting
        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        refreshLayout.setBottomView(new LoadingView(getActivity()));
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled; if onLoadMore is ever triggered, it just closes the
        // footer after two seconds.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Re-sends the initial request. The spinner is closed 500 ms after showCityStore
                // fills the lists, or at once by showError.
                bookStorePresenter.getCityStore(url, new HashMap<String, String>(), data_type);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The callback's parameter shadows the field here, so this works even
                        // after unbind has nulled the field.
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });

    }

    /**
     * The starting values are the type-1 ids, so any data_type other than "2" falls back to them,
     * while the posId fields are set only for "1" or "2".
     */
    private void setAd() {
        //banner 是否使用巨量来加载广告   0巨量 1优量汇
        int Banner_id_top = Constant.Base_Store_AD_Id_Banner_Top_1;
        String codeId_Banner_top = Constant.Base_TTAD_Store_codeId_Banner_top_1;
        int Banner_id_Center = Constant.Base_Store_AD_Id_Banner_Center_1;
        String codeId_Banner_Center = Constant.Base_TTAD_Store_codeId_Banner_Center_1;
        if (data_type.equals("1")) {//男生
            Banner_id_top = Constant.Base_Store_AD_Id_Banner_Top_1;
            codeId_Banner_top = Constant.Base_TTAD_Store_codeId_Banner_top_1;
            posIdTop = Constant.Base_Unified_Store_PosId_Banner_top_1;
            Banner_id_Center = Constant.Base_Store_AD_Id_Banner_Center_1;
            codeId_Banner_Center = Constant.Base_TTAD_Store_codeId_Banner_Center_1;
            posIdCenter = Constant.Base_Unified_Store_PosId_Banner_Center_1;
        } else if (data_type.equals("2")) {//女生
            Banner_id_top = Constant.Base_Store_AD_Id_Banner_Top_2;
            codeId_Banner_top = Constant.Base_TTAD_Store_codeId_Banner_top_2;
            posIdTop = Constant.Base_Unified_Store_PosId_Banner_top_2;
            Banner_id_Center = Constant.Base_Store_AD_Id_Banner_Center_2;
            codeId_Banner_Center = Constant.Base_TTAD_Store_codeId_Banner_Center_2;
            posIdCenter = Constant.Base_Unified_Store_PosId_Banner_Center_2;
        }
        //step2:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        //step3:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        // The top and center slots are set up independently, and each slot's id value decides how
        // it is filled. mTTAdNative is created just above because loadExpressAd uses it.
        setBannerAd(Banner_id_top, flADTop, bv_Top, codeId_Banner_top, posIdTop);
        setBannerAd(Banner_id_Center, flADCenter, bv_Center, codeId_Banner_Center, posIdCenter);
    }

    /**
     * An adId of 0 loads through loadExpressAd, 1 builds a UnifiedBannerView in the container and
     * loads it, and any other value hides the container. The container is made visible before
     * loading, and the load callbacks hide it again on failure.
     */
    private void setBannerAd(int adId, FrameLayout container, UnifiedBannerView bannerView, String codeId, String posId) {
        if (adId == 0) {//穿山甲
            container.setVisibility(View.VISIBLE);
            loadExpressAd(codeId, container);
        } else if (adId == 1) {//优量汇
            container.setVisibility(View.VISIBLE);
            bannerView = getBanner(bannerView, container, posId);
            bannerView.loadAD();
        } else {
            container.setVisibility(View.GONE);
        }
    }


    @Override
    public void showError() {
        // The null check covers a failure reply that arrives after the binder has cleared the
        // field.
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void complete() {

    }

    /**
     * Each list is paired with the adapter declared after it; configViews fixes those pairings.
     */
    List<BookStoreGridbean> editRecommendbeenss = new ArrayList<>();//编辑推荐
    BookStoreGridviewAdapter bookStoreGridviewAdapter;
    List<BookStoreListbean> popularRecommendListbeans = new ArrayList<>();//人气推荐
    BookStoreListViewAdapter bookStoreListViewAdapter;
    List<BookStoreGridbean> endRecommendbeenss = new ArrayList<>();//完结推荐
    BookStoreGridviewAdapter bookStoreGridviewAdapter3;
    List<BookStoreListbean> serialRecommendListbeans = new ArrayList<>();//连载推荐
    BookStoreListViewAdapter bookStoreListViewAdapter2;
    List<BookStoreListbean> hotRecommendListbeans = new ArrayList<>();//热书推荐
    BookStoreListViewBottomAdapter bookStoreListViewBottomAdapter;

    @Bind(R.id.gridview_store1)
    GridView gridview_store1;
    @Bind(R.id.list_store)
    ListView list_store;
    @Bind(R.id.gridview_store3)
    GridView gridview_store3;
    @Bind(R.id.list_store2)
    ListView list_store2;
    @Bind(R.id.list_store3)
    ListView list_store3;

    @Bind(R.id.ll_zhubiantj)
    LinearLayout ll_zhubiantj;
    @Bind(R.id.ll_renqitj)
    LinearLayout ll_renqitj;
    @Bind(R.id.ll_wanjietj)
    LinearLayout ll_wanjietj;
    @Bind(R.id.ll_lianzaitj)
    LinearLayout ll_lianzaitj;
    @Bind(R.id.ll_shoucangtj)
    LinearLayout ll_shoucangtj;

    String data_type = "";//性别类型 1男生 2女生
    /**
     * Set in initDatas and reused unchanged by pull-to-refresh.
     */
    String url = "";
    /**
     * Holds the full-width banner that refresAD swaps out on each reply.
     */
    BannerView bv;
    UnifiedBannerView bv_Top;
    UnifiedBannerView bv_Center;


    /**
     * Rebuilds the page from one reply and needs the adapters from configViews. The image banner
     * shows only when code is 1 and the adver list is non-empty. Each section is cleared, refilled
     * if its list is non-null, and its adapter notified. A section header turns visible once its
     * list yields an item, and nothing here hides it again, so an empty section keeps its earlier
     * header state.
     */
    @Override
    public void showCityStore(final BookStore bookStore) {
        Log.i("--", "--showCityStore ");
        //---轮播banner
        if (bookStore.getCode() == 1 && bookStore.getData().getAdvers() != null && bookStore.getData().getAdvers().size() > 0) {
            banner.setVisibility(View.VISIBLE);
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < bookStore.getData().getAdvers().size(); i++) {
                // Only image paths are collected, in the same order as advers, so a click position
                // maps back to the same entry.
                urls.add(bookStore.getData().getAdvers().get(i).getAdver_img());
            }
            banner.setImages(urls)
                    .setImageLoader(new GlideImageLoader())
                    .start();
        } else {
            banner.setVisibility(View.GONE);
        }
        // The banner gets focus whether or not it is shown.
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
        // The listener captures this reply's bookStore, so each click indexes into the advers of
        // the reply that last set it.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!NetworkUtils.isAvailable(getActivity())) {
                    ToastUtils.showSingleToast("网络错误，请检查网络设置");
                    return;
                }
                // Type "1" passes the value to WebActivity; "2" and "3" both open the value as a
                // book id with an empty second argument; other types do nothing.
                if ("1".equals(bookStore.getData().getAdvers().get(position).getAdver_type())) {
                    WebActivity.startActivity(getActivity(), bookStore.getData().getAdvers().get(position).getAdver_value());
                } else if ("2".equals(bookStore.getData().getAdvers().get(position).getAdver_type())) {
                    BookDetailActivity2.startActivity(getActivity(), bookStore.getData().getAdvers().get(position).getAdver_value(), "");
                } else if ("3".equals(bookStore.getData().getAdvers().get(position).getAdver_type())) {
                    BookDetailActivity2.startActivity(getActivity(), bookStore.getData().getAdvers().get(position).getAdver_value(), "");
                }
            }
        });
        //--- 编辑推荐
        editRecommendbeenss.clear();
        // The clear above runs even when the list is null, so items from the previous reply are
        // removed either way.
        if (bookStore.getData().getEditor_recommends() != null) {
            for (int i = 0; i < bookStore.getData().getEditor_recommends().size(); i++) {
                BookStoreGridbean bean = new BookStoreGridbean();
                bean.setBook_id(bookStore.getData().getEditor_recommends().get(i).getBook_id());
                bean.setBook_img(bookStore.getData().getEditor_recommends().get(i).getBook_img());
                bean.setBook_title(bookStore.getData().getEditor_recommends().get(i).getBook_title());
                bean.setBook_author(bookStore.getData().getEditor_recommends().get(i).getBook_author());
                editRecommendbeenss.add(bean);
                ll_zhubiantj.setVisibility(View.VISIBLE);
            }
        }
        bookStoreGridviewAdapter.notifyDataSetChanged();
        //--- 人气推荐
        popularRecommendListbeans.clear();
        if (bookStore.getData().getPopular_recommends() != null) {
            for (int i = 0; i < bookStore.getData().getPopular_recommends().size(); i++) {
                BookStoreListbean bean = new BookStoreListbean();
                bean.setBook_id(bookStore.getData().getPopular_recommends().get(i).getBook_id());
                bean.setBook_img(bookStore.getData().getPopular_recommends().get(i).getBook_img());
                bean.setBook_title(bookStore.getData().getPopular_recommends().get(i).getBook_title());
                bean.setBook_author(bookStore.getData().getPopular_recommends().get(i).getBook_author());
                bean.setBook_desc(bookStore.getData().getPopular_recommends().get(i).getBook_desc());
                bean.setBook_score(bookStore.getData().getPopular_recommends().get(i).getBook_score());
                bean.setBook_type(bookStore.getData().getPopular_recommends().get(i).getBook_type());
                popularRecommendListbeans.add(bean);
                ll_renqitj.setVisibility(View.VISIBLE);
            }
        }
        bookStoreListViewAdapter.notifyDataSetChanged();
        //--- 完结推荐
        endRecommendbeenss.clear();
        if (bookStore.getData().getEnd_recommends() != null) {
            for (int i = 0; i < bookStore.getData().getEnd_recommends().size(); i++) {
                BookStoreGridbean bean = new BookStoreGridbean();
                bean.setBook_id(bookStore.getData().getEnd_recommends().get(i).getBook_id());
                bean.setBook_img(bookStore.getData().getEnd_recommends().get(i).getBook_img());
                bean.setBook_title(bookStore.getData().getEnd_recommends().get(i).getBook_title());
                bean.setBook_author(bookStore.getData().getEnd_recommends().get(i).getBook_author());
                endRecommendbeenss.add(bean);
                ll_wanjietj.setVisibility(View.VISIBLE);
            }
        }
        bookStoreGridviewAdapter3.notifyDataSetChanged();
        //--- 连载推荐
        serialRecommendListbeans.clear();
        if (bookStore.getData().getSerialize_recommends() != null) {
            for (int i = 0; i < bookStore.getData().getSerialize_recommends().size(); i++) {
                BookStoreListbean bean = new BookStoreListbean();
                bean.setBook_id(bookStore.getData().getSerialize_recommends().get(i).getBook_id());
                bean.setBook_img(bookStore.getData().getSerialize_recommends().get(i).getBook_img());
                bean.setBook_title(bookStore.getData().getSerialize_recommends().get(i).getBook_title());
                bean.setBook_author(bookStore.getData().getSerialize_recommends().get(i).getBook_author());
                bean.setBook_desc(bookStore.getData().getSerialize_recommends().get(i).getBook_desc());
                bean.setBook_score(bookStore.getData().getSerialize_recommends().get(i).getBook_score());
                bean.setUserBook_num(bookStore.getData().getSerialize_recommends().get(i).getUserBook_num());
                bean.setBook_type(bookStore.getData().getSerialize_recommends().get(i).getBook_type());
                serialRecommendListbeans.add(bean);
                ll_lianzaitj.setVisibility(View.VISIBLE);
            }
        }
        bookStoreListViewAdapter2.notifyDataSetChanged();
        //--- 热书推荐
        hotRecommendListbeans.clear();
        if (bookStore.getData().getHouse_recommends() != null) {
            for (int i = 0; i < bookStore.getData().getHouse_recommends().size(); i++) {
                BookStoreListbean bean = new BookStoreListbean();
                bean.setBook_id(bookStore.getData().getHouse_recommends().get(i).getBook_id());
                // Hot-list beans carry only the id, title, author and user count, with no image,
                // description or score.
                bean.setBook_title(bookStore.getData().getHouse_recommends().get(i).getBook_title());
                bean.setBook_author(bookStore.getData().getHouse_recommends().get(i).getBook_author());
                bean.setUserBook_num(bookStore.getData().getHouse_recommends().get(i).getUserBook_num());
                hotRecommendListbeans.add(bean);
                ll_shoucangtj.setVisibility(View.VISIBLE);
            }
        }
        bookStoreListViewBottomAdapter.notifyDataSetChanged();

        // The spinner closes 500 ms after the data is set, and the null check covers an unbind
        // during that delay.
        ll_shoucangtj.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        }, 500);
        // Ads are refreshed on every successful reply, including each pull-to-refresh.
        refresAD();
    }

    /**
     * The native feed ad view currently in frame_adContainer; it is replaced on each load and
     * destroyed in onDestroyView.
     */
    private NativeExpressADView nativeExpressADView;

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Returns when the binder has already cleared the views and a late ad callback arrives.
        if (ll_adContainer == null) return;
        // The previous ad is destroyed before it is replaced, so only one native view is alive at
        // a time.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (ll_adContainer.getVisibility() != View.VISIBLE) {
            ll_adContainer.setVisibility(View.VISIBLE);
        }
        if (frame_adContainer.getChildCount() > 0) {
            frame_adContainer.removeAllViews();
        }
        // Only the first ad in the list is shown.
        nativeExpressADView = list.get(0);
        frame_adContainer.addView(nativeExpressADView);
        nativeExpressADView.render();

    }

    public void refresAD() {
        //---刷新大图
        if (ADUtils.isAdShow(Constant.BookStoreBannerState)) {
            adBannerContainer.removeView(bv);
            bv = ADUtils.getBanner(getActivity(), bv);
            adBannerContainer.addView(bv);
            bv.loadAD();
        }
        //---刷新信息流
        if (ADUtils.isAdShow(Constant.BookStoreNativeState)) {
            // Results come back to onADLoaded or onNoAD on this fragment.
            ADUtils.getNativeExpressAD(getActivity(), new ADSize(-1, -2), this, Constant.GDTNativeExPressIdz, 1);
        }
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    /**
     * Checks the network first, then each id opens a screen with data_type, a list code and a
     * title. ll_item3 and ll_more2 pass identical arguments.
     */
    @OnClick({R.id.ll_item0, R.id.ll_item1, R.id.ll_item2, R.id.ll_item3,
            R.id.ll_more1, R.id.ll_more2, R.id.ll_more3})
    public void onclick(View view) {
        if (!NetworkUtils.isAvailable(getActivity())) {
            ToastUtils.showSingleToast("网络错误，请检查网络设置");
            return;
        }
        switch (view.getId()) {
            case R.id.ll_item0://分类
                ClassifyActivity.startActivity(getActivity(), data_type);
                break;
            case R.id.ll_item1:
                ThreeListActivity.startActivity(getActivity(), data_type, "3", "收藏榜");
                break;
            case R.id.ll_item2:
                ThreeListActivity.startActivity(getActivity(), data_type, "6", "评分榜");
                break;
            case R.id.ll_item3:
                ThreeListActivity.startActivity(getActivity(), data_type, "2", "完结榜");
                break;
            case R.id.ll_more1://人气推荐
                ThreeListActivity.startActivity(getActivity(), data_type, "1", "人气榜");
                break;
            case R.id.ll_more2://完结推荐
                ThreeListActivity.startActivity(getActivity(), data_type, "2", "完结榜");
                break;
            case R.id.ll_more3://连载推荐
                ThreeListActivity.startActivity(getActivity(), data_type, "7", "连载榜");
                break;
        }
    }

    //---------------------------------- Gotoactivity
    public void gotoActivity(String bookId) {
        // Opens the detail screen with the id under the extra key "bookId"; the banner click path
        // uses BookDetailActivity2.startActivity instead.
        Intent intent = new Intent(getActivity(), BookDetailActivity2.class);
        intent.putExtra("bookId", bookId);
        startActivity(intent);
    }

    /**
     * position indexes the list behind the clicked parent, which is the list that parent's adapter
     * was built on in configViews; a parent id not in the switch does nothing.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("--", "--adapterView.getId() " + parent.getId());
            Log.i("--", "--view.getId() " + view.getId());
            if (!NetworkUtils.isAvailable(getActivity())) {
                ToastUtils.showSingleToast("网络错误，请检查网络设置");
                return;
            }
            switch (parent.getId()) {
                case R.id.gridview_store1:
                    gotoActivity(editRecommendbeenss.get(position).getBook_id());
                    break;
                case R.id.list_store:
                    gotoActivity(popularRecommendListbeans.get(position).getBook_id());
                    break;
                case R.id.gridview_store3:
                    gotoActivity(endRecommendbeenss.get(position).getBook_id());
                    break;
                case R.id.list_store2:
                    gotoActivity(serialRecommendListbeans.get(position).getBook_id());
                    break;
                case R.id.list_store3:
                    gotoActivity(hotRecommendListbeans.get(position).getBook_id());
                    break;
            }
        }
    };

    /**
     * Image loader for the rotating banner. path is joined to a fixed host by string
     * concatenation, so it has to be a relative path, and a null path becomes the text "null".
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY stretches each image to the banner bounds regardless of aspect ratio, and
            // SOURCE caching keeps the downloaded original on disk.
            Glide.with(context).load("https://www.reader.example" + path).placeholder(R.drawable.placeholder_bg).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.img_error).into(imageView);
        }

    }

    //-------------------------穿山甲 -------------------------------------------
    private long startTime = 0;
    /**
     * Set by the first download-progress callback and never reset here, so that log appears once
     * per fragment instance across all express ads.
     */
    private boolean mHasShowDownloadActive = false;
    TTAdNative mTTAdNative;//广告加载类
    /**
     * Shared by both express slots, it holds whichever ad loaded last; startTime is also
     * overwritten per load, so logged render times refer to the latest load.
     */
    TTNativeExpressAd mTTAd;
    //-------------------- banner---------------------------------------
    String posIdTop;
    String posIdCenter;
    @Bind(R.id.fl_store_ad_top)
    FrameLayout flADTop;
    @Bind(R.id.fl_store_ad_center)
    FrameLayout flADCenter;

    /**
     * 加载banner广告
     *
     * @param codeId     广告位id
     * @param flowLayout 父容器
     */
    private void loadExpressAd(String codeId, final FrameLayout flowLayout) {
        // Clears the container, then asks for one banner express ad that is as wide as the screen
        // and 90 high, with 640 by 100 as the accepted image size. On error the container is
        // hidden; on success the first ad gets its listeners and is rendered, and the view is
        // added later in onRenderSuccess.
        flowLayout.removeAllViews();

        //动态计算控件宽高
        final Point point = new Point();
        // getSize fills point with the display size in pixels, and point.x becomes the accepted
        // express width.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(point.x, 90)
                .setImageAcceptedSize(640, 100)
                .build();
        //step5:请求banner广告，加载到广告后绑定监听并渲染
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                flowLayout.removeAllViews();
                flowLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty success leaves the container visible but empty, as setBannerAd and the
                // clear above left it.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, flowLayout);
                startTime = System.currentTimeMillis();
                // Listeners are bound before render, so the render result reaches onRenderSuccess
                // or onRenderFail.
                mTTAd.render();
            }
        });
    }

    /**
     * 加载的广告bean
     *
     * @param ad 穿山甲广告信息
     */
    private void bindAdListener(TTNativeExpressAd ad, final FrameLayout flowLayout) {
        // Showing makes the container visible, and a successful render replaces its children with
        // the rendered view; a failed render only logs the milliseconds since startTime.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
                flowLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.d("渲染成功");
                flowLayout.removeAllViews();
                flowLayout.addView(view);
            }
        });
        //只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }

        // Each download callback only logs.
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

    //-------------------------- 优量汇  ---------------------------

    private UnifiedBannerView getBanner(UnifiedBannerView bv, final FrameLayout flowLayout, String posId) {
        // Replaces any earlier banner by detaching it from this container and destroying it before
        // building the new one. The caller receives the new banner already added and must call
        // loadAD itself.
        if (bv != null) {
            flowLayout.removeView(bv);
            bv.destroy();
        }
        //1.初始化UnifiedBannerView，此处需要传入Activity对象
        //2.将UnifiedBannerView的实例添加到广告容器container中
        UnifiedBannerView banner = new UnifiedBannerView(getActivity(), Constant.Base_Unified_AppId, posId, new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("广告", adError.getErrorCode() + "," + adError.getErrorMsg());
                // No ad hides the slot, and onADReceive shows it again, so visibility follows the
                // latest result.
                flowLayout.setVisibility(View.GONE);
            }

            @Override
            public void onADReceive() {
                flowLayout.setVisibility(View.VISIBLE);
                LogUtils.d("广告", "onADReceive");
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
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
        flowLayout.addView(banner, getUnifiedBannerLayoutParams());
        return banner;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width at a 6.4:1 ratio; at 1080 px wide, the height is round(1080 / 6.4f) =
        // round(168.75) = 169 px.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    private void doRefreshBanner(UnifiedBannerView banner, FrameLayout flowLayout, String posId) {
        // Destroys the passed banner, builds a fresh one in the container and starts its load; the
        // new instance is not returned.
        getBanner(banner, flowLayout, posId).loadAD();
    }

    private void doCloseBanner(UnifiedBannerView bv) {
        // Destroys the banner if it is non-null, but does not remove it from its container.
        if (bv != null) {
            bv.destroy();
        }
    }

    @Override
    public void onADReceive() {
        // These fragment-level banner callbacks only log; banners built in getBanner get their own
        // anonymous listener, which handles visibility.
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
