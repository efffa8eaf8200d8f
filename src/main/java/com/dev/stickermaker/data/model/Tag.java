/*
 * Room row in the tag table naming one tag of a sticker pack. Its stickerPackId links it to
 * StickerPack and is the column the tag @Relation lists join on.
 */
package com.dev.stickermaker.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tag")
public class Tag {

    /**
     * Left at 0, Room picks the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int tagId;
    @ColumnInfo(name = "stickerPackId")
    public long stickerPackId;
    @ColumnInfo(name = "name")
    public String name;

    public Tag(long stickerPackId, String name) {
        this.stickerPackId = stickerPackId;
        this.name = name;
    }

    /**
     * Leaves stickerPackId at 0, so the tag joins pack id 0 until setStickerPackId is called.
     */
    public Tag(String name) {
        this.name = name;
    }

    public Tag() {
    }

    public String getName() {
        return name;
    }

    public long getStickerPackId() {
        return stickerPackId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStickerPackId(long stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
