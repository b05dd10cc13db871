/*
 * Binds BookStoreFragment's views. bind looks up the indicator and pager by id and stores them on
 * the target, and wires the search and user rows to the target's onclick. unbind clears only the
 * two stored view fields.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookStoreFragment$$ViewBinder<T extends BookStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names
    // what needed it.
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'");
    target.magic_indicator = finder.castView(view, R.id.magic_indicator, "field 'magic_indicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    view = finder.findRequiredView(source, R.id.ll_searh, "method 'onclick'");
    // The debouncing listener drops rapid repeat taps before they reach onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.magic_indicator = null;
    target.view_pager = null;
  }
}
