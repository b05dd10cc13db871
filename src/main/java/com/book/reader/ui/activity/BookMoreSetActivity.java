/*
 * Extra reading settings screen with one switch, whose checked state is read from SettingManager
 * and written back each time the user toggles it. The back area closes the screen. No result is
 * returned.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.SettingManager;

public class BookMoreSetActivity extends BaseActivity {

	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.switch_screen_next)
	Switch switch_screen_next;

	public static void startActivity(Context context) {
		((Activity) context).startActivity(new Intent(context, BookMoreSetActivity.class));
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
		return R.layout.activity_book_more_set;
	}

	@Override
	public void initToolBar() {

	}

	@Override
	public void initDatas() {
		tv_title.setText("更多设置");
	}

	public void getData() {


	}

	@Override
	public void configViews() {
		// The stored value is applied before the listener is attached, so this initial setChecked
		// does not write the setting back.
		switch_screen_next.setChecked(SettingManager.getInstance().getSwitchScreenNext());
		switch_screen_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SettingManager.getInstance().saveSwitchScreenNext(isChecked);
			}
		});
	}

	@OnClick(R.id.ll_back)
	public void onclick(View view) {
		// Only ll_back is bound to this method, so other ids never reach it.
		if (view.getId() == R.id.ll_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
