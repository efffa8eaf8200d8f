/*
 * Lists the stickers of a remote pack, showing a spinner in each row until an image request
 * starts. Each bind re-runs ButterKnife so the two shared view fields point at the current row,
 * then loads the sticker's photo URL with Glide. Positions map directly onto the list given to the
 * constructor.
 */
package com.dev.stickermaker.ui.package_sticker_download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;

import app.sticker.model.Sticker2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Shows one image per sticker of the remote pack. Its view fields are reassigned on every inflate.
 */
public class DownloadStickersAdapter extends RecyclerView.Adapter {
    /**
     * Context used to start Glide requests for every row.
     */
    public Context context;
    /**
     * The list object passed to the constructor is kept as is; no copy is made.
     */
    public ArrayList<Sticker2> stickers;
    /**
     * This field and the image field below are repointed at the row being bound on each bind.
     */
    public ProgressBar progressBar;
    public AppCompatImageView sticker_pack_list_item_image;

    public static class PackViewHolder extends RecyclerView.ViewHolder {
        public PackViewHolder(View view) {
            super(view);
        }
    }

    public DownloadStickersAdapter(Context context, ArrayList<Sticker2> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pack_list_item_downloaded, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return new PackViewHolder(inflate);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PackViewHolder packViewHolder = (PackViewHolder) viewHolder;
        // The view fields are pointed at the row being bound, not at the one inflated last.
        ButterKnife.bind(this, packViewHolder.itemView);
        // The spinner is shown first and stays visible unless the sticker has a photo URL.
        this.progressBar.setVisibility(View.VISIBLE);
        this.sticker_pack_list_item_image.setVisibility(View.GONE);
        if (this.stickers.get(i).getPhotoURL() != null) {
            // The spinner is hidden as soon as the request is issued, not when the download
            // finishes; the placeholder fills the image until then and also on error.
            Glide.with(this.context).load(this.stickers.get(i).getPhotoURL()).apply(new RequestOptions().placeholder(R.drawable.ic_launcher_placeholder_light).error(R.drawable.ic_launcher_placeholder_light)).into(this.sticker_pack_list_item_image);
            this.progressBar.setVisibility(View.GONE);
            this.sticker_pack_list_item_image.setVisibility(View.VISIBLE);
            return;
        }
        // With no photo URL, the row keeps its spinner and hides the image.
        this.progressBar.setVisibility(View.VISIBLE);
        this.sticker_pack_list_item_image.setVisibility(View.GONE);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position gets its own view type, so holders are not shared between positions.
        return i;
    }

    @Override
    public int getItemCount() {
        ArrayList<Sticker2> list = this.stickers;
        // A null sticker list counts as empty.
        return list != null ? list.size() : 0;
    }
}
