/*
 * Builds a full-width list popup and shows it at once as a drop-down under the given anchor view.
 * The constructor inflates the layout, sets up dismissal by tapping the backdrop view or touching
 * outside the popup, and attaches the caller's adapter to the list. Item clicks go through an
 * internal listener that first dismisses the popup and then forwards the click to the caller's
 * listener held in onItemClickListener2, which may be null.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.book.reader.R;

public class MyListPopupWindow extends PopupWindow {

    public AdapterView.OnItemClickListener onItemClickListener2;


    public MyListPopupWindow(Context mContext, View parent,
                             AdapterView.OnItemClickListener onItemClickListener2,
                             BaseAdapter adapter) {
        super(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.onItemClickListener2 = onItemClickListener2;
        View view = View.inflate(mContext, R.layout.popwindow_goodslist, null);
        setAnimationStyle(R.style.PopupFadeIn);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with focusable and outside-touchable, a non-null background lets touches
        // outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The popup is shown before the list gets its adapter, so update() at the end of the
        // constructor refreshes it once the content is in place.
        showAsDropDown(parent);

        View view_black = view.findViewById(R.id.view_black);
        view_black.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView list = (ListView) view.findViewById(R.id.list);

        list.setAdapter(adapter);
        // Java runs field initializers right after the super call and before the rest of the
        // constructor, so the internal listener below is already non-null here.
        list.setOnItemClickListener(onItemClickListener);
        adapter.notifyDataSetChanged();
        update();
    }

    // Dismisses the popup before forwarding the click to the caller's listener
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            dismiss();
            if (onItemClickListener2 != null) onItemClickListener2.onItemClick(parent, view, position, id);
        }
    };


}
