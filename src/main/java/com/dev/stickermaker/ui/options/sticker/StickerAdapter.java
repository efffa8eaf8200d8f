/*
 * Binds a list of sticker packs into card rows. Each row shows the pack cover, a count of stickers
 * whose image files exist, up to six sticker previews, a public badge and an add button that
 * follows the pack's whitelist status. The view fields are shared by all rows and are repointed by
 * ButterKnife at whichever row is being created or bound, so they are valid only during
 * onCreateViewHolder and onBindViewHolder. Card taps, add taps and missing images go to the three
 * listener interfaces passed to the constructor, and each bind also passes the pack's whitelist
 * status to the repository.
 */
package com.dev.stickermaker.ui.options.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.util.AppUtils;
import app.sticker.repository.StickerPackRepository;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Whitelist status of the row bound most recently; every bind overwrites it.
     */
    public boolean isAdded = false;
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
     * Held by reference as passed in; rows read it by position at bind time and again when a card
     * is clicked.
     */
    public List<StickerPackAllSticker> packs;
    public StickerPackRepository repository;
    public MissingImageListener missingImageListener;
    public PackClickListener packClickListener;
    public AddClickListener addClickListener;
    public Context context;


    public StickerAdapter(Context context, StickerPackRepository repository,
                          List<StickerPackAllSticker> packs,
                          PackClickListener packClickListener,
                          AddClickListener addPackClickListener,
                          MissingImageListener missingImageListener) {
        this.context = context;
        this.packs = packs;
        this.repository = repository;
        this.packClickListener = packClickListener;
        this.missingImageListener = missingImageListener;
        this.addClickListener = addPackClickListener;

    }

    @Override
    public int getItemCount() {
        return packs != null ? packs.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a recycled holder for
        // that same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.packs_list_item, viewGroup, false);
        ButterKnife.bind(this, view);
        return new PackViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        PackViewHolder packViewHolder = (PackViewHolder) viewHolder;
        // The view fields are pointed at the row being bound, not at the one inflated last.
        ButterKnife.bind(this, packViewHolder.itemView);

        // The time-based signature gives each request a new cache key, and both caches are
        // skipped, so the cover is read from its file on every bind. The sticker icon stands in
        // while loading and on failure.
        Glide.with(context)
                .load(AppUtils.getPackUri(context, packs.get(pos).stickerPack.getFilePathImage()))
                .apply(new RequestOptions().signature(new ObjectKey(Long.valueOf(System.currentTimeMillis()))))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).apply(new RequestOptions().skipMemoryCache(true))
                .apply(new RequestOptions().placeholder(R.drawable.ic_option_sticker).error(R.drawable.ic_option_sticker))
                .apply(RequestOptions.centerCropTransform())
                .into(imgPackage);

        // Counts only stickers that have a file name and whose file exists; for example, five
        // stickers where one has a null name and one has a missing file give 3.
        int stickerCount = 0;

        StickerPackAllSticker pack = packs.get(pos);

        if (pack.stickers != null) {
            for (int c = 0; c < pack.stickers.size(); c++) {
                if (pack.stickers.get(c).getImageFileName() != null && AppUtils.fileExists(context, pack.stickers.get(c).getFilePathImage(), pack.stickers.get(c).getImageFileName())) {
                    stickerCount++;
                }
            }
        }


        isAdded = AppUtils.isWhitelisted(context, packs.get(pos).stickerPack.getIdentifier());

        if (packs.get(pos).stickerPack.isPublicPackage()) {
            btn_public.setVisibility(View.VISIBLE);
        } else {
            btn_public.setVisibility(View.GONE);
        }


        final StickerPackAllSticker clickedPack = packs.get(pos);
        final boolean isWhitelisted = isAdded;
        // The status read above is handed to the repository on every bind, keyed by the pack's id.
        repository.setAddedToWhatsApp(isWhitelisted, clickedPack.stickerPack.getStickerPackId());

        // The listener is cleared as well as the icon swapped, because this button may still carry
        // an add listener from an earlier bind.
        if (isWhitelisted) {
            add_button_on_list.setImageResource(R.drawable.ic_added_package);
            add_button_on_list.setOnClickListener(null);
        } else {
            add_button_on_list.setImageResource(R.drawable.ic_add_package);
            // stickerCount changes in the loop, so it is not effectively final; the lambda needs
            // this copy of its value.
            final int finalStickerCount = stickerCount;
            add_button_on_list.setOnClickListener(v -> {
                // a pack needs at least three stickers before it can be added
                if (finalStickerCount >= 3) {
                    addClickListener.onAddClick(clickedPack, pos);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.add_to_whatsapp_error_min_size), Toast.LENGTH_SHORT).show();
                }

            });
        }

        // A count of 0 gives the empty text, 1 gives "1 " plus the singular word, and any other
        // count, for example 4, gives "4 " plus the plural word.
        txtSize.setText(stickerCount == 0 ? context.getResources().getString(R.string.fragment_sticker_text_count_stickers_empty) : stickerCount == 1 ? stickerCount + " " + context.getResources().getString(R.string.fragment_sticker_text_count_stickers_one) : stickerCount + " " + context.getResources().getString(R.string.fragment_sticker_text_count_stickers));

        txtPackageTitle.setText(packs.get(pos).stickerPack.getName());
        txtAuthor.setText(packs.get(pos).stickerPack.getPublisher());
        view.setVisibility(View.GONE);

        // Clearing first keeps a rebind from stacking new previews on top of the previous ones.
        sticker_packs_list_item_image_list.removeAllViews();
        if (stickerCount > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            if (pack.stickers != null) {
                for (int d = 0; d < pack.stickers.size(); d++) {
                    // Unlike the count above, previews do not check that the file exists. Only a
                    // null URI from getStickerUri counts as missing, and it is reported by sticker
                    // id.
                    if (pack.stickers.get(d).getImageFileName() != null) {
                        Uri stickerImage = AppUtils.getStickerUri(context, pack.stickers.get(d).getFilePathImage(), pack.stickers.get(d).getImageFileName());
                        final AppCompatImageView img = (AppCompatImageView) layoutInflater.inflate(R.layout.childs_sticker_packs_list_image_item, sticker_packs_list_item_image_list, false);
                        if (stickerImage != null) {
                            img.setImageURI(stickerImage);
                            // The check runs before adding, so at most six previews appear. With
                            // eight stickers that have URIs, the loop adds six and stops at the
                            // seventh, which also ends missing-image reports for any later
                            // stickers.
                            if (sticker_packs_list_item_image_list.getChildCount() >= 6) {
                                break;
                            }
                            sticker_packs_list_item_image_list.addView(img);
                        } else {
                            missingImageListener.onMissingImage(pack.stickers.get(d).getStickerId());
                        }
                    }
                }
            }
        }

        // The pack is looked up by position when the click happens, so it is whatever entry the
        // list holds at that index then.
        cardView.setOnClickListener(v -> {
            packClickListener.onPackClick(packs.get(pos).stickerPack.getStickerPackId(), packs.get(pos).stickerPack.getName(), pos);
        });
    }


    /**
     * Called with the pack id, name and position when a card is tapped.
     */
    public interface PackClickListener {
        void onPackClick(long packId, String titlePack, int pos);
    }

    /**
     * Called only for packs that are not yet whitelisted and have at least three existing sticker
     * files.
     */
    public interface AddClickListener {
        void onAddClick(StickerPackAllSticker stickerPack, int pos);
    }

    /**
     * Called with the id of each previewed sticker whose URI came back null.
     */
    public interface MissingImageListener {
        void onMissingImage(int stickerId);
    }

    /**
     * Holds no view references of its own; all binding goes through the adapter's shared fields.
     */
    public static class PackViewHolder extends RecyclerView.ViewHolder {

        public PackViewHolder(View itemView) {
            super(itemView);
        }
    }

}
