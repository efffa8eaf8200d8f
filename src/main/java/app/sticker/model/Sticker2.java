/*
 * Describes one sticker by id, image name and path, emojis and photo URL, plus the long id of the
 * pack it is filed under; StickerPack2 holds these in its stickers list.
 */
package app.sticker.model;

/**
 * No constructor is declared, so the implicit no-argument one leaves the strings null and both ids
 * at zero until the setters run.
 */
public class Sticker2 {

    public int stickerId;
    public String imageName;
    public String imagePath;
    public String emojis;
    public String photoURL;

    public long stickerPackId;


    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getEmojis() {
        return emojis;
    }

    public void setEmojis(String emojis) {
        this.emojis = emojis;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getStickerPackId() {
        return stickerPackId;
    }

    public void setStickerPackId(long stickerPackId) {
        this.stickerPackId = stickerPackId;
    }



    public int getStickerId() {
        return stickerId;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }
}
