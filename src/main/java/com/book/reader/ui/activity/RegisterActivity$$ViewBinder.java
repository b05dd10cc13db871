/*
 * Connects RegisterActivity's views and click handling to the inflated layout. bind looks up four
 * required views by id and casts them into the activity's fields, then routes clicks on the back
 * area and the register button to the activity's single onclick method. unbind clears the four
 * view fields so the activity no longer holds them, but it leaves the click listeners in place.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class RegisterActivity$$ViewBinder<T extends com.book.reader.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.edit_dengluming, "field 'edit_dengluming'");
    target.edit_dengluming = finder.castView(view, R.id.edit_dengluming, "field 'edit_dengluming'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.edit_password_confirm, "field 'edit_password_confirm'");
    target.edit_password_confirm = finder.castView(view, R.id.edit_password_confirm, "field 'edit_password_confirm'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    // The debouncing listener ignores a click that follows too closely on the previous one, so a
    // quick double tap on register runs onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_register, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled; the listeners set in bind stay on the views.
    target.tv_title = null;
    target.edit_dengluming = null;
    target.edit_password = null;
    target.edit_password_confirm = null;
  }
}
