/*
 * Runs a book search screen that shows hot-search tags, a persisted list of past queries and paged
 * search results, sending requests through the injected presenter and receiving answers through
 * the SearchContract2.View callbacks. configViews uses mPresenter, so injection via
 * setupActivityComponent has to happen first; it attaches the view, restores history from shared
 * preferences as a JSON string list, builds the tag and result adapters, and searches at once when
 * launched with an extraWord. toSearch starts a query at page 1 and records it in history, while
 * load-more increments page and asks for the next page. showSeachResult then replaces or appends
 * results depending on page, so page and dataBeens are the state linking these steps.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.HotSearch;
import com.book.reader.bean.SearchResust;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.adapter.SearcHistoryListAdapter;
import com.book.reader.ui.adapter.SearchResultListViewAdapter;
import com.book.reader.ui.contract.SearchContract2;
import com.book.reader.ui.presenter.SearchPresenter2;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.IMEUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.view.flowlayout.FlowLayout;
import com.book.reader.view.flowlayout.MyTagFlowLayout;
import com.book.reader.view.flowlayout.TagAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SearchActivity2 extends BaseActivity implements SearchContract2.View {

    @Bind(R.id.listview_history)
    ListView listview_history;
    @Inject
    SearchPresenter2 mPresenter;
    @Bind(R.id.id_flowlayout)
    MyTagFlowLayout id_flowlayout;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.img_search_clear)
    ImageView img_search_clear;
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.img_refresh)
    ImageView img_refresh;
    @Bind(R.id.ll_no_search_history)
    LinearLayout ll_no_search_history;
    @Bind(R.id.rl_search_content)
    RelativeLayout rl_search_content;
    @Bind(R.id.tv_searchresult_name)
    TextView tv_searchresult_name;
    @Bind(R.id.tv_searchresult_number)
    TextView tv_searchresult_number;
    /**
     * Counterparts of the bound name and number views inside the result list's header view, filled
     * in configViews; showSeachResult writes the same text to both pairs.
     */
    TextView tv_searchresult_name2;
    TextView tv_searchresult_number2;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.listview)
    ListView listview;
    SearcHistoryListAdapter searcHistoryListAdapter;
    /**
     * Newest queries first; this same list instance backs the history adapter and is saved under
     * "search_historys" after every change.
     */
    List<String> searchHistorys = new ArrayList<>();
    /**
     * Accumulates results across pages; list position p maps to index p - 1 because of the header
     * view.
     */
    List<SearchResust.DataBean.ListBean> dataBeens = new ArrayList<>();
    SearchResultListViewAdapter searchResultListViewAdapter;
    /**
     * Rotates a full turn about the view's own centre (0.5, 0.5 relative to self); the duration is
     * set when the refresh area is clicked.
     */
    Animation animation = new RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Overwritten in initDatas by getStringExtra, which yields null when the extra is absent;
     * TextUtils.isEmpty treats null and empty alike.
     */
    String extraWord = "";

    TagAdapter tagAdapter;
    LayoutInflater mInflater;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity2.class));
    }

    /**
     * Passing a name makes configViews fill the search box with it and search immediately.
     */
    public static void startActivity(Context context, String name) {
        context.startActivity(new Intent(context, SearchActivity2.class).putExtra("extraWord", name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search2;
    }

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

    @Override
    public void initDatas() {
        // Hot searches are requested with no query parameters; the answer arrives through
        // showHotSearch.
        mPresenter.getHotSearch(Constant.Hot_Search, new HashMap<String, String>());
        extraWord = getIntent().getStringExtra("extraWord");
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
        et_name.addTextChangedListener(textWatcher);
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });
        searcHistoryListAdapter = new SearcHistoryListAdapter(this, searchHistorys);
        listview_history.setAdapter(searcHistoryListAdapter);
        listview_history.setOnItemClickListener(historyClickListener);

        String searchhistory = SharedPreferencesUtil.getInstance().getString("search_historys", "[]");
        // With nothing stored, the "[]" default parses to an empty list, so the empty-history view
        // shows.
        searchHistorys.addAll(GsonUtils.GsonToList(searchhistory, String.class));
        checkNoSearchHistory();
        mInflater = LayoutInflater.from(this);
        //最大三行
        id_flowlayout.setMaxLines(3);
        // The adapter wraps the hotSearchs list itself, which is why showHotSearch refills that
        // list in place instead of replacing it.
        tagAdapter = new TagAdapter<String>(hotSearchs) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with attachToRoot false so the flow layout adds and positions the tag
                // itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.adapter_flowlayout,
                        id_flowlayout, false);
                tv.setText(s);
                return tv;
            }

        };
        id_flowlayout.setAdapter(tagAdapter);
        id_flowlayout.setOnTagClickListener(onTagClickListener);
        refreshLayout.setHeaderView(new SinaRefreshView(this));
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setBottomHeight(40);
        // Pull-to-refresh is off; only load-more at the bottom is active, triggered automatically
        // on reaching the end.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // page is advanced before the request, and the key is read from et_name as it is
                // now, not from the last submitted query.
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("key", et_name.getText().toString());
                map.put("page", page + "");
                mPresenter.search(Constant.Novel_Search, map);

            }
        });
        // Inflated without a parent; its name and number views are distinct from the bound ones of
        // the same ids in the activity layout.
        View view = mInflater.inflate(R.layout.search_result_top_view, null, false);
        tv_searchresult_name2 = (TextView) view.findViewById(R.id.tv_searchresult_name);
        tv_searchresult_number2 = (TextView) view.findViewById(R.id.tv_searchresult_number);
        searchResultListViewAdapter = new SearchResultListViewAdapter(dataBeens, this, R.layout.adapter_classifysecond_listview);
        // The header is added before setAdapter, which older ListView versions require.
        listview.addHeaderView(view);
        listview.setAdapter(searchResultListViewAdapter);
        listview.setOnItemClickListener(onItemClickListener);
        if (!TextUtils.isEmpty(extraWord)) {
            et_name.setText(extraWord);
            et_name.setSelection(extraWord.length());
            // Hides the keyboard again after 100 ms, in addition to the immediate hide at the end
            // of toSearch.
            et_name.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IMEUtils.hideSoftInput(SearchActivity2.this);
                }
            }, 100);
            toSearch();
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The back label doubles as state: onclick searches when it shows the search text and
            // closes the screen otherwise.
            if (editable.toString().length() > 0) {
                img_search_clear.setVisibility(View.VISIBLE);
                tv_back.setText("搜索");
            } else {
                img_search_clear.setVisibility(View.GONE);
                tv_back.setText("取消");

            }
        }
    };

    //热门搜索点击事件
    MyTagFlowLayout.OnTagClickListener onTagClickListener = new MyTagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
            // position indexes hotSearch.getData() directly. This relies on hotSearchs being built in
            // the same order. Tags exist only after showHotSearch, so hotSearch is set by then.
            BookDetailActivity2.startActivity(SearchActivity2.this, hotSearch.getData().get(position).getBook_id(), "");
            return false;
        }
    };

    AdapterView.OnItemClickListener historyClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Cursor goes to the end of the restored text; toSearch then finds the query already
            // present, so history order is unchanged.
            et_name.setText(searchHistorys.get(position));
            et_name.setSelection(searchHistorys.get(position).length());
            toSearch();
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Position 0 is the header view. Other positions map to dataBeens.get(position - 1), for
            // example position 3 gives dataBeens.get(2).
            if (position > 0) {
                BookDetailActivity2.startActivity(mContext, dataBeens.get(position - 1).getBook_id(), "");
            }
        }
    };
    HotSearch hotSearch;
    List<String> hotSearchs = new ArrayList<>();

    @Override
    public void showHotSearch(HotSearch data) {
        // The whole response is kept so a tag click can map its position back to a book id.
        this.hotSearch = data;
        hotSearchs.clear();
        for (int i = 0; i < data.getData().size(); i++) {
            hotSearchs.add(data.getData().get(i).getBook_title());
        }
        tagAdapter.notifyDataChanged();
    }

    /**
     * 1 for a fresh query (reset in toSearch), then 2, 3 and so on as load-more fires.
     */
    int page = 1;

    @Override
    public void showSeachResult(SearchResust data) {
        // Every response ends the progress dialog and the load-more spinner, whichever request
        // started it.
        dismissDialog();
        refreshLayout.finishLoadmore();
        // Page 1 with results clears old results and sets both headers to the query and count;
        // page 1 with none sets the same labels but hides the result list. For example, a first
        // search with 20 hits clears, then appends 20; a later page 2 with 0 hits shows the
        // all-loaded toast and appends nothing.
        if (page == 1 && data.getData().getList().size() > 0) {
            dataBeens.clear();
            tv_searchresult_name.setText(et_name.getText().toString());
            tv_searchresult_name2.setText(et_name.getText().toString());
            tv_searchresult_number.setText(data.getData().getCount());
            tv_searchresult_number2.setText(data.getData().getCount());
            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }else if (page == 1 && data.getData().getList().size() == 0){
            tv_searchresult_name.setText(et_name.getText().toString());
            tv_searchresult_name2.setText(et_name.getText().toString());
            tv_searchresult_number.setText(data.getData().getCount());
            tv_searchresult_number2.setText(data.getData().getCount());
            if (refreshLayout.getVisibility() == View.VISIBLE){
                refreshLayout.setVisibility(View.GONE);
            }
        }
        if (page > 1 && data.getData().getList().size() == 0) {
            ToastUtils.showSingleToast("已加载完");
        }

        if (data.getData().getList().size() > 0) {
            dataBeens.addAll(data.getData().getList());
        }

        // The content area is revealed on any response; the clear button hides it again.
        if (rl_search_content.getVisibility() == View.GONE) {
            rl_search_content.setVisibility(View.VISIBLE);
        }

        searchResultListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void netError(int Loadtype) {

    }

    @OnClick({R.id.ll_back, R.id.ll_refresh_same, R.id.ll_delete_history, R.id.img_search_clear})
    public void onclick(View view) {
        // Handles the four views wired in the ViewBinder, telling them apart by id.
        switch (view.getId()) {
            case R.id.ll_back:
                // Compares against the label set by the text watcher, so non-empty input searches
                // instead of closing.
                if ("搜索".equals(tv_back.getText())) {
                    toSearch();
                } else {
                    // Hides the keyboard first, then finishes 200 ms later.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 200);
                }
                break;
            case R.id.ll_refresh_same:
                // Only spins the refresh icon once over one second.
                animation.setDuration(1000);//设置动画持续时长
                img_refresh.setAnimation(animation);
                animation.start();
                break;
            case R.id.ll_delete_history:
                searchHistorys.clear();
                // Saves the now-empty list, which serializes as an empty JSON array, so the
                // cleared state survives a restart.
                SharedPreferencesUtil.getInstance().putString("search_historys", GsonUtils.GsonToString(searchHistorys));
                searcHistoryListAdapter.notifyDataSetChanged();
                checkNoSearchHistory();
                break;
            case R.id.img_search_clear:
                // Emptying the text fires the watcher, which hides the clear icon and restores the
                // cancel label.
                et_name.setText("");
                rl_search_content.setVisibility(View.GONE);
                break;
        }
    }

    public void toSearch() {
        // An empty box shows a toast and returns before page, history or the request are touched.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.showSingleToast("请输入小说名或作者");
            return;
        }
        page = 1;
        boolean isExist = false;
        // Exact, case-sensitive match; an existing entry keeps its position. With history [a, b],
        // searching b leaves it unchanged, while searching c gives [c, a, b].
        for (int i = 0; i < searchHistorys.size(); i++) {
            if (searchHistorys.get(i).equals(et_name.getText().toString())) {
                isExist = true;
            }
        }
        if (!isExist) {
            searchHistorys.add(0, et_name.getText().toString());
        }
        // History is saved as JSON on every search, whether or not it changed.
        SharedPreferencesUtil.getInstance().putString("search_historys", GsonUtils.GsonToString(searchHistorys));
        searcHistoryListAdapter.notifyDataSetChanged();
        checkNoSearchHistory();
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("key", et_name.getText().toString());
        map.put("page", page + "");
        mPresenter.search(Constant.Novel_Search, map);
        IMEUtils.hideSoftInput(SearchActivity2.this);
    }

    /**
     * Shows the empty-history view exactly when the list has no entries; called after every change
     * to searchHistorys.
     */
    public void checkNoSearchHistory() {
        if (searchHistorys.size() > 0) {
            ll_no_search_history.setVisibility(View.GONE);
        } else {
            ll_no_search_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so the presenter stops calling back into this finished activity; the
        // null check covers a presenter that was never injected.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

}
