/*
 * Mirrors BaseActivity for fragments. The hooks run from onViewCreated, so they already have bound
 * views and injected fields. mContext is the host activity, set again each time the view is
 * created. The dialog helpers forward to the host when it is a BaseActivity and do nothing
 * otherwise.
 */
package com.book.reader.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.book.reader.ReaderApplication;
import com.book.reader.component.AppComponent;

import butterknife.ButterKnife;

/**
 * Base of the screens' fragments. Once its view exists it binds the views, injects through the
 * application's AppComponent, then runs attachView, initDatas and configViews in that order; the
 * views are unbound in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    public abstract int getLayoutResId();

    protected abstract void setupActivityComponent(AppComponent appComponent);

    public abstract void attachView();

    public abstract void initDatas();

    public abstract void configViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflater from adding the view to container; the fragment manager
        // attaches it.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here rather than in onAttach, so it is null before the first view exists.
        mContext = getActivity();
        ButterKnife.bind(this, view);
        setupActivityComponent(ReaderApplication.getsInstance().getAppComponent());
        attachView();
        initDatas();
        configViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The loading dialog is the host screen's.
     */
    protected void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    protected void dismissDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDialog();
        }
    }

    /**
     * There is no null check here, unlike BaseActivity.gone, so call this only between
     * onViewCreated and onDestroyView.
     */
    protected void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    protected void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
