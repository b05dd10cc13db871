/*
 * Binds the splash layout's no-network container and retry button to the activity's public fields,
 * and routes debounced taps on the button to ClickNotNetWorkBtn; unbind clears both fields so the
 * activity no longer holds the views.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class SplashActivity2$$ViewBinder<T extends SplashActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is not in the layout, and the quoted description names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.not_network_layout, "field 'mViewNetWorkLayout'");
    target.mViewNetWorkLayout = finder.castView(view, R.id.not_network_layout, "field 'mViewNetWorkLayout'");
    view = finder.findRequiredView(source, R.id.not_network_btn, "field 'mViewNetWorkBtn' and method 'ClickNotNetWorkBtn'");
    target.mViewNetWorkBtn = finder.castView(view, R.id.not_network_btn, "field 'mViewNetWorkBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickNotNetWorkBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewNetWorkLayout = null;
    target.mViewNetWorkBtn = null;
  }
}
