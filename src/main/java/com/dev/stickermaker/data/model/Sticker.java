/*
 * Room row for one sticker image in the sticker table, linked to its pack by stickerPackId. The
 * emojis are stored through EmojiConverter, while photoUrl and filePathImage exist only in memory.
 */
package com.dev.stickermaker.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.List;

@Entity(tableName = "sticker")
public class Sticker {


    /**
     * Left at 0, Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int stickerId;

    @NonNull
    public long stickerPackId;

    public long size;

    public String imageFileName;

    /**
     * Saved as one JSON text column, e.g. ["a","b"], and read back as a list.
     */
    @TypeConverters(EmojiConverter.class)
    public List<String> emojis;

    @Ignore
    public String photoUrl;
    @Ignore
    public String filePathImage;
    /**
     * Leaves stickerPackId and size at 0, so the sticker points at pack id 0 until
     * setStickerPackId is called.
     */
    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    /**
     * Empty constructor for Room and for callers that fill the fields through setters.
     */
    public Sticker() {
    }

    public List<String> getEmojis() {
        return emojis;
    }

    public String getFilePathImage() {
        return filePathImage;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public long getSize() {
        return size;
    }

    public int getStickerId() {
        return stickerId;
    }

    public long getStickerPackId() {
        return stickerPackId;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }

    public void setFilePathImage(String filePathImage) {
        this.filePathImage = filePathImage;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public void setStickerPackId(long stickerPackId) {
        this.stickerPackId = stickerPackId;
    }
}
