/*
 * Binds BookSourceListActivity2's title view and two list views by resource id, and sends taps on
 * the back container to the activity's onclick. bind looks up each required view in the source,
 * casts it into the target's field and wraps the back click in a debouncing listener; unbind sets
 * the three view fields back to null.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookSourceListActivity2$$ViewBinder<T extends BookSourceListActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.list2, "field 'list2'");
    target.list2 = finder.castView(view, R.id.list2, "field 'list2'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    // The debouncing listener merges taps that arrive in quick succession into a single onclick
    // call.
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
    target.list2 = null;
  }
}
