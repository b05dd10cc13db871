/*
 * Gives every screen a fixed creation order, so the hooks can use both bound views and injected
 * fields. onDestroy unbinds the views and closes the loading dialog. The dialog is created on the
 * first showDialog and reused afterwards. The gone and visible helpers skip null views, because
 * views are unbound on destroy while posted work may still arrive.
 */
package com.book.reader.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.component.AppComponent;
import com.book.reader.utils.StatusBarCompat;
import com.book.reader.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Every screen's base. onCreate sets the layout from getLayoutId (which may set window flags and
 * statusBarColor first), binds the views, injects through the application's AppComponent, then
 * runs initToolBar, initDatas and configViews in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected int statusBarColor = 0;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A value of 0 leaves the status bar alone. The check runs after getLayoutId, so a
        // subclass sets the color there or earlier.
        if (statusBarColor != 0) {
            StatusBarCompat.compat(this, statusBarColor);
        }
        ButterKnife.bind(this);
        mContext = this;
        // Relies on ReaderApplication.onCreate having built the component; otherwise
        // getAppComponent returns null.
        setupActivityComponent(ReaderApplication.getsInstance().getAppComponent());
        initToolBar();
        initDatas();
        configViews();
    }

    public abstract int getLayoutId();

    protected abstract void setupActivityComponent(AppComponent appComponent);

    public abstract void initToolBar();

    public abstract void initDatas();

    public abstract void configViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding comes first, so the hooks must not touch bound views after destroy; the dialog
        // is then dismissed if it is still showing.
        ButterKnife.unbind(this);
        dismissDialog();
    }

    /**
     * Shows the one loading dialog of this screen; it stays until dismissDialog.
     */
    public void showDialog() {
        if (mLoadingDialog == null) {
            // Built once per screen with the dialog_loading style and a bare ProgressBar. Because
            // it is cancelable, the back key closes it without dismissDialog.
            mLoadingDialog = new Dialog(this, R.style.dialog_loading);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(true);
        }
        mLoadingDialog.show();
    }

    public void dismissDialog() {
        // Does nothing if showDialog never ran or the dialog is already hidden, so repeated calls
        // are harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showNetError() {
        ToastUtils.showSingleToast("网络错误，请检查网络设置");
    }

    public void showNoMore() {
        ToastUtils.showSingleToast("没有更多数据");
    }

    protected void gone(View... views) {
        for (View view : views) {
            // views are unbound in onDestroy; a runnable posted before may still come
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    protected void visible(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isVisible(View view) {
        // Unlike gone and visible, this expects a non-null view.
        return view.getVisibility() == View.VISIBLE;
    }

    protected void hideStatusBar() {
        // FLAG_FULLSCREEN hides the status bar; showStatusBar clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
