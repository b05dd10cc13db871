/*
 * Shows the book categories in two grids, one for each audience, ordered by the data_type extra.
 * initDatas fills a map from category name to drawable, reads data_type and asks the presenter for
 * the categories. showClassify copies the boy and girl groups into the lists behind the two
 * adapters, gives each entry an icon from the map or a fallback, and refreshes both grids.
 * configViews attaches the presenter, places the two adapters in gridview1 and gridview2 according
 * to data_type, and loads the optional banners; tapping a cell opens ClassifyFourListActivity with
 * that category's id and name.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.Classifybean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.adapter.ClassifyGridAdapter;
import com.book.reader.ui.adapter.ClassifyGridAdapter2;
import com.book.reader.ui.contract.ClassifyContract;
import com.book.reader.ui.presenter.ClassifyPresenter;
import com.book.reader.utils.ADUtils;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

//分类界面
public class ClassifyActivity extends BaseActivity implements ClassifyContract.View {
    @Bind(R.id.tv_datatype1)
    TextView tv_datatype1;
    @Bind(R.id.tv_datatype2)
    TextView tv_datatype2;
    @Bind(R.id.gridview1)
    GridView gridview1;
    @Bind(R.id.gridview2)
    GridView gridview2;
    @Bind(R.id.adBannerContainer1)
    FrameLayout adBannerContainer1;
    @Bind(R.id.adBannerContainer2)
    FrameLayout adBannerContainer2;
    /**
     * The banner views are kept so refresAD can detach the previous instance before adding the one
     * ADUtils returns.
     */
    BannerView bv1,bv2;
    List<Classifybean.DataBean.BoyBean> boyDataBeens = new ArrayList<>();
    List<Classifybean.DataBean.GirlBean> girlDataBeens = new ArrayList<>();
    ClassifyGridAdapter classifyGridAdapter;
    ClassifyGridAdapter2 classifyGridAdapter2;
    //1男生，2女生
    String data_type = "";
    @Inject
    ClassifyPresenter mPresenter;
    /**
     * Maps a category name to its icon; names missing here get classify_qt in showClassify, and
     * two names share classify_lmqc.
     */
    Map<String,Integer> imgs=new HashMap<>();

    public static void startActivity(Context context,String data_type) {
        // This is a plain start, not a start for result, so no value comes back to the caller.
        context.startActivity(new Intent(context,ClassifyActivity.class).putExtra("data_type",data_type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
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
        imgs.put("玄幻魔法",R.drawable.classify_xhyq);
        imgs.put("武侠修真",R.drawable.classify_wxxz);
        imgs.put("都市娱乐",R.drawable.classify_dsyl);
        imgs.put("历史军事",R.drawable.classify_lsjs);
        imgs.put("网游动漫",R.drawable.classify_wydm);
        imgs.put("科幻小说",R.drawable.classify_khxs);
        imgs.put("恐怖灵异",R.drawable.classify_kbly);
        imgs.put("穿越",R.drawable.classify_qt);
        imgs.put("古代言情",R.drawable.classify_gdyq);
        imgs.put("同人小说",R.drawable.classify_dmtr);
        imgs.put("女生频道",R.drawable.classify_lmqc);
        imgs.put("现代言情",R.drawable.classify_xdyq);
        imgs.put("仙侠奇缘",R.drawable.classify_xxqy);
        imgs.put("浪漫青春",R.drawable.classify_lmqc);
        imgs.put("幻想空间",R.drawable.classify_hxkj);
        imgs.put("奇幻玄幻",R.drawable.classify_qhxh);
        imgs.put("散文诗词",R.drawable.classify_swsc);
        imgs.put("体育竞技",R.drawable.classify_tyjj);
        imgs.put("悬疑灵异",R.drawable.classify_xhly);
        imgs.put("游戏竞技",R.drawable.classify_yxjj);
        imgs.put("侦探推理",R.drawable.classify_zttl);
        imgs.put("N次元",R.drawable.classify_ncy);

        data_type = getIntent().getStringExtra("data_type");

        // The request is sent with an empty parameter map; the loading dialog is dismissed in
        // showClassify or showError.
        mPresenter.getClassify(Constant.Book_Classify_index, new HashMap<String, String>());
        showDialog();
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
        classifyGridAdapter = new ClassifyGridAdapter(this, boyDataBeens);
        classifyGridAdapter2 = new ClassifyGridAdapter2(this, girlDataBeens);
        //1男生，2女生
        if ("1".equals(data_type)) {
            tv_datatype1.setText("男生");
            tv_datatype2.setText("女生");
            gridview1.setAdapter(classifyGridAdapter);
            gridview2.setAdapter(classifyGridAdapter2);
            gridview1.setOnItemClickListener(onItemClickListener1);
            gridview2.setOnItemClickListener(onItemClickListener2);
        } else if ("2".equals(data_type)) {
            tv_datatype1.setText("女生");
            tv_datatype2.setText("男生");
            gridview1.setAdapter(classifyGridAdapter2);
            gridview2.setAdapter(classifyGridAdapter);
            gridview1.setOnItemClickListener(onItemClickListener2);
            gridview2.setOnItemClickListener(onItemClickListener1);
        }
        refresAD();
    }

    public void refresAD(){
        // Each banner is shown only when its state constant allows it. The old instance is removed
        // before the one returned by getBanner is added, so repeated calls don't stack banners in
        // a container.
        if(ADUtils.isAdShow(Constant.ClassifyBanner1State)){
            adBannerContainer1.removeView(bv1);
            bv1 = ADUtils.getBanner(this,bv1);
            adBannerContainer1.addView(bv1);
            bv1.loadAD();
        }
        if(ADUtils.isAdShow(Constant.ClassifyBanner2State)){
            adBannerContainer2.removeView(bv2);
            bv2 = ADUtils.getBanner(this,bv2);
            adBannerContainer2.addView(bv2);
            bv2.loadAD();
        }
    }

    AdapterView.OnItemClickListener onItemClickListener1=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes boyDataBeens because this listener is only ever paired with
            // classifyGridAdapter; the girl listener below relies on the same pairing with
            // classifyGridAdapter2.
            ClassifyFourListActivity.startActivity(ClassifyActivity.this,boyDataBeens.get(position).getType_id(),boyDataBeens.get(position).getType_name());
        }
    };
    AdapterView.OnItemClickListener onItemClickListener2=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClassifyFourListActivity.startActivity(ClassifyActivity.this,girlDataBeens.get(position).getType_id(),girlDataBeens.get(position).getType_name());
        }
    };

    @OnClick({R.id.ll_back})
    public void onclick(View view) {
        if (view.getId() == R.id.ll_back) {//回退
            finish();
        }
    }

    @Override
    public void showError() {
        // A failed request only closes the dialog, so the grids keep whatever they showed before.
        dismissDialog();
    }

    @Override
    public void complete() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showClassify(Classifybean data) {
        // data.getData() and its boy and girl lists must be non-null for the copies below.
        dismissDialog();
        boyDataBeens.clear();
        // The list is cleared and refilled in place so the adapter keeps pointing at the same
        // object.
        boyDataBeens.addAll(data.getData().getBoy());
        for (int i=0;i<boyDataBeens.size();i++){
            // An entry takes the drawable mapped to its type_name when the name is non-empty and
            // listed in imgs, and classify_qt otherwise; for example, "武侠修真" gets classify_wxxz,
            // while an unlisted or empty name gets classify_qt.
            if(!TextUtils.isEmpty(boyDataBeens.get(i).getType_name())&&
                    imgs.containsKey(boyDataBeens.get(i).getType_name())){
                boyDataBeens.get(i).setImg_id(imgs.get(boyDataBeens.get(i).getType_name()));
            }else{
                boyDataBeens.get(i).setImg_id(R.drawable.classify_qt);
            }
        }
        girlDataBeens.clear();
        girlDataBeens.addAll(data.getData().getGirl());
        for (int i=0;i<girlDataBeens.size();i++){
            if(!TextUtils.isEmpty(girlDataBeens.get(i).getType_name())&&
                    imgs.containsKey(girlDataBeens.get(i).getType_name())){
                girlDataBeens.get(i).setImg_id(imgs.get(girlDataBeens.get(i).getType_name()));
            }else{
                girlDataBeens.get(i).setImg_id(R.drawable.classify_qt);
            }
        }
        // Both adapters are notified because both lists were replaced.
        classifyGridAdapter.notifyDataSetChanged();
        classifyGridAdapter2.notifyDataSetChanged();
    }

    @Override
    public void netError(int chapter) {
    }
}
