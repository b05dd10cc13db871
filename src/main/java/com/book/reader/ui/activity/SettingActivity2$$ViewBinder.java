/*
 * Binds the settings screen's views and click handlers to a SettingActivity2 instance. bind looks
 * up each required view in the source, casts it into the target's fields and attaches debouncing
 * listeners that forward clicks to the target's handler methods. unbind clears the four view
 * fields so the activity no longer holds those views.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class SettingActivity2$$ViewBinder<T extends SettingActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noneCoverCompat, "field 'noneCoverCompat'");
    target.noneCoverCompat = finder.castView(view, R.id.noneCoverCompat, "field 'noneCoverCompat'");
    view = finder.findRequiredView(source, R.id.tvVerson, "field 'tvVerson'");
    target.tvVerson = finder.castView(view, R.id.tvVerson, "field 'tvVerson'");
    view = finder.findRequiredView(source, R.id.tvCacheSize, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tvCacheSize, "field 'tvCacheSize'");
    view = finder.findRequiredView(source, R.id.tv_unlogin, "field 'tv_unlogin' and method 'onclick'");
    target.tv_unlogin = finder.castView(view, R.id.tv_unlogin, "field 'tv_unlogin'");
    // tv_unlogin is both stored in a field and wired to onclick, so the same view reference is
    // reused for its listener before the next lookup overwrites view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    // cleanCache, ll_back and feedBack are looked up only to attach listeners and are not kept in
    // fields.
    view = finder.findRequiredView(source, R.id.cleanCache, "method 'onClickCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCleanCache();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.feedBack, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.noneCoverCompat = null;
    target.tvVerson = null;
    target.tvCacheSize = null;
    target.tv_unlogin = null;
  }
}
