/*
 * Room query result pairing one StickerPack with all Tag rows that share its stickerPackId,
 * without loading any stickers.
 */
package com.dev.stickermaker.data.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class StickerPackWithTags {

    @Embedded
    public StickerPack stickerPack;

    @Relation(
            parentColumn = "stickerPackId",
            entityColumn = "stickerPackId"
    )
    public List<Tag> tags;
}
