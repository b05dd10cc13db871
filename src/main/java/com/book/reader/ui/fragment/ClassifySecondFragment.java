package com.book.reader.ui.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.adapter.ClassifySecondListViewAdapter;
import com.book.reader.ui.contract.ClassifySecondContract;
import com.book.reader.ui.presenter.ClassifySecondPresenter;
import com.book.reader.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 分级查询详情
 */
public class ClassifySecondFragment extends BaseFragment implements ClassifySecondContract.View {
    @Inject
    ClassifySecondPresenter mPresenter;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ll_nobook)
    LinearLayout ll_nobook;//无数据提示
    @Bind(R.id.ll_nobook_content)
    LinearLayout ll_nobook_content;//无数据提示内容




    ClassifySecondListViewAdapter classifySecondListViewAdapter;
    /**
     * The adapter is built over this same list. Rows are appended and never cleared here, so page
     * n adds to the pages before it.
     */
    public List<ClassifySecondbean.DataBean> dataBeens = new ArrayList<>();
    boolean isloadmore = false;
    /**
     * 1-based; load-more raises it and a failed load steps it back. It becomes the last URL
     * segment and chooses between the empty-list and no-more-data messages.
     */
    int page = 1;
    Map<String, String> stringMap = new HashMap<>();
    String todo = "";
    /**
     * getData rebuilds this for rankings and classify; for "footprint" it stays empty.
     */
    String Url = "";
    String status = "";
    String type_id = "";
    String type = "";
    String data_type = "";
    String popular = "";
    String num = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classifysecond;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void attachView() {
        mPresenter.attachView(this);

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public void initDatas() {
        // Keys missing from the arguments default to empty strings, and those go into the URL as
        // they are.
        todo = getArguments().getString("todo", "");
        if ("classify".equals(todo)) {
            status = getArguments().getString("status", "");
            type_id = getArguments().getString("type_id", "");
        } else if ("footprint".equals(todo)) {
            Url = "";
        } else if ("booksForRankings".equals(todo)) {
            data_type = getArguments().getString("data_type", "");
            popular = getArguments().getString("popular", "");
            type = getArguments().getString("type", "");

        }

    }

    @Override
    public void configViews() {
        classifySecondListViewAdapter = new ClassifySecondListViewAdapter(dataBeens, getActivity(), R.layout.adapter_classifysecond_listview);
        listview.setAdapter(classifySecondListViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity2.startActivity(mContext, dataBeens.get(position).getBook_id(), "");
            }
        });

        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        refreshLayout.setBottomView(new LoadingView(getActivity()));
        refreshLayout.setBottomHeight(40);
        // Pull-to-refresh is off and only loading more at the bottom is used, and not even that
        // for "footprint".
        refreshLayout.setEnableRefresh(false);
        if ("footprint".equals(todo)) {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        }

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The refresh callback only closes the header after two seconds and requests
                // nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page is raised before the request, so getData puts the next page number in
                // the URL; showError steps it back on failure.
                page++;
                getData();
                // The footer is closed after two seconds whether or not the answer has arrived;
                // showClassifySecond also closes it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        // The no-data layout stays shown until changeNodataView sees rows in dataBeens.
        visible(ll_nobook);
        //在 ViewPager 中且当前不可见时，不显示加载框
        if (!isViewPage || (isViewPage && hasStarted)) {
            showDialog();
        }
        getData();

    }

    @OnClick({R.id.ll_nobook})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_nobook:
                // Tapping the empty-state view closes the host activity.
                getActivity().finish();
                break;
        }
    }


    @Override
    public void showError() {
        changeNodataView(null);
        // changeNodataView runs first with the raised page, so a failed page 2 shows the
        // no-more-data toast. page then returns to 1, so the next load-more asks for page 2 again.
        if (page > 1) page--;

    }


    /**
     * 是否放在 ViewPager 中
     */
    private boolean isViewPage = false;
    /**
     * 当前是否对用户可见
     */
    private boolean hasStarted = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any call marks the fragment as sitting in a pager, and hasStarted then follows the hint.
        isViewPage = true;
        if (isVisibleToUser) {
            hasStarted = true;
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("--", "--onHiddenChanged " + hidden);
        if (!hidden) {
            hasStarted = true;
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    @Override
    public void complete() {
    }

    public void getData() {
        stringMap.clear();
        if ("booksForRankings".equals(todo)) {
            // Example: data_type "1", popular "2", type "3" and page 2 give Constant.Book_Rank +
            // "sex_1/second_2/topped_3/2.txt".
            Url = Constant.Book_Rank + "sex_" + data_type + "/second_" + popular + "/topped_" + type + "/" + page + ".txt";
            //图标分类列表
        } else if ("classify".equals(todo)) {
            // Example: type_id "7", status "0" and page 1 give Constant.Book_Classify_List +
            // "type_id_7/0/1.txt".
            Url = Constant.Book_Classify_List + "type_id_" + type_id + "/" + status + "/" + page + ".txt";
        }
        mPresenter.getClassifySecond(Url, new HashMap<String, String>());
    }

    @Override
    public void showClassifySecond(ClassifySecondbean data) {

        // An empty first page shows the inner empty-state content, and changeNodataView repeats
        // this check.
        if (page == 1 && data.getData().size() == 0) {
           visible(ll_nobook_content);
        }

        if (data.getData().size() != 0) {
            dataBeens.addAll(data.getData());
        }
        refreshLayout.finishLoadmore();
        classifySecondListViewAdapter.notifyDataSetChanged();
        changeNodataView(data);
    }

    /***
     * 请求 Presenter 的時候来改变 nodataview 视图的状态
     **/

    public void changeNodataView(ClassifySecondbean data) {

        dismissDialog();
        // The outer empty view depends on all rows loaded so far, not just on this answer.
        if (dataBeens.size() == 0) {
            visible(ll_nobook);
        } else {
            gone(ll_nobook);
        }

        //第一页没有数据
        if (page == 1 && (data == null || data.getData() == null || data.getData().size() == 0)) {

            visible(ll_nobook_content);
            // Outside a pager the toast always shows; inside one it shows only while the fragment
            // is visible.
            if (!isViewPage) {
                ToastUtils.showSingleToast("暂无数据");
            } else if (isViewPage && hasStarted) {
                ToastUtils.showSingleToast("暂无数据");
            }


        } else
            if (page != 1 && (data == null || data.getData() == null || data.getData().size() == 0)) {
                ToastUtils.showSingleToast("没有更多数据");
            }
    }

}
