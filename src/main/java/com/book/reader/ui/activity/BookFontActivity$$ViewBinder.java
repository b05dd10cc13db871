/*
 * Binds the font screen's title, three sample text views and font list onto the activity's fields,
 * and sends back-area clicks to onclick. The layout must contain every one of these ids, because
 * findRequiredView fails when any is missing. unbind nulls the five view fields so the activity no
 * longer holds the views. The presenter and adapter fields are left alone.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookFontActivity$$ViewBinder<T extends com.book.reader.ui.activity.BookFontActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_example1, "field 'tv_example1'");
    target.tv_example1 = finder.castView(view, R.id.tv_example1, "field 'tv_example1'");
    view = finder.findRequiredView(source, R.id.tv_example2, "field 'tv_example2'");
    target.tv_example2 = finder.castView(view, R.id.tv_example2, "field 'tv_example2'");
    view = finder.findRequiredView(source, R.id.tv_example3, "field 'tv_example3'");
    target.tv_example3 = finder.castView(view, R.id.tv_example3, "field 'tv_example3'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    // The debouncing listener ignores rapid repeat taps, so finish is not triggered twice in a
    // burst.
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
    target.tv_example1 = null;
    target.tv_example2 = null;
    target.tv_example3 = null;
    target.list = null;
  }
}
