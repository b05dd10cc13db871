/*
 * Binds ClassifySecondFragment's views. bind stores the refresh layout, the list and the two
 * empty-state layouts on the target by id, and routes taps on ll_nobook to the target's click.
 * unbind clears all four fields.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class ClassifySecondFragment$$ViewBinder<T extends ClassifySecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // One lookup serves both the field and the click listener, so the description names both uses
    // if the view is missing.
    view = finder.findRequiredView(source, R.id.ll_nobook, "field 'll_nobook' and method 'click'");
    target.ll_nobook = finder.castView(view, R.id.ll_nobook, "field 'll_nobook'");
    // Debouncing keeps quick double taps from calling click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nobook_content, "field 'll_nobook_content'");
    target.ll_nobook_content = finder.castView(view, R.id.ll_nobook_content, "field 'll_nobook_content'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.listview = null;
    target.ll_nobook = null;
    target.ll_nobook_content = null;
  }
}
