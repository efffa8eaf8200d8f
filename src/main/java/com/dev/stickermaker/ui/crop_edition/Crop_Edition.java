/*
 * Activity that edits one bitmap in a PhotoEditorView: drawing, erasing, text, emoji, colour
 * filters, undo and redo, and saving through the options menu. The image comes from
 * ImageHolder.bitmap or, failing that, from an Intent passed in the extras. Tool picks from
 * EditingToolsAdapter arrive in onToolSelected, which opens a dialog or switches the editor's
 * mode. The dialogs then call back into this class through the properties, emoji and text
 * listeners, and those callbacks forward the values to photoEditor and update the mTxtCurrentTool
 * label. ButterKnife fills the view fields in onCreate, before any of them is used, and onDestroy
 * releases them.
 */
package com.dev.stickermaker.ui.crop_edition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.AppUtils;

import app.editor.dialog.AddTextDialog;
import app.editor.dialog.BitmapSaveCallback;
import app.editor.dialog.BottomPropertiesDialog;
import app.editor.listener.EditListener;
import app.editor.tool.EditTool;
import app.preferences.AppPreferences;
import com.sticker.app.util.ImageHolder;
import app.preferences.PreferencesProvider;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.crop_edition.filter.FilterViewAdapter;
import com.dev.stickermaker.ui.crop_edition.tools.EditingToolsAdapter;
import com.google.android.material.textview.MaterialTextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

public class Crop_Edition extends AppCompatActivity implements OnPhotoEditorListener, EditingToolsAdapter.OnToolSelectedListener, EditListener, View.OnClickListener, BottomPropertiesDialog.PropertiesListener, EmojiBSFragment.EmojiSelectListener {
    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // used from resources on compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = Crop_Edition.class.getSimpleName();

    public MaterialTextView mTxtCurrentTool;
    public PhotoEditorView photoEditorView;
    public RecyclerView rvConstraintTools;
    public RecyclerView rvFilterView;
    public ConstraintLayout rootView;
    public AppCompatImageView imgClose;
    public AppCompatImageView imgRedo;
    public AppCompatImageView imgUndo;

    public AppPreferences settings;
    /**
     * bitmap holds the image shown for editing; it is the one passed to the editor's source view
     * in onCreate.
     */
    public Bitmap previewBitmap, bitmap;
    /**
     * Reused across calls; setFilterPanelVisible clones the live layout into it each time, so no
     * stale constraints carry over.
     */
    public ConstraintSet constraintSet = new ConstraintSet();
    /**
     * True while the filter list is slid in; onBackPressed reads it to decide whether there is a
     * panel to close.
     */
    public boolean filterVisible;
    public PhotoEditor photoEditor;
    /**
     * Intent taken from the extras under "intentData"; it stays null when the activity was started
     * without extras.
     */
    public Intent intent;

    public EditingToolsAdapter toolsAdapter;
    public FilterViewAdapter filterAdapter;

    public BottomPropertiesDialog brushFragment;
    public EmojiBSFragment emojiFragment;

    public Unbinder unbinder;

