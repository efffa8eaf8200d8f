/*
 * Answers WhatsApp's queries about this app's packs. Each query or file open first matches the URI
 * to a code, then calls loadPackStickers again and picks a pack by identifier. From that pack it
 * builds a MatrixCursor of metadata or stickers, or opens the matching file read-only. All writes
 * are refused, and unknown URIs throw IllegalArgumentException from query and getType, or
 * FileNotFoundException from openAssetFile.
 */
package com.dev.stickermaker.data.ContentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.sticker.loader.StickerPackLoader;
import app.util.AppUtils;

import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.StickerPackAllSticker;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Serves the app's packs to WhatsApp under the authority that the add-to-WhatsApp intents name:
 * the packs' metadata (all, or one by identifier), a pack's stickers, and the tray and sticker
 * files. The packs come from StickerPackLoader: those of the language in use, each with only the
 * stickers whose file exists.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * This is the same string that AppUtils.isWhitelistedIn sends as its authority parameter.
     */
    public static final String AUTHORITY = "com.dev.stickermaker.stickercontentprovider";

    public static final String METADATA = "metadata";
    public static final String STICKERS = "stickers";
    public static final String STICKERS_ASSET = "stickers_asset";

    /**
     * Column names of the cursors below. metadata() fills each row in the same order as its column
     * array, so the two must change together.
     */
    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";
    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    /**
     * Paths that were never registered match as NO_MATCH and end in the default branches.
     */
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Built on the first query and then reused.
     */
    private StickerPackLoader loader;

    @Override
    public boolean onCreate() {
        // Each "*" matches exactly one segment: metadata/abc gives code 2,
        // stickers_asset/abc/1a.webp gives code 4, and metadata/a/b matches nothing.
        matcher.addURI(AUTHORITY, METADATA, METADATA_CODE);
        matcher.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        matcher.addURI(AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        matcher.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
        return true;
    }

    private List<StickerPackAllSticker> packs() {
        if (loader == null) {
            loader = new StickerPackLoader(getContext());
        }
        // Every call reloads the packs, so each lookup by identifier scans a fresh list.
        return loader.loadPackStickers();
    }

    private StickerPackAllSticker pack(String identifier) {
        for (StickerPackAllSticker pack : packs()) {
            // TextUtils.equals accepts nulls. If identifiers repeat, the first matching pack wins,
            // and null is returned when none matches.
            if (TextUtils.equals(identifier, pack.stickerPack.getIdentifier())) {
                return pack;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case METADATA_CODE:
                return metadata(packs());
            case METADATA_CODE_FOR_SINGLE_PACK: {
                StickerPackAllSticker pack = pack(uri.getLastPathSegment());
                // An unknown identifier gives an empty cursor rather than an error.
                return metadata(pack == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(pack));
            }
            case STICKERS_CODE: {
                // Columns: file name, then emojis joined by commas, so the list [a, b] gives "a,b"
                // and a null list gives an empty string.
                MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
                StickerPackAllSticker pack = pack(uri.getLastPathSegment());
                // An unknown identifier leaves the cursor without rows.
                if (pack != null) {
                    for (Sticker sticker : pack.stickers) {
                        List<String> emojis = sticker.getEmojis();
                        cursor.addRow(new Object[]{sticker.getImageFileName(), emojis == null ? "" : TextUtils.join(",", emojis)});
                    }
                }
                return cursor;
            }
            default:
                // Any other URI is reported as an error to the caller.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private static Cursor metadata(List<StickerPackAllSticker> packs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK});
        for (StickerPackAllSticker all : packs) {
            StickerPack pack = all.stickerPack;
            // The value of isAvoidCache is stored as 1 or 0, and the animated column is always 0.
            cursor.addRow(new Object[]{pack.getIdentifier(), pack.getName(), pack.getPublisher(),
                    pack.getTrayImageFile(), pack.getAndroidPlayStoreLink(), pack.getIosAppStoreLink(),
                    pack.getPublisherEmail(), pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(),
                    pack.getLicenseAgreementWebsite(), pack.getImageDataVersion(), pack.isAvoidCache() ? 1 : 0, 0});
        }
        return cursor;
    }

    /**
     * The tray file of the pack, or one of its stickers, by file name.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Only stickers_asset URIs open files; the metadata and stickers paths are refused here.
        if (matcher.match(uri) != STICKERS_ASSET_CODE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        // The last two segments are the file name and, before it, the pack identifier.
        String fileName = segments.get(segments.size() - 1);
        StickerPackAllSticker pack = pack(segments.get(segments.size() - 2));
        File file = null;
        // The tray image is checked first and is found under the pack's image folder. Otherwise
        // the stickers are searched, and because the loop does not stop early, the last sticker
        // with that name is the one used.
        if (pack != null && fileName.equals(pack.stickerPack.getTrayImageFile())) {
            file = AppUtils.packFile(getContext(), pack.stickerPack.getFilePathImage(), fileName);
        } else if (pack != null) {
            for (Sticker sticker : pack.stickers) {
                if (fileName.equals(sticker.getImageFileName())) {
                    file = AppUtils.packFile(getContext(), sticker.getFilePathImage(), fileName);
                }
            }
        }
        // An unknown pack, an unknown name or a file that is missing on disk all throw
        // FileNotFoundException.
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("No file " + fileName + " in pack " + segments.get(segments.size() - 2));
        }
        // The file is opened read-only from offset 0, with an unknown length, so the reader reads
        // to the end of the file.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA_CODE:
                // The metadata type is a dir type for the list of all packs and an item type for a
                // single pack.
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // The type is chosen by extension: a name ending in .png is PNG, and every other
                // name is treated as WebP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
