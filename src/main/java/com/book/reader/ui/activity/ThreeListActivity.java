/*
 * Shows three ranking tabs for one data type. startActivity packs data_type, popular and type_name
 * into the intent, initDatas reads them back, and configViews builds three ClassifySecondFragment
 * pages that differ only in their type argument. The pages sit in a ViewPager whose adapter serves
 * the prebuilt list, and a MagicIndicator with three text titles is bound to the same pager, so
 * tapping a title and swiping stay in step. configViews reads the fields set by initDatas and the
 * views bound by ButterKnife, so it has to run after both.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;
import com.book.reader.ui.fragment.ClassifySecondFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ThreeListActivity extends BaseActivity {
    /**
     * Pages in tab order; index i is served to the pager at position i, so this list must line up
     * with mDataList.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.tv_title)
    TextView tv_title;
    Fragment fragment_class1,fragment_class2,fragment_class3;
    List<String> mDataList = new ArrayList<>();

    String data_type = "";
    String type_name = "";
    String popular = "";
    /**
     * Values handed to each page as its "type" argument: index 0 goes to the first tab and index 2
     * to the third.
     */
    String[] types = new String[]{"1", "2", "3"};

    /**
     * Extras are stored under the same keys initDatas reads; an extra that was never put reads
     * back as null.
     */
    public static void startActivity(Context context, String data_type,String popular,String type_name) {
        context.startActivity(new Intent(context, ThreeListActivity.class).putExtra("data_type", data_type).putExtra("popular", popular).putExtra("type_name", type_name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classifysecond;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        data_type = getIntent().getStringExtra("data_type");
        popular = getIntent().getStringExtra("popular");
        type_name = getIntent().getStringExtra("type_name");
    }

    @Override
    public void configViews() {
        tv_title.setText(type_name);
        int i;
        // Each pass builds one page with the shared ranking arguments and then adds the
        // tab-specific type; the switch keeps each page in its own field as well as in mFragments.
        for (i = 0; i < 3; i++) {
            ClassifySecondFragment classifySecondFragment = new ClassifySecondFragment();
            Bundle bundle = new Bundle();
            bundle.putString("todo", "booksForRankings");
            bundle.putString("data_type", data_type);
            bundle.putString("popular", popular);
            switch (i) {
                case 0:
                    bundle.putString("type", types[0]);
                    fragment_class1=classifySecondFragment;
                    fragment_class1.setArguments(bundle);
                    mFragments.add(fragment_class1);
                    break;
                case 1:
                    bundle.putString("type", types[1]);
                    fragment_class2=classifySecondFragment;
                    fragment_class2.setArguments(bundle);
                    mFragments.add(fragment_class2);
                    break;
                case 2:
                    bundle.putString("type", types[2]);
                    fragment_class3=classifySecondFragment;
                    fragment_class3.setArguments(bundle);
                    mFragments.add(fragment_class3);
                    break;
            }
        }

        // Tab titles in the same order as mFragments: weekly, monthly and overall lists.
        mDataList.add("周榜");
        mDataList.add("月榜");
        mDataList.add("总榜");
        // A limit of 3 with three pages keeps every page alive while swiping, so none is torn down
        // when it scrolls off screen.
        view_pager.setOffscreenPageLimit(3);
        // getItem hands back the prebuilt fragments rather than creating new ones, and the page
        // count follows mFragments.
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        magic_indicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between the normal and selected colors as the pager scrolls
                // toward or away from its index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ThreeListActivity.this, R.color.common_h2));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ThreeListActivity.this, R.color.light_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so a tap jumps the pager to the tab that was
                        // tapped.
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(ThreeListActivity.this, R.color.colorPrimary));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the line and title
        // colors follow swipes.
        ViewPagerHelper.bind(magic_indicator, view_pager);

    }


    /**
     * Reached through the binder's debounced listener; the only handled id closes the screen.
     */
    @OnClick({R.id.ll_back})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

        }

    }
}
