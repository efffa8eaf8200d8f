/*
 * Fills a RecyclerView with one text row per PhotoFilter value, in the enum's declared order. Each
 * row's click handler looks up the filter at the row's current position and passes it to
 * EditListener.onEdit.
 */
package com.dev.stickermaker.ui.crop_edition.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.listener.EditListener;

import com.dev.stickermaker.R;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * The editor's filter strip: one entry per PhotoFilter; a tap hands that filter to the listener.
 */
public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {

    public final EditListener listener;
    /**
     * values() fixes both the order and the count, and adapter positions index straight into this
     * array.
     */
    public final PhotoFilter[] filters = PhotoFilter.values();

    public FilterViewAdapter(EditListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Underscores in the constant name are shown as spaces, so a constant named A_B shows as
        // "A B".
        holder.txtFilterName.setText(filters[position].name().replace('_', ' '));
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    /**
     * This is an inner class so that its click handler can reach listener and filters.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtFilterName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFilterName = itemView.findViewById(R.id.txtFilterName);
            // The listener is set once per holder. The position is read at click time, so a reused
            // holder reports the filter of the row it shows now.
            itemView.setOnClickListener(v -> listener.onEdit(filters[getLayoutPosition()]));
        }
    }
}
