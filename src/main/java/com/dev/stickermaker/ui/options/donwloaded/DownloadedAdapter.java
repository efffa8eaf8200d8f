/*
 * Binds each downloaded sticker pack to a list row. It loads the pack cover with Glide and counts
 * the stickers whose image file exists. It fills in a count label, title and publisher, plus a
 * strip of up to six preview images. The adapter itself is the ButterKnife target, so its view
 * fields always point at the row bound most recently: onCreateViewHolder binds the new row, and
 * onBindViewHolder binds again before touching any field. Each bind also reads the pack's
 * whitelist state, writes it to the repository, and wires the add button and card to the
 * constructor's listeners.
 */
package com.dev.stickermaker.ui.options.donwloaded;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.sticker.repository.StickerPackRepository;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class DownloadedAdapter extends RecyclerView.Adapter {
    public StickerPackRepository repository;
    public List<StickerPackAllSticker> stickerPacks;
    public OnPackClickListener packClickListener;
    public OnAddPackListener addPackListener;
    public OnStickerIdListener missingImageListener;
    public Context context;
    /**
     * Overwritten on every bind with the whitelist state of the row being bound, so after a bind
     * it reflects that last row only.
     */
    public boolean isAdded = false;
    /**
     * These view fields belong to one row at a time; each ButterKnife.bind call reassigns them and
     * the binding's unbind sets them to null.
     */
    @BindView(R.id.imgPackage)
    public AppCompatImageView imgPackage;
    @BindView(R.id.sticker_packs_list_item_image_list)
    public LinearLayout sticker_packs_list_item_image_list;
    @BindView(R.id.add_button_on_list)
    public AppCompatImageView add_button_on_list;
    @BindView(R.id.btn_public)
    public MaterialButton btn_public;
    @BindView(R.id.txtSize)
    public MaterialTextView txtSize;
    @BindView(R.id.txtPackageTitle)
    public MaterialTextView txtPackageTitle;
    @BindView(R.id.txtAuthor)
    public MaterialTextView txtAuthor;
    @BindView(R.id.cardView)
    public MaterialCardView cardView;
    @BindView(R.id.view)
    public View view;


    /**
     * Reported for each previewed sticker whose URI resolves to null during binding.
     */
    public interface OnStickerIdListener {
        void onStickerMissing(int stickerId);
    }

    /**
     * Called from the card click with the pack's id, name and the position captured at bind time.
     */
    public interface OnPackClickListener {
        void onPackClick(long packId, String name, int position);
    }

    /**
     * Reached from the add button only when the pack is not whitelisted and at least three sticker
     * files exist.
     */
    public interface OnAddPackListener {
        void onAddPack(StickerPackAllSticker pack, int position);
    }

    /**
     * Holds only the row view; the row's child views live in the adapter's own fields instead.
     */
    public static class PackViewHolder extends RecyclerView.ViewHolder {
        public PackViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the list by reference. All three listeners are invoked without null checks, so they
     * must be non-null.
     */
    public DownloadedAdapter(Context context, StickerPackRepository repository,
                             List<StickerPackAllSticker> list, OnPackClickListener onPackClickListener,
                             OnAddPackListener addPackListener,
                             OnStickerIdListener missingImageListener) {

        this.context = context;
        this.stickerPacks = list;
        this.repository = repository;
        this.packClickListener = onPackClickListener;
        this.missingImageListener = missingImageListener;
        this.addPackListener = addPackListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return stickerPacks != null ? stickerPacks.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.packs_list_item, parent, false);

        // Points the adapter's view fields at the newly inflated row; the returned binding object
        // is not kept.
        ButterKnife.bind(this, itemView);

        return new PackViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only PackViewHolder instances.
        PackViewHolder packViewHolder = (PackViewHolder) holder;
        // The view fields are pointed at the row being bound, not at the one inflated last.
        ButterKnife.bind(this, packViewHolder.itemView);

        // The time-based signature keeps the pack image from being served out of the cache
        Glide.with(context).load(AppUtils.getPackUri(context, stickerPacks.get(position).stickerPack.getFilePathImage()))
                .apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis())))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .apply(new RequestOptions().skipMemoryCache(true))
                .apply(new RequestOptions().placeholder(R.drawable.ic_option_sticker).
                        error(R.drawable.ic_option_sticker)).apply(RequestOptions.centerCropTransform()).into(imgPackage);


        // Worked example: with five stickers, where one has a null file name and one file is gone,
        // the count ends at 3.
        int stickerCount = 0;

        // Count only the stickers whose image file is present
        StickerPackAllSticker stickerPackNew = stickerPacks.get(position);
        if (stickerPackNew.stickers != null) {
            for (int i = 0; i < stickerPackNew.stickers.size(); i++) {
                // A null file name is skipped before the file check, so fileExists is never asked
                // about it.
                if (stickerPackNew.stickers.get(i).getImageFileName() != null && AppUtils.fileExists(context, stickerPackNew.stickers.get(i).getFilePathImage(), stickerPackNew.stickers.get(i).getImageFileName())) {
                    stickerCount = stickerCount + 1;
                }
            }
        }

        // Re-read on each bind and pushed into the repository just below, so the stored flag
        // follows the whitelist state whenever a row is shown.
        isAdded = AppUtils.isWhitelisted(context, stickerPacks.get(position).stickerPack.getIdentifier());

        btn_public.setVisibility(View.VISIBLE);

        StickerPackAllSticker stickerPack = stickerPacks.get(position);
        repository.setAddedToWhatsApp(isAdded, stickerPack.stickerPack.getStickerPackId());
        // An added pack shows the added icon and drops any click listener left on this button by
        // an earlier bind.
        if (isAdded) {
            add_button_on_list.setImageResource(R.drawable.ic_added_package);
            add_button_on_list.setOnClickListener(null);
        } else {
            add_button_on_list.setImageResource(R.drawable.ic_add_package);
            // Copied into a final local because the lambda cannot capture the counter, which is
            // reassigned in the loop.
            final int finalStickerCount = stickerCount;
            add_button_on_list.setOnClickListener(view -> {
                // With two present stickers the click only shows the minimum-size toast; with
                // three or more it hands the pack and position to the add listener.
                if (finalStickerCount < 3) {
                    Toast.makeText(context, context.getResources().getString(R.string.add_to_whatsapp_error_min_size), Toast.LENGTH_SHORT).show();
                } else {
                    addPackListener.onAddPack(stickerPack, position);
                }
            });
        }

        // A count of 0 shows the empty text alone, 1 gives "1 " plus the singular text, and 7
        // gives "7 " plus the plural text.
        txtSize.setText(stickerCount == 0 ?
                context.getResources().getString(R.string.fragment_sticker_text_count_stickers_empty)
                : stickerCount == 1 ? stickerCount + " " + context.getResources().getString(R.string.fragment_sticker_text_count_stickers_one)
                : stickerCount + " " + context.getResources().getString(R.string.fragment_sticker_text_count_stickers));


        txtPackageTitle.setText(stickerPacks.get(position).stickerPack.getName());
        txtAuthor.setText(stickerPacks.get(position).stickerPack.getPublisher());

        // The view bound from R.id.view is hidden on every bind of these rows.
        this.view.setVisibility(View.GONE);

        // Preview at most six sticker images
        if (stickerCount > 0) {
            final StickerPackAllSticker stickerPackAll = stickerPacks.get(position);
            // Cleared before filling so a rebound row drops its earlier previews; when the count
            // is zero this whole branch is skipped and nothing is cleared.
            sticker_packs_list_item_image_list.removeAllViews();
            if (stickerPackAll.stickers != null)
                for (int i = 0; i < stickerPackAll.stickers.size(); i++) {
                    // Stickers with a null file name are neither previewed nor reported as
                    // missing.
                    if (stickerPackAll.stickers.get(i).getImageFileName() != null) {
                        Uri uri = AppUtils.getStickerUri(context, stickerPackAll.stickers.get(i).getFilePathImage(), stickerPackAll.stickers.get(i).getImageFileName());
                        final AppCompatImageView eachImage = (AppCompatImageView) LayoutInflater.from(context).inflate(R.layout.childs_sticker_packs_list_image_item, sticker_packs_list_item_image_list, false);
                        if (uri != null) {
                            eachImage.setImageURI(uri);
                            // The image is inflated and given its URI before this check. Once six
                            // children exist, the next candidate is dropped and the loop ends, so
                            // later stickers are not checked for missing URIs either.
                            if (sticker_packs_list_item_image_list.getChildCount() >= 6) {
                                break;
                            }
                            sticker_packs_list_item_image_list.addView(eachImage);
                        } else {
                            missingImageListener.onStickerMissing(stickerPackAll.stickers.get(i).getStickerId());
                        }
                    }
                }
        }

        // The position captured at bind time is passed back with the pack's id and name, which are
        // read from the list when the click happens.
        cardView.setOnClickListener(view -> packClickListener.onPackClick(stickerPacks.get(position).stickerPack.getStickerPackId(), stickerPacks.get(position).stickerPack.getName(), position));
    }

    @Override
    public long getItemId(int value) {
        // The position itself serves as the item id.
        return value;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position it was created for.
        return position;
    }

}
