/*
 * Connects BookShelfFragment's view fields and click handler to an inflated layout. bind looks up
 * each required view by id through the Finder and casts it into the matching fragment field. For
 * five ids it also attaches a click listener that forwards to the fragment's single onClick
 * method. The description strings name the field or method that needed the view, and ButterKnife
 * reports them when a required view is missing. unbind nulls the ten view fields but leaves the
 * click listeners on the views.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookShelfFragment$$ViewBinder<T extends BookShelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.rl_bookshelf_topview, "field 'rl_bookshelf_topview'");
    target.rl_bookshelf_topview = finder.castView(view, R.id.rl_bookshelf_topview, "field 'rl_bookshelf_topview'");
    // ll_complete is both a field and a click target, so its view is cast into the field and also
    // given a listener that calls onClick.
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'll_complete' and method 'onClick'");
    target.ll_complete = finder.castView(view, R.id.ll_complete, "field 'll_complete'");
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just accepted,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_select, "field 'll_all_select' and method 'onClick'");
    target.ll_all_select = finder.castView(view, R.id.ll_all_select, "field 'll_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more, "field 'll_more' and method 'onClick'");
    target.ll_more = finder.castView(view, R.id.ll_more, "field 'll_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nobook, "field 'll_nobook'");
    target.ll_nobook = finder.castView(view, R.id.ll_nobook, "field 'll_nobook'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_advertisingBean, "field 'iv_advertisingBean'");
    target.iv_advertisingBean = finder.castView(view, R.id.iv_advertisingBean, "field 'iv_advertisingBean'");
    view = finder.findRequiredView(source, R.id.ll_advertisingBean, "field 'll_advertisingBean'");
    target.ll_advertisingBean = finder.castView(view, R.id.ll_advertisingBean, "field 'll_advertisingBean'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.framelayout, "field 'frameLayout'");
    // ll_user and ll_to_bookstore have no fields and are looked up only to attach the listener, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_user, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_bookstore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields stops the fragment, which can outlive its view hierarchy, from holding
   * views after they have been torn down.
   */
  @Override
  public void unbind(T target) {
    target.rl_bookshelf_topview = null;
    target.ll_complete = null;
    target.ll_all_select = null;
    target.ll_more = null;
    target.ll_nobook = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.iv_advertisingBean = null;
    target.ll_advertisingBean = null;
    target.frameLayout = null;
  }
}
