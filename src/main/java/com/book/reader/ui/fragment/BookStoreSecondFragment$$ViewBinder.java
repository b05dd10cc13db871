/*
 * Wires the layout views of a BookStoreSecondFragment into that fragment's fields, and drops those
 * references again on unbind. bind looks up each id in the source, casts the view to the field's
 * declared type and stores it on the target. It then attaches debouncing click listeners to seven
 * ids, and all of them forward to the target's single onclick handler. unbind clears only the view
 * fields and leaves the click listeners on the views themselves.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

/**
 * Generic over T so the same binder serves the fragment or a subclass; fields are written
 * directly, so they must not be private in the fragment.
 */
public class BookStoreSecondFragment$$ViewBinder<T extends BookStoreSecondFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides what kind of object source is and how ids are searched in it. Each
     * findRequiredView throws, naming the quoted field, when the id is absent, so a layout missing
     * any of these ids stops binding partway.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each value is consumed before the next
        // assignment.
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        // castView converts to the field's declared type, here a TwinklingRefreshLayout; a view of
        // another type fails with the same field name in its message.
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");

        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.adBannerContainer, "field 'adBannerContainer'");
        target.adBannerContainer = finder.castView(view, R.id.adBannerContainer, "field 'adBannerContainer'");
        view = finder.findRequiredView(source, R.id.ll_adContainer, "field 'll_adContainer'");
        target.ll_adContainer = finder.castView(view, R.id.ll_adContainer, "field 'll_adContainer'");
        view = finder.findRequiredView(source, R.id.frame_adContainer, "field 'frame_adContainer'");
        target.frame_adContainer = finder.castView(view, R.id.frame_adContainer, "field 'frame_adContainer'");
        view = finder.findRequiredView(source, R.id.gridview_store1, "field 'gridview_store1'");
        target.gridview_store1 = finder.castView(view, R.id.gridview_store1, "field 'gridview_store1'");
        view = finder.findRequiredView(source, R.id.gridview_store3, "field 'gridview_store3'");
        target.gridview_store3 = finder.castView(view, R.id.gridview_store3, "field 'gridview_store3'");

        view = finder.findRequiredView(source, R.id.list_store, "field 'list_store'");
        target.list_store = finder.castView(view, R.id.list_store, "field 'list_store'");
        view = finder.findRequiredView(source, R.id.list_store2, "field 'list_store2'");
        target.list_store2 = finder.castView(view, R.id.list_store2, "field 'list_store2'");
        view = finder.findRequiredView(source, R.id.list_store3, "field 'list_store3'");
        target.list_store3 = finder.castView(view, R.id.list_store3, "field 'list_store3'");
        view = finder.findRequiredView(source, R.id.ll_zhubiantj, "field 'll_zhubiantj'");
        target.ll_zhubiantj = finder.castView(view, R.id.ll_zhubiantj, "field 'll_zhubiantj'");

        view = finder.findRequiredView(source, R.id.ll_renqitj, "field 'll_renqitj'");
        target.ll_renqitj = finder.castView(view, R.id.ll_renqitj, "field 'll_renqitj'");

        view = finder.findRequiredView(source, R.id.ll_wanjietj, "field 'll_wanjietj'");
        target.ll_wanjietj = finder.castView(view, R.id.ll_wanjietj, "field 'll_wanjietj'");

        view = finder.findRequiredView(source, R.id.ll_lianzaitj, "field 'll_lianzaitj'");
        target.ll_lianzaitj = finder.castView(view, R.id.ll_lianzaitj, "field 'll_lianzaitj'");

        view = finder.findRequiredView(source, R.id.ll_shoucangtj, "field 'll_shoucangtj'");
        target.ll_shoucangtj = finder.castView(view, R.id.ll_shoucangtj, "field 'll_shoucangtj'");

        // The id and the field name differ here; the quoted text names the field, so error
        // messages point at flADTop.
        view = finder.findRequiredView(source, R.id.fl_store_ad_top, "field 'flADTop'");
        target.flADTop = finder.castView(view, R.id.fl_store_ad_top, "field 'flADTop'");
        view = finder.findRequiredView(source, R.id.fl_store_ad_center, "field 'flADCenter'");
        target.flADCenter = finder.castView(view, R.id.fl_store_ad_center, "field 'flADCenter'");
        // Click bindings start here: these ids only carry the onclick handler, so no field is
        // stored for them.
        view = finder.findRequiredView(source, R.id.ll_item0, "method 'onclick'");
        // The debouncing listener lets near-simultaneous repeat taps reach onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method, and onclick tells them apart by the
                // clicked view's id.
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_item1, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_item2, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_item3, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_more1, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_more2, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_more3, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

    }

    /**
     * Nulls every field that bind set, so the fragment stops holding views once its view is gone;
     * fragment code that can run later, such as delayed callbacks, has to null-check these fields.
     */
    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.banner = null;
        target.adBannerContainer = null;
        target.ll_adContainer = null;
        target.frame_adContainer = null;
        target.gridview_store1 = null;
        target.gridview_store3 = null;
        target.list_store = null;
        target.list_store2 = null;
        target.list_store3 = null;
        target.ll_zhubiantj = null;
        target.ll_renqitj = null;
        target.ll_wanjietj = null;
        target.ll_lianzaitj = null;
        target.ll_shoucangtj = null;
        target.flADTop = null;
        target.flADCenter = null;
    }
}
