/*
 * Shows one book category as four swipeable tabs, each a ClassifySecondFragment listing that
 * category under a different sort. The category ID and title arrive as Intent extras through
 * startActivity, are read in initDatas and are used in configViews to build the fragments, the
 * pager adapter and the tab strip. Fragment index i in mFragments is shown under title i in
 * mDataList, and ViewPagerHelper keeps the strip and pager in step. The injected presenter is
 * attached in configViews and detached in onDestroy; its view callbacks are empty here, so the
 * fragments do their own loading.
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
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.Classifybean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.ClassifyContract;
import com.book.reader.ui.fragment.ClassifySecondFragment;
import com.book.reader.ui.presenter.ClassifyPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ClassifyFourListActivity extends BaseActivity implements ClassifyContract.View {

    @Inject
    ClassifyPresenter mPresenter;

    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * One fragment per tab, kept in fields only long enough to give each its arguments before they
     * go into mFragments.
     */
    Fragment fragment_class1;
    Fragment fragment_class2;
    Fragment fragment_class3;
    Fragment fragment_class4;

    /**
     * mFragments and mDataList are parallel lists: the pager reads the first, the tab strip the
     * second, and both must hold the same number of entries in the same order.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    List<String> mDataList = new ArrayList<>();
    /**
     * These empty defaults are overwritten in initDatas; getStringExtra returns null when an extra
     * is absent, so they do not survive a launch without extras.
     */
    String type_id="";
    String type_name="";

    /**
     * The extra keys used here must match the ones initDatas reads back.
     */
    public static void startActivity(  Context context,String type_id,String type_name) {
        context.startActivity(new Intent(context, ClassifyFourListActivity.class)
                .putExtra("type_id", type_id)
                .putExtra("type_name", type_name)
        );
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_classifysecond;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injection fills mPresenter; configViews calls attachView on it, so this must run before
        // configViews.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        // configViews passes type_id to every fragment and shows type_name as the title, so both
        // must be read before configViews runs.
        type_id=getIntent().getStringExtra("type_id");
        type_name=getIntent().getStringExtra("type_name");
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
        tv_title.setText(type_name);
        fragment_class1 = new ClassifySecondFragment();
        fragment_class2 = new ClassifySecondFragment();
        fragment_class3 = new ClassifySecondFragment();
        fragment_class4 = new ClassifySecondFragment();

        Bundle bundle = new Bundle();
        bundle.putString("todo", "classify");
        bundle.putString("type_id",  type_id);
        bundle.putString("status", "host");
        fragment_class1.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("todo", "classify");
        bundle2.putString("type_id",  type_id);
        bundle2.putString("status", "add_time");
        fragment_class2.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("todo", "classify");
        bundle3.putString("type_id",  type_id);
        bundle3.putString("status", "score");
        fragment_class3.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putString("todo", "classify");
        bundle4.putString("type_id",  type_id);
        bundle4.putString("status", "status");
        fragment_class4.setArguments(bundle4);


        mFragments.add(fragment_class1);
        mFragments.add(fragment_class2);
        mFragments.add(fragment_class3);
        mFragments.add(fragment_class4);

        mDataList.add("热门");
        mDataList.add("新书");
        mDataList.add("好评");
        mDataList.add("完结");

        // With four pages, a limit of 3 keeps every page alive once created, so switching tabs
        // never rebuilds a fragment or reloads its list.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter hands out the same prebuilt instances, so each tab keeps the
                // arguments set above.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        magic_indicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the strip instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check only guards the count; mDataList is created with the field and
                // never reassigned, so here it returns 4.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ClassifyFourListActivity.this, R.color.common_h2));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ClassifyFourListActivity.this, R.color.light_blue));
                // index is final so each title's listener keeps its own position; tapping the
                // third title (index 2) jumps the pager to the "score" page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(ClassifyFourListActivity.this, R.color.colorPrimary));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets pager swipes move the indicator line and update the
        // title colours.
        ViewPagerHelper.bind(magic_indicator, view_pager);
    }

    @OnClick({R.id.ll_back})
    public void onclick(View v) {
        // Only ll_back is bound to this method, so finishing the activity is its only action.
        switch (v.getId()) {

            case R.id.ll_back:
                finish();
                break;

        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showClassify(Classifybean data) {

    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (i > 0) {
                int clickPosition = i - 1;
            }
        }
    };

    @Override
    public void netError(int chapter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing when the presenter was never injected.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
