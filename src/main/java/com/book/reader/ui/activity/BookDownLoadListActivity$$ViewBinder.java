/*
 * Binds the download-list screen's title text and list view onto the activity's fields and sends
 * clicks on the back area to its onclick method. unbind clears only the two view fields; the click
 * listener stays on the view.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookDownLoadListActivity$$ViewBinder<T extends com.book.reader.ui.activity.BookDownLoadListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, so the layout must
    // define tv_title, list and ll_back.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps calls
    // onclick only once.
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
    target.list = null;
  }
}
