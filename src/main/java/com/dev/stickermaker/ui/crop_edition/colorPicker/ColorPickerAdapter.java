/*
 * Supplies a RecyclerView with a fixed palette of twelve colours, each shown as one item whose
 * background is that colour. The constructor resolves the colour resources once into colors.
 * onBindViewHolder paints each row from that list by position, and a tap on a row hands the colour
 * at the holder's position to listener. The listener is a public field set after construction;
 * while it is null, taps do nothing.
 */
package com.dev.stickermaker.ui.crop_edition.colorPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.stickermaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * The adapter class for {@link RecyclerView} to be able
 * to display list of color codes
 */

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    /**
     * Resolved colour ints in display order; the position in this list is the adapter position,
     * and getItemCount returns its size, 12.
     */
    public List<Integer> colors;
    public LayoutInflater inflater;

    public OnColorSelectedListener listener;

    /**
     * <p>
     * Constructor with {@link Context} as it is required
     * to generate a list of colors
     */
    public ColorPickerAdapter(Context context) {
        // ContextCompat.getColor turns each resource id into an int for the current theme, so the
        // palette is read once here and is not updated by later theme changes.
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ContextCompat.getColor(context, R.color.Dark_Slate_Blue));
        colorList.add(ContextCompat.getColor(context, R.color.Brown_Bear));
        colorList.add(ContextCompat.getColor(context, R.color.Green_Apple));
        colorList.add(ContextCompat.getColor(context, R.color.Halloween_Orange));
        colorList.add(ContextCompat.getColor(context, R.color.Ferrari_Red));
        colorList.add(ContextCompat.getColor(context, R.color.Black));
        colorList.add(ContextCompat.getColor(context, R.color.Cherry_Red));
        colorList.add(ContextCompat.getColor(context, R.color.Blue_Eyes));
        colorList.add(ContextCompat.getColor(context, R.color.Violet));
        colorList.add(ContextCompat.getColor(context, R.color.White));
        colorList.add(ContextCompat.getColor(context, R.color.Yellow));
        colorList.add(ContextCompat.getColor(context, R.color.colorLightblue));
        this.colors = colorList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Only the background changes per row; the holder keeps the same inner view across
        // rebinds.
        holder.colorPickerView.setBackgroundColor(this.colors.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(this.inflater.inflate(R.layout.color_picker_item_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    /**
     * <p>
     * View holder class to display single color item
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View colorPickerView;

        public ViewHolder(View view) {
            super(view);
            this.colorPickerView = view.findViewById(R.id.color_picker_view);
            // The colour is looked up at tap time by adapter position, so it matches the row the
            // holder currently shows, even after rebinding.
            view.setOnClickListener(view1 -> {
                if (ColorPickerAdapter.this.listener != null) {
                    ColorPickerAdapter.this.listener.onColorSelected(colors.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnColorSelectedListener {

        /**
         * <p>
         * Called when user selects any color from the pre populated list
         *
         * @param colorCode selected color code
         */
        void onColorSelected(int colorCode);
    }
}
