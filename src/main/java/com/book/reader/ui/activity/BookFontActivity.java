/*
 * Lists reading fonts, downloads the one tapped and applies the selection to three sample text
 * views. configViews attaches the presenter, installs the adapter and requests the font list. The
 * presenter then calls showFontList, which puts a default entry first, keeps entries that have an
 * image and marks states with checkState. Tapping an "empty" entry starts a download and marks it
 * "downloading". When the presenter calls showTypeFace, the states are marked again. Tapping a
 * "loaded" entry makes it "using", saves its url in SettingManager and sets RESULT_OK. typeface
 * must be loaded in initDatas before checkState runs, because checkState compares each url against
 * it.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.user.BookFontList;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.adapter.BookFontAdapter;
import com.book.reader.ui.contract.BookFontContract;
import com.book.reader.ui.presenter.BookFontPresenter;
import com.book.reader.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BookFontActivity extends BaseActivity implements BookFontContract.View {

	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.tv_example1)
	TextView tv_example1;
	@Bind(R.id.tv_example2)
	TextView tv_example2;
	@Bind(R.id.tv_example3)
	TextView tv_example3;
	@Bind(R.id.list)
	ListView list;
	@Inject
	BookFontPresenter mPresenter;
	List<BookFontList.DataBean> beanList = new ArrayList<>();
	BookFontAdapter adapter;
	/**
	 * Holds the url of the selected font. The default entry uses "default_typeface_url".
	 */
	String typeface = "";

	/**
	 * Request code 24; the caller receives RESULT_OK only when a font was chosen.
	 */
	public static void startActivity(Context context) {
		((Activity) context).startActivityForResult(new Intent(context, BookFontActivity.class), 24);
	}

	@Override
	protected void setupActivityComponent(AppComponent appComponent) {
		DaggerMainComponent
				.builder()
				.appComponent(appComponent)
				.build()
				.inject(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_bookfont;
	}

	@Override
	public void initToolBar() {

	}

	@Override
	public void initDatas() {
		tv_title.setText("阅读字体");
		typeface = SettingManager.getInstance().getTypeFace();
	}

	public void getData() {
		Map<String, String> maps = new HashMap<>();
		mPresenter.getFontList(Constant.Font_List, maps);
	}

	@Override
	public void configViews() {
		mPresenter.attachView(this);
		adapter = new BookFontAdapter(this, beanList);
		adapter.setOnItemClickListener(itemClickListener);
		list.setAdapter(adapter);
		getData();
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only "empty" starts a download, and the entry is switched to "downloading" at once,
			// so a repeat tap during the download falls into neither branch.
			if(beanList.get(position).getState().equals("empty")){
				mPresenter.downloadTypeFace(beanList.get(position).getUrl());
				beanList.get(position).setState("downloading");
			}else if(beanList.get(position).getState().equals("loaded") &&
					!TextUtils.isEmpty(beanList.get(position).getUrl())){
				// Demotes every other "using" entry, so after the next line the tapped entry is
				// the only one in use.
				for(int i = 0; i < beanList.size(); i++){
					if("using".equals(beanList.get(i).getState()))
						beanList.get(i).setState("loaded");
				}
				beanList.get(position).setState("using");
				typeface = beanList.get(position).getUrl();
				SettingManager.getInstance().saveTypeFace(beanList.get(position).getUrl());
				changeSampleTypeFace(beanList.get(position));
				setResult(RESULT_OK);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@OnClick(R.id.ll_back)
	public void onclick(View view) {
		if (view.getId() == R.id.ll_back) {
			finish();
		}
	}

	@Override
	public void showError() {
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
	public void showFontList(BookFontList data) {
		// A null or empty response leaves the list untouched, without even the default entry.
		if(data == null || data.getData() == null || data.getData().size() <= 0){
			return;
		}

		BookFontList.DataBean dataBean = new BookFontList.DataBean();
		dataBean.setFontname("默认字体");
		dataBean.setUrl("default_typeface_url");
		beanList.add(dataBean);//添加default data

		for(int i = 0; i < data.getData().size(); i++){
			if(!TextUtils.isEmpty(data.getData().get(i).getImg()))//过滤掉img空数据.
				beanList.add(data.getData().get(i));
		}
		checkState();
		adapter.notifyDataSetChanged();
		for(int i = 0; i < beanList.size(); i++){
			if("using".equals(beanList.get(i).getState())){
				changeSampleTypeFace(beanList.get(i));//设置例字的字体.
			}
		}
	}

	@Override
	public void showTypeFace() {
		checkState();
		adapter.notifyDataSetChanged();
	}

	public void checkState(){
		for(int i = 0; i < beanList.size(); i++){
			// The saved selection wins first. Otherwise an entry is "loaded" if its local file is
			// longer than 1 byte, or if it is the default entry, which has no file. For example, a
			// saved "default_typeface_url" marks the default entry "using".
			if(typeface.equals(beanList.get(i).getUrl())){
				beanList.get(i).setState("using");
			}else if((beanList.get(i).getUrl() != null &&  FileUtils.getTypeFaceFile(beanList.get(i).getUrl()).length() > 1)
					|| "默认字体".equals(beanList.get(i).getFontname())){
				beanList.get(i).setState("loaded");
			}else{
				beanList.get(i).setState("empty");
			}
		}
	}

	public void changeSampleTypeFace(BookFontList.DataBean dataBean) {
		Typeface typeFace = null;
		// The default entry is matched by name and gets the system typeface instead of a file.
		if("默认字体".equals(dataBean.getFontname())){
			tv_example1.setTypeface(Typeface.DEFAULT);
			tv_example2.setTypeface(Typeface.DEFAULT);
			tv_example3.setTypeface(Typeface.DEFAULT);
		}else{
			if(TextUtils.isEmpty(dataBean.getUrl()))
				return;
			// Builds the typeface from the local file that checkState measured for this url.
			typeFace = Typeface.createFromFile(FileUtils.getTypeFaceFile(dataBean.getUrl()));
			tv_example1.setTypeface(typeFace);
			tv_example2.setTypeface(typeFace);
			tv_example3.setTypeface(typeFace);
		}
	}
}
