package com.book.reader.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

/**
 * Binds the extra-settings screen's title and switch onto the activity and sends back-area clicks
 * to onclick. unbind clears only the two view fields. The switch's change listener is set up later
 * by the activity itself.
 */
public class BookMoreSetActivity$$ViewBinder<T extends com.book.reader.ui.activity.BookMoreSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.switch_screen_next, "field 'switch_screen_next'");
    target.switch_screen_next = finder.castView(view, R.id.switch_screen_next, "field 'switch_screen_next'");
    // Only a click listener is bound here. findRequiredView still fails when ll_back is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.switch_screen_next = null;
  }
}
