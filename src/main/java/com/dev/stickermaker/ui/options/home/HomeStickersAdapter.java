/*
 * Fills the nested sticker row of one pack card with sticker thumbnails. As in HomeAdapter, it
 * binds its own view fields to each row through ButterKnife before using them. It loads a
 * thumbnail with Glide when the sticker already has a URL. Otherwise it asks Firebase Storage for
 * a URL under the pack's identifier, saves it on the sticker and refreshes that row.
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

import app.sticker.model.Sticker2;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

public class HomeStickersAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * First segment of every storage path; HomeAdapter passes in the pack identifier.
     */
    public String packIdentifier;
    public ArrayList<Sticker2> stickers;
    public AppCompatImageView sticker_pack_list_item_image;
    public ProgressBar progressBar;
    public FirebaseStorage storage;

    public HomeStickersAdapter(Context context, ArrayList<Sticker2> stickers, String packIdentifier, FirebaseStorage storage) {
        this.context = context;
        this.stickers = stickers;
        this.packIdentifier = packIdentifier;
        this.storage = storage;
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public StickerViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pack_list_item_downloading, viewGroup, false);
        ButterKnife.bind(this, v);
        return new StickerViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
        // The view fields are pointed at the row being bound, not at the one inflated last.
        ButterKnife.bind(this, stickerViewHolder.itemView);
        // Each bind starts with the spinner shown and the image hidden.
        progressBar.setVisibility(View.VISIBLE);
        sticker_pack_list_item_image.setVisibility(View.GONE);
        if (stickers.get(position).getPhotoURL() != null) {
            // No transform is applied here, unlike the center crop used for pack covers.
            Glide.with(context)
                    .load(stickers.get(position).getPhotoURL())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_launcher_placeholder_light)
                            .error(R.drawable.ic_launcher_placeholder_light))
                    .into(sticker_pack_list_item_image);
            progressBar.setVisibility(View.GONE);
            sticker_pack_list_item_image.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            sticker_pack_list_item_image.setVisibility(View.GONE);
            // The path is packIdentifier/imagePath/imageName; for example p1, stickers and s1.webp
            // resolve p1/stickers/s1.webp.
            storage.getReference()
                    .child(packIdentifier)
                    .child(stickers.get(position)
                            .getImagePath())
                    .child(stickers.get(position)
                            .getImageName())
                    .getDownloadUrl()
                    .addOnSuccessListener(uri -> {
                        String photoURL = uri.toString();
                        // Saving the URL and refreshing the row sends the next bind down the Glide
                        // branch. On failure the URL stays null, and the spinner remains until
                        // another bind tries again.
                        stickers.get(position).setPhotoURL(photoURL);
                        notifyItemRangeChanged(position, 1);
                    }).addOnFailureListener(e -> {
                stickers.get(position).setPhotoURL(null);
            });
        }
    }

    /**
     * One view type per position, so a holder is recycled only for the same sticker index.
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
        return null != stickers ? stickers.size() : 0;
    }
}
