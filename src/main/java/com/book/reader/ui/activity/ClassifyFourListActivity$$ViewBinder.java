/*
 * Binds ClassifyFourListActivity's indicator, pager and title views into its fields, and routes
 * taps on the back control to the activity's onclick. Each lookup uses a required find, so a
 * layout missing one of these IDs fails at bind time rather than later.
 */
package com.book.reader.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyFourListActivity$$ViewBinder<T extends ClassifyFourListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is only used in the error ButterKnife raises when the ID is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'");
        target.magic_indicator = finder.castView(view, R.id.magic_indicator, "field 'magic_indicator'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
        target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // ll_back is looked up only to attach a listener; no field receives it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
        // The debouncing listener drops rapid repeat taps, so a double tap cannot run onclick
        // twice in quick succession.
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
        // Only the three bound fields are reset here.
        target.magic_indicator = null;
        target.view_pager = null;
        target.tv_title = null;
    }
}
