/*
 * Wires the search screen's layout views into SearchActivity2's fields and routes four of its
 * clickable views to the activity's single onclick handler. bind looks up each view by resource id
 * in the source, casts it to the field's declared type and assigns it. Four views, one of which is
 * also a field, get debounced click listeners. unbind reverses only the field assignments by
 * nulling them, so it belongs after bind, and the activity should not read those fields once it
 * has run.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

/**
 * Binder for SearchActivity2 and its subclasses; the type parameter lets the cast in castView
 * match each field's declared type without explicit casts here.
 */
public class SearchActivity2$$ViewBinder<T extends SearchActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference reused for every lookup; each found view is consumed (cast, assigned
    // or given a listener) before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an exception carrying the quoted description if the layout lacks
    // the id, so every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.listview_history, "field 'listview_history'");
    target.listview_history = finder.castView(view, R.id.listview_history, "field 'listview_history'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'id_flowlayout'");
    target.id_flowlayout = finder.castView(view, R.id.id_flowlayout, "field 'id_flowlayout'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    // A single lookup serves both the field assignment and the click listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.img_search_clear, "field 'img_search_clear' and method 'onclick'");
    target.img_search_clear = finder.castView(view, R.id.img_search_clear, "field 'img_search_clear'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so double taps do not run onclick
    // twice; all listeners forward the clicked view so onclick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.img_refresh, "field 'img_refresh'");
    target.img_refresh = finder.castView(view, R.id.img_refresh, "field 'img_refresh'");
    view = finder.findRequiredView(source, R.id.ll_no_search_history, "field 'll_no_search_history'");
    target.ll_no_search_history = finder.castView(view, R.id.ll_no_search_history, "field 'll_no_search_history'");
    view = finder.findRequiredView(source, R.id.rl_search_content, "field 'rl_search_content'");
    target.rl_search_content = finder.castView(view, R.id.rl_search_content, "field 'rl_search_content'");
    view = finder.findRequiredView(source, R.id.tv_searchresult_name, "field 'tv_searchresult_name'");
    target.tv_searchresult_name = finder.castView(view, R.id.tv_searchresult_name, "field 'tv_searchresult_name'");
    view = finder.findRequiredView(source, R.id.tv_searchresult_number, "field 'tv_searchresult_number'");
    target.tv_searchresult_number = finder.castView(view, R.id.tv_searchresult_number, "field 'tv_searchresult_number'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // These three views have no fields in the activity; they are looked up only to attach
    // listeners, so unbind has nothing to null for them.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_refresh_same, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delete_history, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the twelve field references are cleared; the click listeners stay attached to their
    // views.
    target.listview_history = null;
    target.id_flowlayout = null;
    target.et_name = null;
    target.img_search_clear = null;
    target.tv_back = null;
    target.img_refresh = null;
    target.ll_no_search_history = null;
    target.rl_search_content = null;
    target.tv_searchresult_name = null;
    target.tv_searchresult_number = null;
    target.refreshLayout = null;
    target.listview = null;
  }
}
