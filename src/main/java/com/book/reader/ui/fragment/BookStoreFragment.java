/*
 * Hosts the book store as two pages of the same BookStoreSecondFragment, told apart by a data_type
 * argument of "1" or "2", with a tab strip above the pager. configViews builds the pages, tabs and
 * indicator, then selects the page that matches the reader's saved sex choice. Swiping or tapping
 * a tab saves the choice back through SettingManager. The fragment registers with EventBus in
 * attachView and unregisters in onDestroyView; while registered, a "changeSexViewPager" string
 * event runs the same page selection again.
 */
package com.book.reader.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseFragment;
import com.book.reader.bean.BookStore;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.contract.BookStoreContract;
import com.book.reader.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书城页面
 */
public class BookStoreFragment extends BaseFragment implements BookStoreContract.View {
    /**
     * Both page fragments are created again on each configViews call, and the pager reads them
     * from mFragments by position.
     */
    Fragment fragment_bookstore1;
    Fragment fragment_bookstore2;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, where index i must line up with mFragments index i, because the navigator and
     * the pager use the same positions.
     */
    List<String> mDataList = new ArrayList<>();
    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.view_pager)
    ViewPager view_pager;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void attachView() {
        // This registration pairs with the unregister in onDestroyView, and the bus only delivers
        // a "changeSexViewPager" post to this object while it is registered.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void configViews() {
        // Clearing first keeps a repeated configViews from doubling the pages and titles.
        mFragments.clear();
        mDataList.clear();
        fragment_bookstore1 = new BookStoreSecondFragment();
        fragment_bookstore2 = new BookStoreSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_type", "1");
        fragment_bookstore1.setArguments(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("data_type", "2");
        fragment_bookstore2.setArguments(bundle2);
        mFragments.add(fragment_bookstore1);
        mFragments.add(fragment_bookstore2);

        mDataList.add("男频");
        mDataList.add("女频");
        // A limit of 2 keeps both pages alive while the other one is shown, so switching tabs does
        // not rebuild them.
        view_pager.setOffscreenPageLimit(2);
        // getChildFragmentManager makes this fragment, not the activity, the owner of the pages.
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        magic_indicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                clipPagerTitleView.setClipColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The pill is 30dp tall minus 1dp at top and bottom. If both helpers convert at a
                // density of 2, it is 60 - 2*2 = 56 px high with a 28 px radius, offset 2 px from
                // the bottom.
                float indicatorHeight = ScreenUtils.dpToPx(30);
                float indicatorWidth = UIUtil.dip2px(context, 1.0f);
                float lineHeight = indicatorHeight - (indicatorWidth * 2);
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2f);
                indicator.setYOffset(indicatorWidth);
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);

        // ViewPagerHelper relays the pager's scroll and selection to the indicator, so the pill
        // follows the swipe.
        ViewPagerHelper.bind(magic_indicator, view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 stores "male" and position 1 stores "female", the same values
                // changeSexViewPager reads back.
                if (position == 0) {
                    SettingManager.getInstance().saveUserChooseSex("male");
                } else if (position == 1) {
                    SettingManager.getInstance().saveUserChooseSex("female");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is added, so selecting page 1 here also saves "female"
        // again. A stored value other than the two leaves page 0 shown and saves nothing.
        changeSexViewPager();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * 更改性别viewpager
     */
    public void changeSexViewPager() {
        // Only the two exact strings move the pager; any other value leaves the current page.
        if ("male".equals(SettingManager.getInstance().getUserChooseSex())) {
            view_pager.setCurrentItem(0);
        } else if ("female".equals(SettingManager.getInstance().getUserChooseSex())) {
            view_pager.setCurrentItem(1);
        }
    }

    @Override
    public void showCityStore(BookStore bookStore) {

    }

    @OnClick({R.id.ll_searh, R.id.ll_user})
    public void onclick(View view) {
        // The search row starts SearchActivity2. The user row only posts a String on the bus and
        // changes nothing here directly.
        switch (view.getId()) {
            case R.id.ll_searh://搜索
                SearchActivity2.startActivity(getActivity());
                break;
            case R.id.ll_user:
                // This fragment also receives its own String post. onChangeSexViewPager ignores it
                // because it only acts on "changeSexViewPager".
                EventBus.getDefault().post("main_open_drawerlayout");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSexViewPager(String behavior) {
        if ("changeSexViewPager".equals(behavior)) {
            changeSexViewPager();
        }
    }

}
