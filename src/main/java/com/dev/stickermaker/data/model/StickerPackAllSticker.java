/*
 * Room query result that embeds one StickerPack row and attaches every Sticker and every Tag whose
 * stickerPackId equals the pack's. Room runs these related lookups itself whenever a DAO returns
 * this type.
 */
package com.dev.stickermaker.data.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class StickerPackAllSticker {

    @Embedded
    public StickerPack stickerPack;

    @Relation(
            parentColumn = "stickerPackId",
            entityColumn = "stickerPackId"
    )
    public List<Sticker> stickers;


    @Relation(
            parentColumn = "stickerPackId",
            entityColumn = "stickerPackId"
    )
    public List<Tag> tags;
}
