/*
 * Binds CustomerHelpActivity's two tappable rows, their arrow images and their two expandable
 * sections into fields, and sends taps on the rows and on the back control to onclick. All lookups
 * are required, so a layout missing any of these IDs fails when binding. The rows are both stored
 * and clickable, the arrows and sections are only stored, and the back control only receives a
 * listener. Every listener forwards the tapped view, so onclick tells them apart by ID.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CustomerHelpActivity$$ViewBinder<T extends CustomerHelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ll_item0 is both stored and clickable, so the same view is cast into the field and then
        // given a listener.
        view = finder.findRequiredView(source, R.id.ll_item0, "field 'll_item0' and method 'onclick'");
        target.ll_item0 = finder.castView(view, R.id.ll_item0, "field 'll_item0'");
        // Debouncing keeps a fast double tap from toggling the section open and closed again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_item1, "field 'll_item1' and method 'onclick'");
        target.ll_item1 = finder.castView(view, R.id.ll_item1, "field 'll_item1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
        // The arrows and expandable sections receive no listeners; onclick changes them in
        // response to row taps.
        view = finder.findRequiredView(source, R.id.img_arrow1, "field 'img_arrow1'");
        target.img_arrow1 = finder.castView(view, R.id.img_arrow1, "field 'img_arrow1'");
        view = finder.findRequiredView(source, R.id.img_arrow2, "field 'img_arrow2'");
        target.img_arrow2 = finder.castView(view, R.id.img_arrow2, "field 'img_arrow2'");
        view = finder.findRequiredView(source, R.id.expandable_layout, "field 'expandable_layout'");
        target.expandable_layout = finder.castView(view, R.id.expandable_layout, "field 'expandable_layout'");
        view = finder.findRequiredView(source, R.id.expandable_layout2, "field 'expandable_layout2'");
        target.expandable_layout2 = finder.castView(view, R.id.expandable_layout2, "field 'expandable_layout2'");
        // The back control has no field, only a click route to onclick.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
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
        // The six fields are reset; the row and back listeners are left on their views.
        target.ll_item0 = null;
        target.ll_item1 = null;
        target.img_arrow1 = null;
        target.img_arrow2 = null;
        target.expandable_layout = null;
        target.expandable_layout2 = null;
    }
}
