/*
 * Room row for a sticker pack in the stickerPack table, holding its display text, publisher
 * contact links, image paths and status flags. Several fields map to column names that differ from
 * the field name, which matters when writing SQL against this table. The tag and sticker lists are
 * not columns: they travel alongside the row and are loaded through StickerPackWithTags or
 * StickerPackAllSticker, which join on stickerPackId. The remaining methods are plain getters and
 * setters with no checks.
 */
package com.dev.stickermaker.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "stickerPack")
public class StickerPack {

    /**
     * Stays 0 until inserted; Room then assigns the id that Sticker and Tag rows copy into their
     * own stickerPackId.
     */
    @PrimaryKey(autoGenerate = true)
    public long stickerPackId;

    /**
     * Stored as given; no method here derives it from the stickers.
     */
    public long totalSize;

    public String name;
    @ColumnInfo(name = "display_name")
    public String displayName;
    /**
     * The field and column names differ: Java code uses identifier, while queries must use
     * sticker_pack_identifier.
     */
    @ColumnInfo(name = "sticker_pack_identifier")
    public String identifier;
    @ColumnInfo(name = "publisher")
    public String publisher;
    @ColumnInfo(name = "photoURL")
    public String photoURL;
    @ColumnInfo(name = "privacyPolicyWebsite")
    public String privacyPolicyWebsite;
    @ColumnInfo(name = "publisherWebsite")
    public String publisherWebsite;
    @ColumnInfo(name = "data_image_version")
    public String imageDataVersion;
    @ColumnInfo(name = "avoid_cache")
    public boolean avoidCache;
    /**
     * The field isNew pairs with the getter isNew() and the setter setNew(aNew), and is stored in
     * the is_new column.
     */
    @ColumnInfo(name = "is_new")
    public boolean isNew;
    @ColumnInfo(name = "totalDownloads")
    public int totalDownloads;
    /**
     * Likewise, the field isWhitelisted maps to the whitelisted column and to setWhitelisted.
     */
    @ColumnInfo(name = "whitelisted")
    public boolean isWhitelisted;
    @ColumnInfo(name = "publicPackage")
    public boolean publicPackage;
    /**
     * Stored under downLoaded. SQLite compares identifiers case-insensitively, so queries may also
     * write downloaded.
     */
    @ColumnInfo(name = "downLoaded")
    public boolean downloaded;
    /**
     * A single persisted string in a column named tags. It is separate from the tags list below,
     * which is not stored in this table.
     */
    @ColumnInfo(name = "tags")
    public String tag;
    @ColumnInfo(name = "filePathImage")
    public String filePathImage;
    @ColumnInfo(name = "tray_image_file")
    public String trayImageFile;
    @ColumnInfo(name = "publisher_email")
    public String publisherEmail;
    @ColumnInfo(name = "license_agreement_website")
    public String licenseAgreementWebsite;
    @ColumnInfo(name = "android_play_store_link")
    public String androidPlayStoreLink;
    @ColumnInfo(name = "ios_app_store_link")
    public String iosAppStoreLink;
    @Ignore
    public String dynamicLink;
    @Ignore
    public String userId;
    public String firebaseKey;
    public int languageId;

    /**
     * Tag rows live in their own table. This list stays null after loading a StickerPack on its
     * own and is filled only by code that calls setTags, e.g. with StickerPackWithTags.tags.
     */
    @Ignore
    public List<Tag> tags;

    /**
     * Same for stickers, which StickerPackAllSticker loads as a separate list.
     */
    @Ignore
    public List<Sticker> stickers;


    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public String getFilePathImage() {
        return filePathImage;
    }

    public String getFirebaseKey() {
        return firebaseKey;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getImageDataVersion() {
        return imageDataVersion;
    }

    public String getIosAppStoreLink() {
        return iosAppStoreLink;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getName() {
        return name;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public long getStickerPackId() {
        return stickerPackId;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public String getTag() {
        return tag;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public int getTotalDownloads() {
        return totalDownloads;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAvoidCache() {
        return avoidCache;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isPublicPackage() {
        return publicPackage;
    }

    public boolean isWhitelisted() {
        return isWhitelisted;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setAvoidCache(boolean avoidCache) {
        this.avoidCache = avoidCache;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDynamicLink(String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    public void setFilePathImage(String filePathImage) {
        this.filePathImage = filePathImage;
    }

    public void setFirebaseKey(String firebaseKey) {
        this.firebaseKey = firebaseKey;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImageDataVersion(String imageDataVersion) {
        this.imageDataVersion = imageDataVersion;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setLicenseAgreementWebsite(String licenseAgreementWebsite) {
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public void setPrivacyPolicyWebsite(String privacyPolicyWebsite) {
        this.privacyPolicyWebsite = privacyPolicyWebsite;
    }

    public void setPublicPackage(boolean publicPackage) {
        this.publicPackage = publicPackage;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setPublisherEmail(String publisherEmail) {
        this.publisherEmail = publisherEmail;
    }

    public void setPublisherWebsite(String publisherWebsite) {
        this.publisherWebsite = publisherWebsite;
    }

    public void setStickerPackId(long stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTotalDownloads(int totalDownloads) {
        this.totalDownloads = totalDownloads;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.trayImageFile = trayImageFile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWhitelisted(boolean whitelisted) {
        isWhitelisted = whitelisted;
    }

    /**
     * Used when every field is filled by setters or by Room.
     */
    public StickerPack() {
    }


    /**
     * Sets only the ten listed fields. The ids, counters and every flag except avoidCache stay 0
     * or false, and the remaining strings and lists stay null.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       String imageDataVersion, boolean avoidCache) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
    }
}
