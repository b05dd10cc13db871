/*
 * Shows the user's browsing history by reusing ClassifySecondFragment as a list. initDatas copies
 * each cached FootPrintBean into a ClassifySecondbean.DataBean, configViews adds the fragment in
 * "footprint" mode and shortly afterwards hands it the converted list, and the clear action
 * empties both the cache and the on-screen list after confirmation. dataBeens is shared state
 * between the load, the delayed display and the clear handler.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.component.AppComponent;
import com.book.reader.db.FootPrintBean;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.fragment.ClassifySecondFragment;

import java.util.ArrayList;
import java.util.List;

public class FootPrintActivity extends BaseActivity {


    /**
     * Created in the constructor so the same instance is available to configViews, the delayed
     * display and the clear handler.
     */
    ClassifySecondFragment classifySecondFragment;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Holds the converted history; the clear handler empties this same list and gives it to the
     * fragment.
     */
    List<ClassifySecondbean.DataBean> dataBeens=new ArrayList<>();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FootPrintActivity.class));
    }

    public FootPrintActivity(){
        this.classifySecondFragment=new ClassifySecondFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        // Each cached record is copied field by field into a DataBean, the type the fragment
        // displays; an empty cache leaves dataBeens empty and the fragment shows no rows.
        List<FootPrintBean> footPrintBeanList=CacheManager.getInstance().getFootPrintList();
        for(int i=0;i<footPrintBeanList.size();i++){
            FootPrintBean footPrintBean=footPrintBeanList.get(i);
            ClassifySecondbean.DataBean dataBean=new ClassifySecondbean.DataBean();
            dataBean.setBook_id(footPrintBean.getBook_id());
            dataBean.setBook_title(footPrintBean.getBook_title());
            dataBean.setBook_img(footPrintBean.getBook_img());
            dataBean.setType_id(footPrintBean.getType_id());
            dataBean.setBook_author(footPrintBean.getBook_author());
            dataBean.setBook_desc(footPrintBean.getBook_desc());
            dataBean.setBook_status(footPrintBean.getBook_status());
            dataBean.setBook_type(footPrintBean.getBook_type());
            dataBean.setUpdate_time(footPrintBean.getUpdate_time());
            dataBean.setBook_score(footPrintBean.getBook_score());
            dataBean.setBook_retained(footPrintBean.getBook_retained());
            dataBeens.add(dataBean);
        }
    }

    @Override
    public void configViews() {
        tv_title.setText("我的足迹");
        Bundle bundle = new Bundle();
        bundle.putString("todo", "footprint");
        classifySecondFragment.setArguments(bundle);
        // commit() only schedules the transaction, so the fragment is not yet added when this line
        // returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.framelayout, classifySecondFragment).commit();
        // Delaying 100 ms defers showClassifySecond until after the scheduled transaction has had
        // a chance to run.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClassifySecondbean classifySecondbean=new ClassifySecondbean();
                classifySecondbean.setData(dataBeens);
                classifySecondFragment.showClassifySecond(classifySecondbean);
            }
        },100);

    }

    @OnClick({R.id.ll_back,R.id.ll_clear})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_clear:
                // Clearing asks for confirmation first; the negative button only closes the dialog
                // and leaves the history untouched.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要清空所有浏览记录吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The cache is emptied before the list so the stored history and
                                // the screen agree.
                                CacheManager.getInstance().removeAllFootPrint();
                                dataBeens.clear();
                                // The fragment's field is pointed at this same, now empty, list,
                                // so both share one list object from here on.
                                classifySecondFragment.dataBeens=dataBeens;
                                ClassifySecondbean classifySecondbean=new ClassifySecondbean();
                                classifySecondbean.setData(dataBeens);
                                // Passing the empty list makes the fragment redraw with no rows
                                // without reopening the screen.
                                classifySecondFragment.showClassifySecond(classifySecondbean);
                            }
                        }).create();
                dialog.show();
                break;

        }
    }
}
