/*
 * Connects Crop_Free_Hand's views and colour-button clicks, in the form that ButterKnife.bind
 * locates by the _ViewBinding name. The constructor looks up four views into the activity's fields
 * and gives each of the seven colour buttons a click listener that calls onItemClicked with the
 * tapped view. Each button is kept in a field of its own. unbind reverses both steps and can run
 * only once.
 */
package com.dev.stickermaker.ui.crop_free_hand;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dev.stickermaker.R;
import com.google.android.material.textview.MaterialTextView;

public class Crop_Free_Hand_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings are already gone.
     */
    public Crop_Free_Hand target;

    public View btnBlack;
    public View btnBlue;
    public View btnRed;
    public View brnGray;
    public View btnYellow;
    public View btnGreen;
    public View btnLightBlue;

    @UiThread
    public Crop_Free_Hand_ViewBinding(Crop_Free_Hand target) {
        // With only the activity given, the whole window's decor view is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Crop_Free_Hand_ViewBinding(final Crop_Free_Hand target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is of another type; the
        // quoted text names the field in that message.
        target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
        target.lblTitleBorder = Utils.findRequiredViewAsType(source, R.id.lblTitleBorder, "field 'lblTitleBorder'", MaterialTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_black, "method 'onItemClicked'");
        // Kept so that unbind can remove this listener later.
        btnBlack = view;
        // DebouncingOnClickListener lets one click through and drops further ones until the next
        // frame, so a double tap does not call onItemClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_blue, "method 'onItemClicked'");
        btnBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_red, "method 'onItemClicked'");
        btnRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brn_gray, "method 'onItemClicked'");
        brnGray = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yellow, "method 'onItemClicked'");
        btnYellow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_green, "method 'onItemClicked'");
        btnGreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_light_blue, "method 'onItemClicked'");
        btnLightBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Crop_Free_Hand target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields become null, so code that runs after its onDestroy must not
        // touch them.
        target.relative = null;
        target.constraintLayout = null;
        target.image = null;
        target.lblTitleBorder = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the activity.
        btnBlack.setOnClickListener(null);
        btnBlack = null;
        btnBlue.setOnClickListener(null);
        btnBlue = null;
        btnRed.setOnClickListener(null);
        btnRed = null;
        brnGray.setOnClickListener(null);
        brnGray = null;
        btnYellow.setOnClickListener(null);
        btnYellow = null;
        btnGreen.setOnClickListener(null);
        btnGreen = null;
        btnLightBlue.setOnClickListener(null);
        btnLightBlue = null;
    }
}