    public Bundle extras;
    public FirebaseCrashlytics crashlytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop__edition);
        setTitle(getResources().getString(R.string.activity_crop_edition));

        settings = PreferencesProvider.getInstance(this);

        // Language index maps to a locale code, with 0 to 5 giving es, en, pt, fr, it and de; any
        // other value leaves the locale unchanged.
        int language = settings.getLanguage();

        switch (language) {
            case 0:
                setLanguage("es");
                break;
            case 1:
                setLanguage("en");
                break;
            case 2:
                setLanguage("pt");
                break;
            case 3:
                setLanguage("fr");
                break;
            case 4:
                setLanguage("it");
                break;
            case 5:
                setLanguage("de");
                break;
        }

        // ButterKnife finds Crop_Edition_ViewBinding by name and fills the view fields; it must
        // run before the adapters and listeners below touch those views, and the Unbinder is kept
        // for onDestroy.
        unbinder = ButterKnife.bind(this);

        extras = getIntent().getExtras();
        if (extras != null) {
            intent = (Intent) extras.get("intentData");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        crashlytics = FirebaseCrashlytics.getInstance();

        toolsAdapter = new EditingToolsAdapter(this, this);
        filterAdapter = new FilterViewAdapter(this);

        brushFragment = new BottomPropertiesDialog();
        emojiFragment = new EmojiBSFragment();

        // Listeners are assigned before either dialog can be shown, so brush property and emoji
        // choices always return to this activity.
        emojiFragment.emojiListener = this;
        brushFragment.listener = this;

        rvConstraintTools.setAdapter(toolsAdapter);

        rvFilterView.setAdapter(filterAdapter);

        // A bitmap already held in ImageHolder wins; the intent is only read when that is null.
        bitmap = (ImageHolder.bitmap != null ? ImageHolder.bitmap : AppUtils.getBitmapFromIntent(intent, Crop_Edition.this));
        photoEditorView.getSource().setImageBitmap(bitmap);

        // Pinch-to-scale is turned on for text, so added text can be resized with two fingers.
        photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .setPinchTextScalable(true)
                .build();

        // Registers this activity for the editor's callbacks, such as taps on existing text and
        // views being added or removed.
        photoEditor.setOnPhotoEditorListener(this);

        // All three icons share onClick, which tells them apart by view id.
        imgClose.setOnClickListener(this);
        imgRedo.setOnClickListener(this);
        imgUndo.setOnClickListener(this);
    }

    public void setLanguage(String languageCode) {
        AppUtils.applyLocale(this, languageCode);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_bar_crop_edition, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow closes the editor with a fade instead of the default transition.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;

        }

        if (item.getItemId() == R.id.action_save){
            // Clearing views is enabled, so the added text, emoji and drawings are removed from
            // the editor once saved. Transparency is enabled, so the saved bitmap keeps a
            // transparent background.
            SaveSettings saveSettings = new SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build();

            // The result is handed to BitmapSaveCallback, which gets this activity as its context.
            photoEditor.saveAsBitmap(saveSettings, new BitmapSaveCallback(Crop_Edition.this));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEditTextChangeListener(final View rootView, String text, int colorCode) {
        AddTextDialog textEditorDialogFragment = AddTextDialog.showWithText(this, text, colorCode);
        textEditorDialogFragment.onTextEditorListener = new AddTextDialog.OnTextEditorListener() {
            @Override
            public void onDone(String inputText, int colorCode) {
                // Only the colour is set on the new style, so no other styling is passed to the
                // edited text.
                TextStyleBuilder styleBuilder = new TextStyleBuilder();
                styleBuilder.withTextColor(colorCode);

                photoEditor.editText(rootView, inputText, styleBuilder);

                mTxtCurrentTool.setText(R.string.activity_crop_professional_tool_text);
            }
        };
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        // The four view callbacks only log; they keep no state.
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");

    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onToolSelected(EditTool toolType) {
        // Each case either opens a dialog or changes the editor mode; EditTool values not listed
        // here do nothing.
        switch (toolType) {
            case BRUSH:
                // Shows the brush properties sheet and switches on drawing; its colour, opacity
                // and size changes then come back through the three callbacks below.
                brushFragment.show(getSupportFragmentManager(), brushFragment.getTag());
                photoEditor.setBrushDrawingMode(true);

                mTxtCurrentTool.setText(R.string.activity_crop_professional_tool_brush);
                break;
            case ERASER:
                // Switches the editor's brush into eraser mode.
                photoEditor.brushEraser();
                mTxtCurrentTool.setText(R.string.activity_crop_professional_tool_eraser);
                break;
            case TEXT:
                // Unlike onEditTextChangeListener, this path calls addText to create a new text
                // view instead of replacing an existing one.
                AddTextDialog textEditorDialogFragment = AddTextDialog.show(Crop_Edition.this);
                textEditorDialogFragment.onTextEditorListener = new AddTextDialog.OnTextEditorListener() {
                    @Override
                    public void onDone(String inputText, int colorCode) {
                        TextStyleBuilder styleBuilder = new TextStyleBuilder();
                        styleBuilder.withTextColor(colorCode);

                        photoEditor.addText(inputText, styleBuilder);

                        mTxtCurrentTool.setText(R.string.activity_crop_professional_tool_text);
                    }
                };
                break;
            case FILTER:
                mTxtCurrentTool.setText(R.string.activity_crop_professional_tool_filter);
                // Slides the filter list in; a filter picked there is applied through onEdit.
                setFilterPanelVisible(true);
                break;
            case EMOJI:
                // The label is not changed here; it changes in onEmojiSelected, once an emoji is
                // actually picked.
                emojiFragment.show(getSupportFragmentManager(), emojiFragment.getTag());
                break;
        }
    }

    @Override
    public void onColorChanged(int colorCode) {
        mTxtCurrentTool.setText(R.string.activity_crop_professional_tool_brush);
        photoEditor.setBrushColor(colorCode);

    }

    @Override
    public void onOpacityChanged(int opacity) {
        mTxtCurrentTool.setText(R.string.activity_crop_professional_tool_brush);
        photoEditor.setOpacity(opacity);
    }

    @Override
    public void onSizeChanged(int brushSize) {
        mTxtCurrentTool.setText(R.string.fragment_bottom_properties_dialog_brush);
        photoEditor.setBrushSize(brushSize);

    }

    @Override
    public void onEdit(PhotoFilter photoFilter) {
        // Applies the chosen filter to the source image held by photoEditor.
        photoEditor.setFilterEffect(photoFilter);
    }

    // Slides the filter list into view or back out to the right, animated
    public void setFilterPanelVisible(boolean visible) {
        filterVisible = visible;
        // Starts from the current constraints of rootView so that only the filter list's
        // horizontal anchors change.
        constraintSet.clone(rootView);

        // Shown: start and end are pinned to the parent's edges, so the list spans the width.
        // Hidden: its start is pinned to the parent's end with no end constraint, which leaves it
        // just past the right edge.
        if (filterVisible) {
            constraintSet.clear(rvFilterView.getId(), ConstraintSet.START);
            constraintSet.connect(rvFilterView.getId(), ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(rvFilterView.getId(), ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            constraintSet.connect(rvFilterView.getId(), ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.clear(rvFilterView.getId(), ConstraintSet.END);
        }

        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(350);
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        // beginDelayedTransition must come before applyTo, so ChangeBounds can animate the change
        // over 350 ms with a slight pull-back and overshoot.
        TransitionManager.beginDelayedTransition(rootView, changeBounds);

        constraintSet.applyTo(rootView);
    }

    @Override
    public void onEmojiSelected(String emoji) {
        // Adds the selected emoji string to the image as a movable view.
        photoEditor.addEmoji(emoji);
        mTxtCurrentTool.setText(R.string.activity_crop_professional_tool_emoji);
    }

    @Override
    public void onBackPressed() {
        // Back only closes the filter panel and resets the label; super is not called, so the
        // activity itself is left through the up arrow.
        if (filterVisible) {
            setFilterPanelVisible(false);
            mTxtCurrentTool.setText(R.string.app_name);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgClose:
                // The close icon reuses the back logic, which hides the filter panel if it is
                // open.
                onBackPressed();
                break;
            case R.id.imgRedo:
                photoEditor.redo();
                break;
            case R.id.imgUndo:
                photoEditor.undo();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind on the same Unbinder would throw.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
