/*
 * Binds ClassifyActivity's two banner containers, two section labels and two grids by resource id,
 * and routes taps on the back container through a debouncing listener to onclick. unbind clears
 * the six view fields. findRequiredView fails if an id is missing from the inflated layout, so the
 * layout must contain all seven views.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class ClassifyActivity$$ViewBinder<T extends ClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adBannerContainer1, "field 'adBannerContainer1'");
    // castView casts to the field's declared type, so binding fails unless adBannerContainer1 is a
    // FrameLayout in the layout; the same holds for each field below.
    target.adBannerContainer1 = finder.castView(view, R.id.adBannerContainer1, "field 'adBannerContainer1'");
    view = finder.findRequiredView(source, R.id.adBannerContainer2, "field 'adBannerContainer2'");
    target.adBannerContainer2 = finder.castView(view, R.id.adBannerContainer2, "field 'adBannerContainer2'");
    view = finder.findRequiredView(source, R.id.tv_datatype1, "field 'tv_datatype1'");
    target.tv_datatype1 = finder.castView(view, R.id.tv_datatype1, "field 'tv_datatype1'");
    view = finder.findRequiredView(source, R.id.tv_datatype2, "field 'tv_datatype2'");
    target.tv_datatype2 = finder.castView(view, R.id.tv_datatype2, "field 'tv_datatype2'");
    view = finder.findRequiredView(source, R.id.gridview1, "field 'gridview1'");
    target.gridview1 = finder.castView(view, R.id.gridview1, "field 'gridview1'");
    view = finder.findRequiredView(source, R.id.gridview2, "field 'gridview2'");
    target.gridview2 = finder.castView(view, R.id.gridview2, "field 'gridview2'");
    // The back container is looked up only to attach the listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the click listener stays on the back container.
    target.adBannerContainer1 = null;
    target.adBannerContainer2 = null;
    target.tv_datatype1 = null;
    target.tv_datatype2 = null;
    target.gridview1 = null;
    target.gridview2 = null;
  }
}
