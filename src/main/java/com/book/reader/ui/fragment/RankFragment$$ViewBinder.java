/*
 * Binds the rank screen's views onto a RankFragment through ButterKnife. bind() looks up each view
 * by id in source, casts it to the field's type and stores it on the target. Three of those views
 * get click listeners that forward to the target's onClick. unbind() clears the five view fields.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class RankFragment$$ViewBinder<T extends RankFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent, so every view
        // used here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.rl_transparent, "field 'rl_transparent'");
        target.rl_transparent = finder.castView(view, R.id.rl_transparent, "field 'rl_transparent'");
        // This view is both stored in a field and wired to onClick, so its description names both
        // uses.
        view = finder.findRequiredView(source, R.id.ll_header_filter_small, "field 'll_header_filter_small' and method 'onClick'");
        target.ll_header_filter_small = finder.castView(view, R.id.ll_header_filter_small, "field 'll_header_filter_small'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_filter_small, "field 'tv_header_filter_small'");
        target.tv_header_filter_small = finder.castView(view, R.id.tv_header_filter_small, "field 'tv_header_filter_small'");
        // The search and user views are only wired to clicks and are never stored on the target.
        view = finder.findRequiredView(source, R.id.ll_searh, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_user, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views themselves.
        target.refreshLayout = null;
        target.listview = null;
        target.rl_transparent = null;
        target.ll_header_filter_small = null;
        target.tv_header_filter_small = null;
    }
}
