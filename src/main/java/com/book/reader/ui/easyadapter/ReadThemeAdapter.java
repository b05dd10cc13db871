/*
 * Builds one item_read_theme row per ReadTheme, painting its background through
 * ThemeManager.setReaderTheme. The tvSelected mark shows only on the row at the selected position.
 * select changes that position and rebinds every row, and getSelected reads it back. Taps go to
 * the listener given to setOnItemClickListener; with none set, a tap does nothing.
 */
package com.book.reader.ui.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.bean.support.ReadTheme;
import com.book.reader.manager.ThemeManager;

import java.util.List;

/**
 * The row of reader themes: one swatch per theme, the selected one marked. A tap reports the
 * position through an AdapterView.OnItemClickListener (parent null, view the tapped row).
 */
public class ReadThemeAdapter extends RecyclerView.Adapter<ReadThemeAdapter.ThemeHolder> {
    private final Context mContext;
    private final List<ReadTheme> mList;
    /**
     * A position in mList with no range check, so a value outside 0..size-1 marks no row.
     */
    private int selected;
    private AdapterView.OnItemClickListener listener;

    public ReadThemeAdapter(Context context, List<ReadTheme> list, int selected) {
        this.mContext = context;
        this.mList = list;
        this.selected = selected;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, so the mark leaves the old row without the adapter having to track which
     * row that was.
     */
    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /** The position of the theme marked as chosen. */
    public int getSelected() {
        return selected;
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_read_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(final ThemeHolder holder, int position) {
        ThemeManager.setReaderTheme(mList.get(position).theme, holder.ivThemeBg);
        holder.tvSelected.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        // The click listener is set anew at each bind, and it reads the position from the holder
        // at tap time, because a recycled holder may by then show another row. During a layout
        // change that position can be RecyclerView.NO_POSITION (-1), and it is passed on
        // unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    listener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ThemeHolder extends RecyclerView.ViewHolder {
        final ImageView ivThemeBg;
        final View tvSelected;

        ThemeHolder(View itemView) {
            super(itemView);
            ivThemeBg = (ImageView) itemView.findViewById(R.id.ivThemeBg);
            tvSelected = itemView.findViewById(R.id.tvSelected);
        }
    }
}
