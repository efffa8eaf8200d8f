/*
 * Attaches the image and spinner of one download row to the shared fields of a
 * DownloadStickersAdapter and clears them on unbind().
 */
package com.dev.stickermaker.ui.package_sticker_download;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dev.stickermaker.R;

public class DownloadStickersAdapter_ViewBinding implements Unbinder {
    public DownloadStickersAdapter target;

    /**
     * Throws if the row layout lacks either id or holds one of another class.
     */
    public DownloadStickersAdapter_ViewBinding(DownloadStickersAdapter downloadStickersAdapter, View view) {
        this.target = downloadStickersAdapter;
        downloadStickersAdapter.sticker_pack_list_item_image = Utils.findRequiredViewAsType(view, R.id.sticker_pack_list_item_image, "field 'sticker_pack_list_item_image'", AppCompatImageView.class);
        downloadStickersAdapter.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The first unbind() nulls the target and both view fields. A later call finds the target
        // null and throws.
        DownloadStickersAdapter downloadStickersAdapter = this.target;
        if (downloadStickersAdapter != null) {
            this.target = null;
            downloadStickersAdapter.sticker_pack_list_item_image = null;
            downloadStickersAdapter.progressBar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
