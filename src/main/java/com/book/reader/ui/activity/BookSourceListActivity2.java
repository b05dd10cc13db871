/*
 * Shows a book's sources split into two lists and returns the user's choice to the caller.
 * startActivity opens this screen for a result under request code 21, passing the book id and
 * chapter value. initDatas connects two adapters to two backing lists, then getData builds a fixed
 * set of three sources and hands them to shoSourceList, which moves the entries whose come_id
 * equals come_id into the first list and the rest into the second. Tapping a row in the second
 * list records its come_id and opens a ChangeSourcePopup; either popup choice finishes the
 * activity with result 22 or 23 carrying that id.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.BookSourceList2;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.adapter.BookSourceListAdapter2;
import com.book.reader.ui.contract.BookSourceListContract2;
import com.book.reader.ui.presenter.BookSourceListPresenter2;
import com.book.reader.view.ChangeSourcePopup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookSourceListActivity2 extends BaseActivity implements BookSourceListContract2.View {
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.list2)
    ListView list2;
    String bookId = "";
    String chapter_id = "";
    /**
     * Entries whose come_id equals this value go into list and all others go into list2; of the
     * data built in getData, only the first entry matches.
     */
    String come_id = "0";//经常用的来源id 剔除来自经常用的列表
    /**
     * Set from the tapped list2 row and sent back as the currentComeId extra when the popup closes
     * the activity; it stays empty until a row is tapped.
     */
    String selectComeId="";
    /**
     * These lists belong to the adapters created in initDatas; shoSourceList refills them in
     * place, so the adapters show the change once notifyDataSetChanged is called.
     */
    List<BookSourceList2.DataBean> lists = new ArrayList<>();
    List<BookSourceList2.DataBean> lists2 = new ArrayList<>();
    BookSourceListAdapter2 bookSourceListAdapter2,bookSourceListAdapter2_2;
    @Inject
    BookSourceListPresenter2 mPresenter;
    private ChangeSourcePopup popup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_booksourcelist2;
    }

    /**
     * context must be an Activity, because the cast is needed for startActivityForResult; the
     * caller gets result code 22 or 23 under request code 21.
     */
    public static void startActivity(Context context,String bookId,String chapter_id) {
        ((Activity) context).startActivityForResult(new Intent(context,BookSourceListActivity2.class).putExtra("bookId",bookId).putExtra("chapter_id",chapter_id),21);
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
        // chapter_id must hold an integer string, because getData parses it with Integer.valueOf;
        // a null or non-numeric extra throws there.
        bookId = getIntent().getStringExtra("bookId");
        chapter_id = getIntent().getStringExtra("chapter_id");
        tv_title.setText("书源列表");
        bookSourceListAdapter2 = new BookSourceListAdapter2(this, lists);
        bookSourceListAdapter2_2=new BookSourceListAdapter2(this, lists2);
        list.setAdapter(bookSourceListAdapter2);
        // Rows in the first list have no click action, so only list2 rows can start a source
        // change.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        list2.setAdapter(bookSourceListAdapter2_2);
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists2 directly because list2's adapter is built on lists2.
                selectComeId=lists2.get(position).getCome_id();
                showPopuWindow();
            }
        });

        getData();
    }

    public void getData() {
        // The dialog is dismissed in shoSourceList, which this method calls directly at its end,
        // or in showError.
        showDialog();
        BookSourceList2 data = new BookSourceList2();
        List<BookSourceList2.DataBean> dataBeans = new ArrayList<>();
        BookSourceList2.DataBean dataBean1 = new BookSourceList2.DataBean();
        BookSourceList2.DataBean dataBean2 = new BookSourceList2.DataBean();
        BookSourceList2.DataBean dataBean3 = new BookSourceList2.DataBean();
        dataBean1.setCome_id("0");
        dataBean1.setCome_name("顶点小说");
        // Every entry gets the same chapter count, parsed from chapter_id; for example, "120"
        // gives 120.
        dataBean1.setChapter_count(Integer.valueOf(chapter_id));

        // An empty come_id does not equal come_id "0", so this entry and the next one land in
        // list2.
        dataBean2.setCome_id("");
        dataBean2.setCome_name("八零小说网");
        dataBean2.setChapter_count(Integer.valueOf(chapter_id));

        dataBean3.setCome_id("");
        dataBean3.setCome_name("傲世中文网");
        dataBean3.setChapter_count(Integer.valueOf(chapter_id));

        dataBeans.add(dataBean1);
        dataBeans.add(dataBean2);
        dataBeans.add(dataBean3);
        data.setData(dataBeans);

        shoSourceList(data);
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
    }

    //弹出换源选项
    private void showPopuWindow() {
        // A new popup anchored to tv_title is created on every tap, and the item listener is
        // attached after construction.
        popup = new ChangeSourcePopup(BookSourceListActivity2.this, tv_title);
        popup.setOnPopupItemClickListener(onPopupItemClickListener);
    }

    ChangeSourcePopup.onPopupItemClickListener onPopupItemClickListener = new ChangeSourcePopup.onPopupItemClickListener() {
        @Override
        public void onSingleSourceClick() {
            // Result 22 is sent for the single-source choice and 23 for the all-sources choice
            // below; both carry selectComeId, so the caller knows which source was picked.
            BookSourceListActivity2.this.setResult(22,new Intent().putExtra("currentComeId",selectComeId));
            finish();
        }

        @Override
        public void onAllSourcesClick() {
            BookSourceListActivity2.this.setResult(23,new Intent().putExtra("currentComeId",selectComeId));
            finish();
        }
    };

    @OnClick({R.id.ll_back})
    public void onclick(View view) {
        // Finishing here sets no result, so the caller receives Android's default RESULT_CANCELED.
        if (view.getId() == R.id.ll_back) {//回退
            finish();
        }
    }

    @Override
    public void showError() {
        // Errors only hide the loading dialog; both lists keep their previous contents.
        dismissDialog();
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter stop calling back into this destroyed view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void shoSourceList(BookSourceList2 data) {
        dismissDialog();
        lists.clear();
        lists2.clear();
        //获取常用来源数据
        if(null!=data&&null!=data.getData()&&data.getData().size()>0){
            for (int i=0;i<data.getData().size();i++){
                if(data.getData().get(i).getCome_id().equals(come_id)){
                    lists.add(data.getData().get(i));
                    data.getData().remove(i);
                    i--;
                }
            }
        }
        // Only the entries left after the removal loop reach lists2, so the caller's data object
        // ends up holding just the non-matching entries.
        if(null!=data&&null!=data.getData()&&data.getData().size()>0){
            lists2.addAll(data.getData());
        }
        // Both adapters are notified because both backing lists were cleared and refilled.
        bookSourceListAdapter2.notifyDataSetChanged();
        bookSourceListAdapter2_2.notifyDataSetChanged();
    }
}
