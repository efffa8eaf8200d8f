/*
 * Describes one sticker pack: identifiers, publisher and link fields, status flags, a download
 * count, and lists of its Tag2 tags and Sticker2 stickers. Every field is public and also
 * reachable through a plain getter and setter, so callers may use either. Packs sort by their
 * dateModify text through compareTo, so a list of them can be ordered with Collections.sort.
 */
package app.sticker.model;

import java.util.ArrayList;

public class StickerPack2 implements Comparable<StickerPack2>{

    /**
     * firebaseKey, identifier and stickerPackId are three separate values; nothing here keeps them
     * in step.
     */
    public String firebaseKey;
    public String identifier;
    public String name;
    public String publisher;

    public String userId;
    public long stickerPackId;
    public String imageName;
    public String imagePath;
    public String androidPlayStoreLink;
    public String iosAppStoreLink;
    public String dynamicLink;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenceAgreementWebsite;
    public String displayName;
    /**
     * Spelled languajeId in the field, getter and setter alike, so any mapping by name must use
     * that spelling.
     */
    public int languajeId;
    public boolean publicPackage;
    public String status;
    /**
     * Plain int with no bounds check; the setter accepts negatives.
     */
    public int totalDownloads;
    public boolean active;
    public String message;
    public String dateStatusModify;
    public String dateModify;
    public boolean downloaded;
    /**
     * The getter and setter name this property whileListed, dropping the field's is prefix, so a
     * mapping by accessor name uses whileListed while one by field name uses isWhileListed.
     */
    public boolean isWhileListed;
    public String photoURL;



    /**
     * Both lists stay null until set; no constructor or getter fills them, so callers must check
     * for null before iterating.
     */
    public ArrayList<Tag2> tags;
    public ArrayList<Sticker2> stickers;

    /**
     * Orders by String.compareTo on dateModify, which works character by character, not
     * numerically: "10" sorts before "9" because '1' is less than '9'. Chronological order follows
     * only when every date string has the same fixed-width, most-significant-first layout. Both
     * packs need a non-null dateModify, or the call throws NullPointerException.
     */
    @Override
    public int compareTo(StickerPack2 stickerPack2) {
        return this.getDateModify().compareTo(stickerPack2.getDateModify());
    }

    public String getFirebaseKey() {
        return firebaseKey;
    }

    public void setFirebaseKey(String firebaseKey) {
        this.firebaseKey = firebaseKey;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public String getIosAppStoreLink() {
        return iosAppStoreLink;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public void setDynamicLink(String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public void setPublisherEmail(String publisherEmail) {
        this.publisherEmail = publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public void setPublisherWebsite(String publisherWebsite) {
        this.publisherWebsite = publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public void setPrivacyPolicyWebsite(String privacyPolicyWebsite) {
        this.privacyPolicyWebsite = privacyPolicyWebsite;
    }

    public String getLicenceAgreementWebsite() {
        return licenceAgreementWebsite;
    }

    public void setLicenceAgreementWebsite(String licenceAgreementWebsite) {
        this.licenceAgreementWebsite = licenceAgreementWebsite;
    }

    public int getTotalDownloads() {
        return totalDownloads;
    }

    public void setTotalDownloads(int totalDownloads) {
        this.totalDownloads = totalDownloads;
    }


    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * pack.
     */
    public ArrayList<Sticker2> getStickers() {
        return stickers;
    }

    /**
     * Keeps the given reference; later changes to the caller's list show up here.
     */
    public void setStickers(ArrayList<Sticker2> stickers) {
        this.stickers = stickers;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public ArrayList<Tag2> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag2> tags) {
        this.tags = tags;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getLanguajeId() {
        return languajeId;
    }

    public void setLanguajeId(int languajeId) {
        this.languajeId = languajeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Uses a get prefix for a boolean, while the other flags here use is.
     */
    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public boolean isPublicPackage() {
        return publicPackage;
    }

    public void setPublicPackage(boolean publicPackage) {
        this.publicPackage = publicPackage;
    }

    public String getDateStatusModify() {
        return dateStatusModify;
    }

    public void setDateStatusModify(String dateStatusModify) {
        this.dateStatusModify = dateStatusModify;
    }

    /**
     * Also the key compareTo reads, so changing it moves where this pack sorts.
     */
    public String getDateModify() {
        return dateModify;
    }

    public void setDateModify(String dateModify) {
        this.dateModify = dateModify;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isWhileListed() {
        return isWhileListed;
    }

    public void setWhileListed(boolean whileListed) {
        isWhileListed = whileListed;
    }

    /**
     * Same long type as the stickerPackId of Sticker2 and Tag2, so values pass between them
     * without a cast.
     */
    public long getStickerPackId() {
        return stickerPackId;
    }

    public void setStickerPackId(long stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    /**
     * May stay null; nothing here supplies a default or checks the URL text.
     */
    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }
}
