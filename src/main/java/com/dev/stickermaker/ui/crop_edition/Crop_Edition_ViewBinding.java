/*
 * Fills the eight view fields of Crop_Edition by looking each one up by id under a root view, and
 * sets them to null again in unbind. It attaches no listeners; Crop_Edition wires its own clicks.
 * The single-argument constructor searches the window's decor view, so the content view must be
 * set first, and unbind throws if it is called a second time.
 */
package com.dev.stickermaker.ui.crop_edition;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.textview.MaterialTextView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class Crop_Edition_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    public Crop_Edition target;

    public Crop_Edition_ViewBinding(Crop_Edition editor) {
        this(editor, editor.getWindow().getDecorView());
    }

    public Crop_Edition_ViewBinding(Crop_Edition editor, View view) {
        this.target = editor;
        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in that error.
        editor.rootView = Utils.findRequiredViewAsType(view, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
        editor.mTxtCurrentTool = Utils.findRequiredViewAsType(view, R.id.mTxtCurrentTool, "field 'mTxtCurrentTool'", MaterialTextView.class);
        editor.photoEditorView = Utils.findRequiredViewAsType(view, R.id.photoEditorView, "field 'photoEditorView'", PhotoEditorView.class);
        editor.imgClose = Utils.findRequiredViewAsType(view, R.id.imgClose, "field 'imgClose'", AppCompatImageView.class);
        editor.imgRedo = Utils.findRequiredViewAsType(view, R.id.imgRedo, "field 'imgRedo'", AppCompatImageView.class);
        editor.imgUndo = Utils.findRequiredViewAsType(view, R.id.imgUndo, "field 'imgUndo'", AppCompatImageView.class);
        editor.rvConstraintTools = Utils.findRequiredViewAsType(view, R.id.rvConstraintTools, "field 'rvConstraintTools'", RecyclerView.class);
        editor.rvFilterView = Utils.findRequiredViewAsType(view, R.id.rvFilterView, "field 'rvFilterView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Crop_Edition editor = this.target;
        if (editor == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind hits the exception above instead of nulling the
        // fields twice.
        this.target = null;
        editor.rootView = null;
        editor.mTxtCurrentTool = null;
        editor.photoEditorView = null;
        editor.imgClose = null;
        editor.imgRedo = null;
        editor.imgUndo = null;
        editor.rvConstraintTools = null;
        editor.rvFilterView = null;
    }
}
