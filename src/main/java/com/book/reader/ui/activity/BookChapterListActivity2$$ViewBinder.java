/*
 * ButterKnife binder for BookChapterListActivity2. bind finds each required view in source, casts
 * it into the activity's field, and sends clicks on ll_sort and ll_back to onclick through a
 * debouncing listener. findRequiredView fails when an id is missing, so every id here must exist
 * in the bound layout.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookChapterListActivity2$$ViewBinder<T extends BookChapterListActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // ll_sort is both a field and a click target, so the same view gets its listener before view
    // is reassigned.
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'll_sort' and method 'onclick'");
    target.ll_sort = finder.castView(view, R.id.ll_sort, "field 'll_sort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_img, "field 'sort_img'");
    target.sort_img = finder.castView(view, R.id.sort_img, "field 'sort_img'");
    // ll_back only gets a listener and has no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Nulls only the four bound fields. The listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.list = null;
    target.ll_sort = null;
    target.sort_img = null;
  }
}
