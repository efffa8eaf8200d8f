/*
 * Lists sticker packs in a RecyclerView, one card per pack with its cover, sticker count, title,
 * download count, publisher, a new label and a nested row of stickers. The holder keeps no child
 * views: before each create and bind, ButterKnife rebinds the adapter's own fields to that row's
 * views, so the fields point at the row being filled. A cover with no URL yet is resolved through
 * Firebase Storage, the URL is saved on the pack, and the row is refreshed to show it. Taps on the
 * card and on the download button pass the bound pack to the two listener interfaces.
 */
package com.dev.stickermaker.ui.options.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.model.StickerPack2;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FirebaseStorage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HomeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Backing list. getItemCount treats null as empty, and storage lookups write photoURL back
     * into these packs.
     */
    public ArrayList<StickerPack2> packs;
    public RecyclerView rcvContent;
    public AppCompatImageView btn_download;
    public AppCompatImageView imagePackage;
    public ProgressBar progressBar;
    public MaterialTextView txtSize;
    public MaterialTextView txtPackageTitle;
    public MaterialTextView txtNew;
    public MaterialTextView txtAuthor;
    public MaterialTextView countDownloads;
    public MaterialCardView cardView;
    public FirebaseStorage storage;
    public ItemClickListener clickListener;
    public DownloadListener downloadListener;

    public HomeAdapter(Context context, ItemClickListener clickListener, DownloadListener downloadListener, ArrayList<StickerPack2> packs, FirebaseStorage storage) {
        this.context = context;
        this.packs = packs;
        this.downloadListener = downloadListener;
        this.storage = storage;
        this.clickListener = clickListener;
    }

    /**
     * Holds only the row view; its child views are reached through the adapter's fields instead.
     */
    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        public PackageViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.packs_list_item_download, viewGroup, false);
        // Sets the adapter fields to the new row's views; onBindViewHolder binds them again to
        // whichever row it fills.
        ButterKnife.bind(this, v);
        return new PackageViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PackageViewHolder packageViewHolder = (PackageViewHolder) viewHolder;
        // The view fields are pointed at the row being bound, not at the one inflated last.
        ButterKnife.bind(this, packageViewHolder.itemView);
        StickerPack2 pack = packs.get(position);
        // Each bind starts with the spinner shown; the branches below switch to the image once a
        // URL is known.
        imagePackage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Both formats use the same day pattern, so the check asks whether the pack was modified
        // today: today shows txtNew, any other day hides it. If getDateModify cannot be parsed,
        // the catch leaves txtNew at the visibility it already had.
        DateFormat originalFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        DateFormat targetFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String format = targetFormat.format(new Date());
        try {
            Date date = originalFormat.parse(pack.getDateModify());
            // A null parse result falls back to now, which counts as today and shows the label.
            String formattedDate = targetFormat.format(date != null ? date : new Date());
            if (format.equals(formattedDate)) {
                txtNew.setVisibility(View.VISIBLE);
            } else {
                txtNew.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.getMessage();
        }
        // With a known URL, Glide loads it with a center crop, and the placeholder shows both
        // while loading and on error.
        if (packs.get(position).getPhotoURL() != null) {
            Glide.with(context)
                    .load(pack.getPhotoURL())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_launcher_placeholder_light)
                            .error(R.drawable.ic_launcher_placeholder_light))
                    .apply(RequestOptions.centerCropTransform())
                    .into(imagePackage);
            imagePackage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            imagePackage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // With no URL, the download URL comes from the storage path
            // identifier/imagePath/imageName; for example pack p1 with path tray and name
            // cover.png resolves p1/tray/cover.png.
            storage.getReference()
                    .child(packs.get(position).getIdentifier())
                    .child(packs.get(position)
                            .getImagePath())
                    .child(packs.get(position)
                            .getImageName())
                    .getDownloadUrl().addOnSuccessListener(uri -> {
                String photoURL = uri.toString();
                // Saving the URL and refreshing this single row sends the next bind down the Glide
                // branch, so storage is not asked again. On failure photoURL stays null, the
                // spinner remains, and the lookup runs again on the next bind.
                packs.get(position).setPhotoURL(photoURL);
                notifyItemRangeChanged(position, 1);
            }).addOnFailureListener(e -> packs.get(position).setPhotoURL(null));
        }

        String textSize;
        // Null stickers count as zero. A count of 0 gives the empty text, 1 gives "1 " plus the
        // singular word, and 5 gives "5 " plus the plural word.
        int stickersSize = pack.stickers == null ? 0 : pack.stickers.size();
        if (stickersSize == 0) {
            textSize = context.getResources().getString(R.string.fragment_sticker_text_count_stickers_empty);
        } else if (stickersSize == 1) {
            textSize = stickersSize + " " + context.getResources().getString(R.string.fragment_sticker_text_count_stickers_one);
        } else {
            textSize = stickersSize + " " + context.getResources().getString(R.string.fragment_sticker_text_count_stickers);
        }
        txtSize.setText(textSize);
        txtPackageTitle.setText(pack.getName());
        countDownloads.setText(String.valueOf(pack.getTotalDownloads()));
        txtAuthor.setText(pack.getPublisher());

        // Only packs with stickers get a nested adapter; for an empty pack, rcvContent keeps
        // whatever adapter it already had.
        if (stickersSize > 0) {
            String identifier = pack.getIdentifier();
            HomeStickersAdapter stickersAdapter = new HomeStickersAdapter(context, pack.stickers, identifier, storage);
            rcvContent.setAdapter(stickersAdapter);
            stickersAdapter.notifyDataSetChanged();
        }

        // Both listeners capture the pack bound here, so a tap reports the pack shown in this row.
        cardView
                .setOnClickListener(view -> {
                    clickListener.onItemClick(pack);
                });

        btn_download.setOnClickListener(view -> {
            downloadListener.onDownload(pack);
        });
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return null != packs ? packs.size() : 0;
    }

    /**
     * Receives the pack whose card was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(StickerPack2 stickerPack);
    }

    /**
     * Receives the pack whose download button was tapped.
     */
    public interface DownloadListener {
        void onDownload(StickerPack2 stickerPack);
    }
}
