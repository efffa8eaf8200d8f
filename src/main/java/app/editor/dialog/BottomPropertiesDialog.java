/*
 * Bottom sheet with a row of colors and two seek bars, reporting each change to a listener. A
 * color pick dismisses the sheet first and then reports the color. The opacity and size bars
 * report their raw progress on every change, whether it comes from the user or from code, and the
 * sheet stays open. listener is a public field set from outside; while it is null every change is
 * dropped.
 */
package app.editor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.crop_edition.colorPicker.ColorPickerAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomPropertiesDialog extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener
{

    public PropertiesListener listener;

    public interface PropertiesListener
    {

        void onColorChanged(int mColor);

        void onOpacityChanged(int mOpacity);

        void onSizeChanged(int mSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        final RecyclerView rvColors = view.findViewById(R.id.rvColors);
        final AppCompatSeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        final AppCompatSeekBar sbSize = view.findViewById(R.id.sbSize);

        // The fragment itself listens to both bars; onProgressChanged tells them apart by view id.
        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);

        // Horizontal orientation keeps the colors in one sideways-scrolling row.
        LinearLayoutManager llmTools = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);

        rvColors.setLayoutManager(llmTools);
        rvColors.setHasFixedSize(true);

        ColorPickerAdapter adapter = new ColorPickerAdapter(view.getContext());
        // Picks made while no listener is set are ignored, and dismiss() is not called either.
        adapter.listener = color ->
        {
            if (listener != null)
            {
                dismiss();
                listener.onColorChanged(color);
            }
        };

        rvColors.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * fromUser is not checked, so a progress set in code is reported as well. For example, moving
     * the opacity bar to 40 calls onOpacityChanged(40); any other seek bar id is ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        switch (seekBar.getId())
        {
            case R.id.sbOpacity:

                if (listener != null)
                {
                    listener.onOpacityChanged(progress);
                }

                break;
            case R.id.sbSize:

                if (listener != null)
                {
                    listener.onSizeChanged(progress);
                }

                break;
        }
    }

    /**
     * Only progress changes are reported; the start and end of a drag need no action.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}
