/*
 * Lists the editing tools as icon-and-label rows in a RecyclerView and reports which one is
 * tapped. The constructor fills tools with five entries, each pairing a localized label and a
 * drawable with an EditTool value. Binding shows the label and icon by position, and a tap sends
 * only that EditTool to the listener given to the constructor.
 */
package com.dev.stickermaker.ui.crop_edition.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.tool.EditTool;

import com.dev.stickermaker.R;

import java.util.ArrayList;
import java.util.List;

public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {

    /**
     * Row order is list order: brush, text, eraser, filter, emoji.
     */
    public List<EditingTool> tools = new ArrayList<>();
    public OnToolSelectedListener listener;

    @Override
    public void onBindViewHolder(@NonNull EditingToolsAdapter.ViewHolder holder, int position) {
        EditingTool item = tools.get(position);
        holder.txtTool.setText(item.label);
        holder.imgToolIcon.setImageResource(item.iconResId);
    }

    @NonNull
    @Override
    public EditingToolsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_editing_tools, parent, false);
        return new ViewHolder(view);
    }

    public interface OnToolSelectedListener {
        void onToolSelected(EditTool toolType);
    }

    /**
     * Labels come from string resources, so they stay in the language that was active when the
     * adapter was built.
     */
    public EditingToolsAdapter(OnToolSelectedListener listener, Context context) {
        this.listener = listener;
        tools.add(new EditingTool(context.getResources().getString(R.string.activity_crop_professional_tool_brush), R.drawable.ic_brush, EditTool.BRUSH));
        tools.add(new EditingTool(context.getResources().getString(R.string.activity_crop_professional_tool_text), R.drawable.ic_text, EditTool.TEXT));
        tools.add(new EditingTool(context.getResources().getString(R.string.activity_crop_professional_tool_eraser), R.drawable.ic_eraser, EditTool.ERASER));
        tools.add(new EditingTool(context.getResources().getString(R.string.activity_crop_professional_tool_filter), R.drawable.ic_photo_filter, EditTool.FILTER));
        tools.add(new EditingTool(context.getResources().getString(R.string.activity_crop_professional_tool_emoji), R.drawable.ic_sticker, EditTool.EMOJI));
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTool;
        public ImageView imgToolIcon;

        public ViewHolder(View view) {
            super(view);
            imgToolIcon = view.findViewById(R.id.imgToolIcon);
            txtTool = view.findViewById(R.id.txtTool);

            // getLayoutPosition picks the row as currently laid out; the listener gets the tool's
            // type, not its label or icon.
            view.setOnClickListener(view1 -> listener.onToolSelected(tools.get(getLayoutPosition()).type));
        }
    }

    /**
     * Plain holder for one row's data; as an inner class, each instance is tied to this adapter.
     */
    public class EditingTool {
        public String label;
        public int iconResId;
        public EditTool type;

        public EditingTool(String label, int iconResId, EditTool type) {
            this.label = label;
            this.iconResId = iconResId;
            this.type = type;
        }
    }
}
