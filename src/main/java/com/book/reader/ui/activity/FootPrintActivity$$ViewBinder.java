/*
 * Binds FootPrintActivity's title into its field and routes taps on the back and clear controls to
 * onclick. Required lookups make a layout missing any of these IDs fail at bind time.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class FootPrintActivity$$ViewBinder<T extends FootPrintActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // ll_back and ll_clear are found only to attach listeners; neither is stored in a field.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_clear, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only tv_title is cleared, as it is the one bound field.
        target.tv_title = null;
    }
}
