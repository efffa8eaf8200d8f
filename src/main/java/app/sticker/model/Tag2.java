/*
 * Names one tag with its int id, its text identifier and the long id of a pack; StickerPack2 keeps
 * these in its tags list.
 */
package app.sticker.model;

/**
 * Has only the implicit no-argument constructor, so fields start null or zero.
 */
public class Tag2 {

    public int tagId;
    public String name;
    public long stickerPackId;
    public String identifier;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStickerPackId() {
        return stickerPackId;
    }

    public void setStickerPackId(long stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
