/*
 * Bottom-sheet dialog that shows emoji in a five-column grid; tapping one sends it to
 * emojiListener and closes the sheet. setupDialog inflates the layout, makes the sheet container
 * transparent, and attaches a callback that dismisses the fragment when the sheet is swiped
 * hidden. It then builds EmojiAdapter, which turns the photo editor library's emoji string array
 * into actual characters once, at construction. The adapter reads emojiView, so it can only be
 * created after the inflation in setupDialog.
 */
package com.dev.stickermaker.ui.crop_edition;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.stickermaker.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class EmojiBSFragment extends BottomSheetDialogFragment {

    /**
     * Root of the inflated sheet content; EmojiAdapter takes its context from this view, so it
     * must be set before the adapter is built.
     */
    public View emojiView;

    /**
     * Set by the host before showing the sheet; when it is null, a tap only dismisses the sheet.
     */
    public EmojiSelectListener emojiListener;

    /**
     * setupDialog is a restricted API on the dialog fragment, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        emojiView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(emojiView);

        // The content view's parent is the sheet container inside the CoordinatorLayout; its
        // layout params carry the behaviour that controls dragging.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) emojiView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }

        ((View) emojiView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RecyclerView rvEmoji = emojiView.findViewById(R.id.rvEmoji);
        // Five columns per row; the item count comes from the adapter's list.
        rvEmoji.setLayoutManager(new GridLayoutManager(emojiView.getContext(), 5));
        EmojiAdapter emojiAdapter = new EmojiAdapter();
        rvEmoji.setAdapter(emojiAdapter);

    }

    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View view, int newState) {
            // Once the sheet is dragged fully hidden, the fragment is dismissed as well, so it
            // does not stay attached with nothing visible.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    public interface EmojiSelectListener {
        void onEmojiSelected(String emojiUnicode);
    }

    /**
     * Inner class, so it uses the enclosing fragment's emojiView, emojiListener and dismiss.
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

        public ArrayList<String> emojis;

        public EmojiAdapter() {
            Context context = emojiView.getContext();
            String[] emojisArray = context.getResources().getStringArray(ja.burhanrashid52.photoeditor.R.array.photo_editor_emoji);
            emojis = new ArrayList<>();
            for (String emoji : emojisArray) {
                // An entry that fails to parse is added as an empty string, so the list keeps the
                // same length and order as the array.
                String emojiText = "";
                try {
                    // Entries are hex code points after a two-character prefix
                    final int codePoint = Integer.parseInt(emoji.substring(2), 16);
                    emojiText = new String(Character.toChars(codePoint));
                } catch (NumberFormatException e) {
                }
                emojis.add(emojiText);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.txtEmoji.setText(emojis.get(i));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // Inflated with the parent for layout params but not attached, as RecyclerView
            // attaches the row itself.
            View sticker = layoutInflater.inflate(R.layout.row_emoji, viewGroup, false);
            return new ViewHolder(sticker);
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView txtEmoji;

            public ViewHolder(View itemView) {
                super(itemView);
                txtEmoji = itemView.findViewById(R.id.txtEmoji);
                itemView.setOnClickListener(v -> {
                    if (emojiListener != null) {
                        // getLayoutPosition gives the index of the tapped row, so the matching
                        // emoji string is passed on unchanged.
                        emojiListener.onEmojiSelected(emojis.get(getLayoutPosition()));

                    }
                    // Dismisses whether or not a listener was set.
                    dismiss();
                });
            }
        }
    }
}
