/*
 * Feeds the sticker grid of a pack detail screen and decides, per sticker, whether a row shows an
 * image, an add slot or nothing. The constructor filters the list by whether each image file
 * exists, unless the pack is both editable and remote. Each bind re-runs ButterKnife on the row so
 * the shared view fields point at that row, then sets visibility and click actions. Add, remove
 * and missing-image events go to caller listeners along with the sticker id and the bind-time
 * position.
 */
package com.dev.stickermaker.ui.package_sticker_detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.dev.stickermaker.data.model.Sticker;

import app.util.AppUtils;

import app.sticker.detail.DismissOnClickListener;
import app.sticker.repository.StickerPackRepository;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class StickerListAdapter extends RecyclerView.Adapter {
    /**
     * These view fields are shared by all rows and are repointed on every bind, so they refer only
     * to the row bound most recently.
     */
    public AppCompatImageView btn_add;
    public CardView cardView;
    public AddClickListener addClickListener;
    public Context context;
    public AppCompatImageView image;
    public AppCompatImageView img_delete;
    /**
     * If isLocal or isReadOnly is true, empty slots and the delete icon are hidden. When both are
     * false the pack can be edited.
     */
    public boolean isLocal;
    public boolean isReadOnly;
    public MissingStickerListener missingStickerListener;
    public RemoveClickListener removeClickListener;
    public List<Sticker> stickers;

    /**
     * Called with the sticker id and adapter position of the add slot that was tapped.
     */
    public interface AddClickListener {
        void onAddClick(int stickerId, int position);
    }

    /**
     * Called during binding when a sticker has a size but no URI can be resolved for its image.
     */
    public interface MissingStickerListener {
        void onMissingSticker(int stickerId);
    }

    public interface PlaceholderListener {
    }

    /**
     * Called only after the user confirms the delete dialog.
     */
    public interface RemoveClickListener {
        void onRemoveClick(int stickerId, String filePath, String fileName, int position);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public StickerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * When isLocal and isReadOnly are both false, the passed list object is kept as is. Otherwise
     * a new filtered list is built. For example, with isLocal true and three stickers, one of
     * which has no file on disk, two rows are shown. In the filtering branch, a null list throws.
     */
    public StickerListAdapter(Context context, boolean isLocal, boolean isReadOnly, StickerPackRepository stickerPackRepository, PlaceholderListener placeholderListener, AddClickListener addClickListener, MissingStickerListener missingStickerListener, RemoveClickListener removeClickListener, ArrayList<Sticker> stickerList) {
        this.context = context;
        this.isReadOnly = isReadOnly;
        this.isLocal = isLocal;
        ArrayList<Sticker> visibleStickers = new ArrayList<>();
        if (!this.isReadOnly && !this.isLocal) {
            visibleStickers = stickerList;
        } else {
            // Only stickers whose image file is present are shown
            for (int i = 0; i < stickerList.size(); i++) {
                Sticker sticker = stickerList.get(i);
                // The null-name test runs first, so fileExists is never called for a sticker
                // that has no file name.
                if (sticker.getImageFileName() != null && AppUtils.fileExists(this.context, sticker.getFilePathImage(), sticker.getImageFileName())) {
                    visibleStickers.add(sticker);
                }
            }
        }
        this.stickers = visibleStickers;
        this.addClickListener = addClickListener;
        this.missingStickerListener = missingStickerListener;
        this.removeClickListener = removeClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Binding here points the fields at the newest inflated row; onBindViewHolder binds again
        // for the row actually shown.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_recyclerview_sticker_list, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return new StickerViewHolder(inflate);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
        // The view fields are pointed at the row being bound, not at the one inflated last.
        ButterKnife.bind(this, stickerViewHolder.itemView);
        final Sticker sticker = this.stickers.get(i);
        // A size of zero or less is treated as an empty slot with no image. It is hidden in
        // read-only or local mode and shown as an add button otherwise.
        if (sticker.getSize() <= 0) {
            if (this.isReadOnly || this.isLocal) {
                this.cardView.setVisibility(View.GONE);
            } else {
                this.cardView.setVisibility(View.VISIBLE);
                this.image.setVisibility(View.GONE);
                this.img_delete.setVisibility(View.GONE);
                this.btn_add.setVisibility(View.VISIBLE);
            }
        } else {
            // The URI is resolved from the sticker's stored path and file name.
            Uri uri = AppUtils.getStickerUri(this.context, sticker.getFilePathImage(), sticker.getImageFileName());
            if (uri != null) {
                RequestBuilder<Drawable> request = Glide.with(this.context).asDrawable();
                request.load(uri);
                // A signature keyed on the current time, together with no disk cache and skipped
                // memory cache, forces Glide to reload the file on each bind. This way a file
                // rewritten at the same path shows its new content. The options icon covers both
                // loading and failure.
                request.apply(new RequestOptions().signature(new ObjectKey(Long.valueOf(System.currentTimeMillis())))).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).apply(new RequestOptions().skipMemoryCache(true)).apply(new RequestOptions().placeholder(R.drawable.ic_option_sticker).error(R.drawable.ic_option_sticker)).into(this.image);
                if (this.isReadOnly || this.isLocal) {
                    this.img_delete.setVisibility(View.GONE);
                } else {
                    this.img_delete.setVisibility(View.VISIBLE);
                }
                this.image.setVisibility(View.VISIBLE);
                this.btn_add.setVisibility(View.GONE);
            } else {
                // The listener fires on every bind of this row, so it can be called more than once
                // for the same sticker as the list scrolls.
                this.missingStickerListener.onMissingSticker(sticker.getStickerId());
                if (this.isReadOnly || this.isLocal) {
                    this.cardView.setVisibility(View.GONE);
                } else {
                    this.cardView.setVisibility(View.VISIBLE);
                    this.image.setVisibility(View.GONE);
                    this.img_delete.setVisibility(View.GONE);
                    this.btn_add.setVisibility(View.VISIBLE);
                }
            }
        }
        // The delete listener is set on every row even when the icon is hidden, so taps reach it
        // only while it is visible.
        this.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(StickerListAdapter.this.context, 0);
                String title = StickerListAdapter.this.context.getResources().getString(R.string.app_name);
                dialogBuilder.setTitle(title);
                String message = StickerListAdapter.this.context.getResources().getString(R.string.activity_package_sticker_detail_remove_sticker);
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(StickerListAdapter.this.context.getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The position passed is the one captured when this row was bound.
                        StickerListAdapter.this.removeClickListener.onRemoveClick(sticker.getStickerId(), sticker.getFilePathImage(), sticker.getImageFileName(), i);
                    }
                });
                dialogBuilder.setNegativeButton(StickerListAdapter.this.context.getResources().getString(R.string.activity_package_sticker_detail_remove_sticker_not), DismissOnClickListener.INSTANCE);
                dialogBuilder.show();
            }
        });
        // Tapping add is disabled only for a read-only remote pack; the other three flag
        // combinations keep the listener.
        if (this.isReadOnly && !this.isLocal) {
            this.btn_add.setOnClickListener(null);
        } else {
            this.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StickerListAdapter.this.addClickListener.onAddClick(sticker.getStickerId(), i);
                }
            });
        }
    }

    @Override
    public long getItemId(int i) {
        // The adapter position is used as the item id.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position as the view type gives each position its own type, so
        // RecyclerView reuses a holder only for the same position.
        return i;
    }

    @Override
    public int getItemCount() {
        List<Sticker> list = this.stickers;
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }
}
