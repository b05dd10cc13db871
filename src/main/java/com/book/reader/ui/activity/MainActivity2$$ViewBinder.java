/*
 * Connects the views of the main screen's layout to fields of MainActivity2 and sends taps on some
 * of them to its onclick method. bind finds each id in the source through the Finder, casts the
 * view to the field's type and stores it on the target. The four tab rows and the delete button
 * also get a debouncing click listener that passes the tapped view to onclick. unbind sets each of
 * the sixteen fields that bind filled back to null, so the fields can only be read between the two
 * calls.
 */
package com.book.reader.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

/**
 * Implements the ButterKnife binder contract for MainActivity2 and any subclass of it.
 */
public class MainActivity2$$ViewBinder<T extends MainActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and the quoted text names the
   * field or method in that error, so layout and field names must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_drawerlayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.id_drawerlayout, "field 'drawerLayout'");
    // The view is kept in a local after the cast so the same instance can receive the click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_item0, "field 'll_item0' and method 'onclick'");
    target.ll_item0 = finder.castView(view, R.id.ll_item0, "field 'll_item0'");
    // The debouncing listener drops taps that come in right after one it has already handled,
    // which keeps a double tap from switching a tab or opening a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_item1, "field 'll_item1' and method 'onclick'");
    target.ll_item1 = finder.castView(view, R.id.ll_item1, "field 'll_item1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_item2, "field 'll_item2' and method 'onclick'");
    target.ll_item2 = finder.castView(view, R.id.ll_item2, "field 'll_item2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_item3, "field 'll_item3' and method 'onclick'");
    target.ll_item3 = finder.castView(view, R.id.ll_item3, "field 'll_item3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The icons and labels are only restyled by the activity, so they get no listeners.
    view = finder.findRequiredView(source, R.id.img_item0, "field 'img_item0'");
    target.img_item0 = finder.castView(view, R.id.img_item0, "field 'img_item0'");
    view = finder.findRequiredView(source, R.id.img_item1, "field 'img_item1'");
    target.img_item1 = finder.castView(view, R.id.img_item1, "field 'img_item1'");
    view = finder.findRequiredView(source, R.id.img_item2, "field 'img_item2'");
    target.img_item2 = finder.castView(view, R.id.img_item2, "field 'img_item2'");
    view = finder.findRequiredView(source, R.id.img_item3, "field 'img_item3'");
    target.img_item3 = finder.castView(view, R.id.img_item3, "field 'img_item3'");
    view = finder.findRequiredView(source, R.id.tv_item0, "field 'tv_item0'");
    target.tv_item0 = finder.castView(view, R.id.tv_item0, "field 'tv_item0'");
    view = finder.findRequiredView(source, R.id.tv_item1, "field 'tv_item1'");
    target.tv_item1 = finder.castView(view, R.id.tv_item1, "field 'tv_item1'");
    view = finder.findRequiredView(source, R.id.tv_item2, "field 'tv_item2'");
    target.tv_item2 = finder.castView(view, R.id.tv_item2, "field 'tv_item2'");
    view = finder.findRequiredView(source, R.id.tv_item3, "field 'tv_item3'");
    target.tv_item3 = finder.castView(view, R.id.tv_item3, "field 'tv_item3'");
    // The bottom delete bar is what the activity slides up and down with its animators.
    view = finder.findRequiredView(source, R.id.ll_bottom_deleteview, "field 'll_bottom_deleteview'");
    target.ll_bottom_deleteview = finder.castView(view, R.id.ll_bottom_deleteview, "field 'll_bottom_deleteview'");
    // This is the fifth view wired to onclick, where it opens the delete confirmation dialog.
    view = finder.findRequiredView(source, R.id.ll_delete_btn, "field 'll_delete_btn' and method 'onclick'");
    target.ll_delete_btn = finder.castView(view, R.id.ll_delete_btn, "field 'll_delete_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
  }

  /**
   * Clearing the references lets the activity's view tree be garbage collected after unbinding,
   * and any later read of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.ll_item0 = null;
    target.ll_item1 = null;
    target.ll_item2 = null;
    target.ll_item3 = null;
    target.img_item0 = null;
    target.img_item1 = null;
    target.img_item2 = null;
    target.img_item3 = null;
    target.tv_item0 = null;
    target.tv_item1 = null;
    target.tv_item2 = null;
    target.tv_item3 = null;
    target.ll_bottom_deleteview = null;
    target.ll_delete_btn = null;
    target.tv_delete = null;
  }
}
