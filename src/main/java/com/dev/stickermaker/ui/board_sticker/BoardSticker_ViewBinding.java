/*
 * Binds the views of a BoardSticker screen to its fields and sends clicks from four buttons to its
 * onItemClicked method. The constructor looks up each view by id under a root view and stores it
 * on the target. For each clickable button it also keeps its own reference to the view, so its
 * listener can still be removed after the target's fields are cleared. unbind reverses all of
 * this, and it may run only once, because a second call throws.
 */
package com.dev.stickermaker.ui.board_sticker;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public class BoardSticker_ViewBinding implements Unbinder {
    public BoardSticker target;
    /**
     * Raw references to the four clickable views, kept here so unbind can detach their listeners
     * after the target's fields are nulled.
     */
    public View cropFreeView;
    public View btnAddView;
    public View cropProfessionalView;
    public View editImageView;

    public BoardSticker_ViewBinding(BoardSticker stickerCreator) {
        // Uses the window's decor view as the search root, so the lookup covers the whole activity
        // layout; the content view must already be set at this point.
        this(stickerCreator, stickerCreator.getWindow().getDecorView());
    }

    public BoardSticker_ViewBinding(BoardSticker stickerCreator, View view) {
        this.target = stickerCreator;
        // The description string is what ButterKnife reports in its error if the id is absent from
        // the layout or the view has another type.
        stickerCreator.constraintLayout = Utils.findRequiredViewAsType(view, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        // Looked up and cast in two steps because the plain View is needed both for the field and
        // for the click listener below.
        View cropFree = Utils.findRequiredView(view, R.id.cropFree, "field 'cropFree' and method 'onItemClicked'");
        stickerCreator.cropFree = Utils.castView(cropFree, R.id.cropFree, "field 'cropFree'", MaterialButton.class);
        this.cropFreeView = cropFree;
        // Each of the four buttons calls the same onItemClicked and passes it the clicked view, so
        // one handler serves them all; ButterKnife's debouncing listener drops a click that
        // arrives while another bound click is still being dispatched.
        cropFree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                stickerCreator.onItemClicked(view2);
            }
        });
        stickerCreator.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View addButton = Utils.findRequiredView(view, R.id.btn_add, "field 'btn_add' and method 'onItemClicked'");
        stickerCreator.btn_add = Utils.castView(addButton, R.id.btn_add, "field 'btn_add'", MaterialButton.class);
        this.btnAddView = addButton;
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                stickerCreator.onItemClicked(view2);
            }
        });
        View cropProfessional = Utils.findRequiredView(view, R.id.cropProfessional, "field 'cropProfessional' and method 'onItemClicked'");
        stickerCreator.cropProfessional = Utils.castView(cropProfessional, R.id.cropProfessional, "field 'cropProfessional'", MaterialButton.class);
        this.cropProfessionalView = cropProfessional;
        cropProfessional.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                stickerCreator.onItemClicked(view2);
            }
        });
        View editImage = Utils.findRequiredView(view, R.id.editImage, "field 'editImage' and method 'onItemClicked'");
        stickerCreator.editImage = Utils.castView(editImage, R.id.editImage, "field 'editImage'", MaterialButton.class);
        this.editImageView = editImage;
        editImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                stickerCreator.onItemClicked(view2);
            }
        });
        stickerCreator.lblSave = Utils.findRequiredViewAsType(view, R.id.lblSave, "field 'lblSave'", MaterialTextView.class);
    }

    @Override
    public void unbind() {
        BoardSticker stickerCreator = this.target;
        // A second unbind finds target already null and fails here.
        if (stickerCreator == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so the null check above catches any repeated
        // call.
        this.target = null;
        stickerCreator.constraintLayout = null;
        stickerCreator.cropFree = null;
        stickerCreator.progressBar = null;
        stickerCreator.btn_add = null;
        stickerCreator.cropProfessional = null;
        stickerCreator.editImage = null;
        stickerCreator.lblSave = null;
        // Listeners are removed through the saved views, since the target's button fields were
        // nulled just above.
        this.cropFreeView.setOnClickListener(null);
        this.cropFreeView = null;
        this.btnAddView.setOnClickListener(null);
        this.btnAddView = null;
        this.cropProfessionalView.setOnClickListener(null);
        this.cropProfessionalView = null;
        this.editImageView.setOnClickListener(null);
        this.editImageView = null;
    }
}
