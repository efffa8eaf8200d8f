/*
 * Attaches the four per-row sticker views to the shared fields of a StickerListAdapter and clears
 * them again. The adapter runs this each time ButterKnife.bind is called with a row view.
 */
package com.dev.stickermaker.ui.package_sticker_detail;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;

public class StickerListAdapter_ViewBinding implements Unbinder {
    public StickerListAdapter target;

    /**
     * Throws if the row layout lacks any of these ids or holds one of another class.
     */
    public StickerListAdapter_ViewBinding(StickerListAdapter stickerListAdapter, View view) {
        this.target = stickerListAdapter;
        stickerListAdapter.cardView = Utils.findRequiredViewAsType(view, R.id.cardView, "field 'cardView'", CardView.class);
        stickerListAdapter.btn_add = Utils.findRequiredViewAsType(view, R.id.btn_add, "field 'btn_add'", AppCompatImageView.class);
        stickerListAdapter.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", AppCompatImageView.class);
        stickerListAdapter.img_delete = Utils.findRequiredViewAsType(view, R.id.img_delete, "field 'img_delete'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind() throws, because the target has already been nulled by the first.
        StickerListAdapter stickerListAdapter = this.target;
        if (stickerListAdapter != null) {
            this.target = null;
            stickerListAdapter.cardView = null;
            stickerListAdapter.btn_add = null;
            stickerListAdapter.image = null;
            stickerListAdapter.img_delete = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
