/*
 * Shows a full-screen dialog where the user types text and picks its color, then hands both to a
 * listener. showWithText puts the starting text and color into the arguments and shows the
 * fragment. onViewCreated reads them back, wires the color row so each pick updates textColor and
 * the EditText's color, and opens the soft keyboard. The done button hides the keyboard and
 * dismisses the dialog. It calls onDone with the text and textColor only if the text is non-empty
 * and onTextEditorListener is set. onStart stretches the dialog window to its parent's size with a
 * transparent background.
 */
package app.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.crop_edition.colorPicker.ColorPickerAdapter;

import java.util.Objects;

public class AddTextDialog extends DialogFragment
{

    public interface OnTextEditorListener
    {

        void onDone(String text, int color);
    }

    public EditText editText;
    public InputMethodManager    inputMethodManager;
    public TextView              doneButton;
    /**
     * Current text color: first taken from the arguments, then replaced by each color pick. onDone
     * receives this value.
     */
    public int                   textColor;
    /**
     * Public and assigned by the caller; it is read only when done is tapped, so a null value just
     * drops the result.
     */
    public OnTextEditorListener  onTextEditorListener;

    public static final String TAG = AddTextDialog.class.getSimpleName();

    /**
     * Opens with empty text in the app's White color resource.
     */
    public static AddTextDialog show(AppCompatActivity activity)
    {
        return showWithText(activity, "", ContextCompat.getColor(activity, R.color.White));
    }

    /**
     * Text and color are stored as arguments under keys that onViewCreated reads back, so the
     * two sets of keys must match.
     */
    public static AddTextDialog showWithText(AppCompatActivity activity, String text, int textColor)
    {
        Bundle args = new Bundle();
        args.putString("extra_input_text", text);
        args.putInt("extra_color_code", textColor);

        AddTextDialog fragment = new AddTextDialog();
        fragment.setArguments(args);
        // show commits a fragment transaction, so the views, including editText, do not exist yet
        // when this method returns the fragment.
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.add_text_dialog,
                container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        editText = view.findViewById(R.id.add_text_edit_text);
        inputMethodManager = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        doneButton = view.findViewById(R.id.add_text_done_tv);

        RecyclerView rvTextColors = view.findViewById(R.id.add_text_color_picker_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTextColors.setLayoutManager(layoutManager);
        rvTextColors.setHasFixedSize(true);

        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(view.getContext());

        // this listener will be called when there is change in selected color
        colorPickerAdapter.listener = colorCode ->
        {
            textColor = colorCode;
            editText.setTextColor(colorCode);
        };

        rvTextColors.setAdapter(colorPickerAdapter);

        // The arguments are the bundle built in showWithText, so the keys must match the ones
        // written there.
        editText.setText(Objects.requireNonNull(getArguments()).getString("extra_input_text"));
        textColor = getArguments().getInt("extra_color_code");
        editText.setTextColor(textColor);
        // toggleSoftInput toggles rather than only shows, so the keyboard opens only when it is
        // hidden at this point.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        doneButton.setOnClickListener(v ->
        {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The field still holds the EditText, so its text can be read after dismiss.
            dismiss();

            String text = editText.getText().toString();
            // Typing nothing and tapping done closes the dialog without any callback.
            if (!TextUtils.isEmpty(text) && onTextEditorListener != null)
            {
                onTextEditorListener.onDone(text, textColor);
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // requireNonNull throws if the dialog has no window; the second getWindow call relies
            // on that check.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
