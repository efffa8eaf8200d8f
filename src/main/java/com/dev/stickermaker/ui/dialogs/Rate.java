/*
 * Full-screen rating dialog with a five-face SmileRating and a free-text opinion field. The picker
 * starts at index 2, labelled okay. Accept sends onRated with true, the selected index, that
 * index's label and the typed text. Deny sends false, the index, an empty label and the typed
 * text. Both then dismiss. The listener comes from the constructor or, after recreation, from the
 * host activity in onCreate.
 */
package com.dev.stickermaker.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.hsalf.smilerating.SmileRating;

public class Rate extends DialogFragment {

    public RateListener listener;

    public SmileRating smile_rating;

    public MaterialButton btnDenied;

    public MaterialButton btnAccept;

    public EditText edtOpinion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate, container, false);
        ButterKnife.bind(this, view);


        // Preselects index 2, so accepting without touching the picker reports 2 with the okay
        // label.
        smile_rating.setSelectedSmile(2, false);

        // Labels for smiles 0 (terrible) to 4 (great)
        smile_rating.setNameForSmile(
                0,
                R.string.string_rate_terrible);
        smile_rating.setNameForSmile(
                1,
                R.string.string_rate_bad);
        smile_rating.setNameForSmile(
                2,
                R.string.string_rate_okay);
        smile_rating.setNameForSmile(3, R.string.string_rate_good);
        smile_rating.setNameForSmile(4, R.string.string_rate_great);

        btnAccept.setOnClickListener(v -> {

            // Label of the selected smile, empty if none matches
            String comment = "";
            // Each line overwrites comment only when its own index matches, so the order of the
            // lines does not change the result. For index 3, the checks for 2, 0 and 1 leave "",
            // the check for 3 sets the good label, and the check for 4 keeps it.
            comment = smile_rating.getSelectedSmile() == 2 ? requireContext().getString(R.string.string_rate_okay) : comment;
            comment = smile_rating.getSelectedSmile() == 0 ? requireContext().getString(R.string.string_rate_terrible) : comment;
            comment = smile_rating.getSelectedSmile() == 1 ? requireContext().getString(R.string.string_rate_bad) : comment;
            comment = smile_rating.getSelectedSmile() == 3 ? requireContext().getString(R.string.string_rate_good) : comment;
            comment = smile_rating.getSelectedSmile() == 4 ? requireContext().getString(R.string.string_rate_great) : comment;

            // The index is read again here, and the opinion text is passed exactly as typed, even
            // if it is empty.
            listener.onRated(
                    true,
                    smile_rating.getSelectedSmile(),
                    comment,
                    edtOpinion.getText().toString());
            dismiss();
        });
        btnDenied.setOnClickListener(v -> {
            // Deny always sends an empty label, but it still passes whatever index is selected and
            // whatever text was typed.
            listener.onRated(
                    false,
                    smile_rating.getSelectedSmile(),
                    "",
                    edtOpinion.getText().toString());
            dismiss();
        });

        return view;
    }

    public Rate(RateListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the fragment manager when it recreates the dialog: onCreate then takes the activity
     * as the listener.
     */
    public Rate() {
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Throws ClassCastException if the host activity does not implement RateListener.
            listener = (RateListener) requireActivity();
        }
    }

    public interface RateListener {
        /**
         * smile is the index read from SmileRating, comment is the label text of that smile
         * or empty, and opinion is the raw text that was typed.
         */
        void onRated(boolean accept, int smile, String comment, String opinion);
    }
}
