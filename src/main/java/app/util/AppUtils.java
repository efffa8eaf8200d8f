/*
 * Static helpers grouped around the sticker packs. They check and request permissions and open
 * links, the gallery and the settings screen. They build the paths to each pack's files under the
 * external files folder, turn a picked image into a WebP file of the size and byte limit that
 * WhatsApp accepts, and ask each WhatsApp app's provider whether it already has a pack. Small
 * helpers for the reward timer, the locale and device details sit alongside. The image path runs
 * getBitmapFromIntent, then processBitmap, then saveWebp, with webpName giving the file name.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.preferences.PreferencesProvider;
import app.sticker.util.PackageFileStorage;

import com.google.android.gms.ads.MobileAds;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * The app's static helpers: permissions, links and the like.
 */
public final class AppUtils {

    /** Request code of the storage permission request; the screens answer it in onRequestPermissionsResult. */
    public static final int STORAGE_PERMISSION_REQUEST = 1;

    /**
     * The two storage permissions are checked and requested together, so denying either one makes
     * hasStoragePermission return false.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppUtils() {
    }

    /** Whether every storage permission the app asks for is granted. */
    public static boolean hasStoragePermission(Context context) {
        for (String permission : STORAGE_PERMISSIONS) {
            // Returns false at the first permission that is not granted; the rest are not checked.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_PERMISSION_REQUEST);
    }

    /**
     * Whether the user must give consent before the app goes on. No consent service runs here, so
     * consent is always asked for, through the intro's policy dialog.
     */
    public static boolean isConsentRequired() {
        return true;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start the viewer. When no app handles the link,
        // startActivity throws ActivityNotFoundException; rateApp catches that exception for its
        // store link.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the gallery; the picked image comes back under PreferencesProvider.REQUEST_GALLERY. */
    public static void openGallery(Activity activity) {
        // The chooser lets the user pick any app that returns images. The result intent's data is
        // the picked URI, which getBitmapFromIntent and webpName read.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent,
                activity.getString(com.dev.stickermaker.R.string.activity_package_sticker_choose_gallery)),
                PreferencesProvider.REQUEST_GALLERY);
    }

    public static void openAppSettings(Activity activity) {
        // The package URI opens this app's own details page, where a permission that was denied
        // can still be granted.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        // Builds a new checker on every call; it keeps only the application context.
        return new PackageFileStorage(context).isNetworkAvailable();
    }

    // ---- the packs' files: <external files>/Packages/<pack name>/ holds the tray image and Stickers/ ----

    public static File packFile(Context context, String filePath, String fileName) {
        // A null folder is treated as an empty one, so the file sits directly in the external
        // files folder.
        return new File(new File(context.getExternalFilesDir(null), filePath == null ? "" : filePath), fileName);
    }

    public static boolean fileExists(Context context, String filePath, String fileName) {
        // isFile means a folder with the same name does not count. A null fileName returns false
        // before any path is built.
        return fileName != null && packFile(context, filePath, fileName).isFile();
    }

    /** The sticker file's URI, or null when the file is missing. */
    public static Uri getStickerUri(Context context, String filePath, String fileName) {
        return fileExists(context, filePath, fileName) ? Uri.fromFile(packFile(context, filePath, fileName)) : null;
    }

    /**
     * The tray image of the pack whose folder is given: the one image file directly in that folder
     * (saving a tray image removes the old ones). Null when there is none.
     */
    public static Uri getPackUri(Context context, String filePath) {
        // The isFile filter skips the Stickers folder, so only images lying directly in the pack
        // folder count. listFiles returns null when the folder does not exist.
        File[] files = new File(context.getExternalFilesDir(null), filePath == null ? "" : filePath).listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return null;
        }
        // Sorting by path makes the choice the same on every call if more than one image is
        // present.
        Arrays.sort(files);
        return Uri.fromFile(files[0]);
    }

    /** Makes the pack's folder and its Stickers folder. */
    public static void createPackFolder(Context context, String packName) {
        // mkdirs also creates Packages and the pack folder on the way, and it leaves existing
        // folders alone: the pack "Cats" gives Packages/Cats/Stickers.
        new File(context.getExternalFilesDir(null), "/Packages/" + packName + "/Stickers").mkdirs();
    }

    // ---- pictures ----

    /** The picture that a gallery intent points to, or null. */
    public static Bitmap getBitmapFromIntent(Intent intent, Context context) {
        // A cancelled pick returns no intent, or an intent without data; both give null.
        if (intent == null || intent.getData() == null) {
            return null;
        }
        // try-with-resources closes the stream. decodeStream returns null for data that is not an
        // image, so the caller also gets null in that case.
        try (InputStream in = context.getContentResolver().openInputStream(intent.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            // An unreadable URI or one this app lacks permission to read also ends in null rather
            // than an exception.
            return null;
        }
    }

    /** The path (or, for a content URI, the file name) of the picked file. */
    public static String getPath(Context context, Uri uri) {
        // A file URI carries the path itself.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For a content URI the provider is asked for the display name, and only the first row is
        // read.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name is published: the last path segment stands in for it
        }
        // Reached when there is no cursor, no row or no name, or when the query throws.
        return uri.getLastPathSegment();
    }

    /** The WebP file name made from the picked file's name: "My Photo-1.jpg" gives "MyPhoto1.webp". */
    public static String webpName(Context context, Intent intent) {
        // getName keeps only the last path component, so folders in a file path are dropped.
        String name = new File(getPath(context, intent.getData())).getName();
        // The name is kept up to and including its last dot, then stripped of everything that is
        // not a letter or digit. A name without a dot gives just ".webp".
        return name.substring(0, name.lastIndexOf(".") + 1).replaceAll("[^a-zA-Z0-9]", "") + ".webp";
    }

    /**
     * The picture fitted into the square that WhatsApp takes: 96 x 96 for a tray image, 512 x 512
     * for a sticker, centred on a transparent background.
     */
    public static Bitmap processBitmap(Bitmap bitmap, boolean isTray) {
        // Worked case for a 1024 x 512 sticker: scale = min(512/1024, 512/512) = 0.5, giving 512 x
        // 256, left 0 and top 128, so transparent bands are left above and below the image.
        int size = isTray ? 96 : 512;
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.TRANSPARENT);
        float scale = Math.min(size / (float) bitmap.getWidth(), size / (float) bitmap.getHeight());
        // Math.max(1, ...) keeps a very thin image from rounding to a width or height of zero.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        // A null source rect draws the whole bitmap, scaled into the centred destination rect.
        new Canvas(square).drawBitmap(bitmap, null, new Rect(left, top, left + width, top + height), null);
        return square;
    }

    /** Writes the picture as WebP, lowering the quality until it fits within maxBytes. */
    public static File saveWebp(Bitmap bitmap, File file, int maxBytes) throws IOException {
        // The parent folders are created first, so saving works even before createPackFolder has
        // run.
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[0];
        // Tries quality 90, 80, and so on down to 10, and stops at the first result that fits. If
        // none fits, the quality-10 bytes are written anyway, so the file may exceed maxBytes.
        for (int quality = 90; quality >= 10; quality -= 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, quality, out);
            bytes = out.toByteArray();
            if (bytes.length <= maxBytes) {
                break;
            }
        }
        // FileOutputStream overwrites an existing file with the same name.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Saves the pack's tray image (96 x 96 WebP, at most 50 KB) in the pack's folder. */
    public static File saveTrayImage(Context context, String packName, Intent intent, Bitmap bitmap) throws IOException {
        // Because the name comes from the picked file, picking the same file again replaces the
        // earlier tray image: for example Packages/Cats/MyPhoto1.webp.
        File file = new File(context.getExternalFilesDir(null), "/Packages/" + packName + "/" + webpName(context, intent));
        return saveWebp(processBitmap(bitmap, true), file, 50 * 1024);
    }

    /** Saves the sticker of that position (512 x 512 WebP, at most 100 KB) in the pack's Stickers folder. */
    public static File saveStickerImage(Context context, String packName, int position, Intent intent, Bitmap bitmap) throws IOException {
        // The position is prefixed to the name, so position 3 and a pick named "My Photo-1.jpg"
        // give Stickers/3MyPhoto1.webp.
        File file = new File(context.getExternalFilesDir(null), "/Packages/" + packName + "/Stickers/" + position + webpName(context, intent));
        return saveWebp(processBitmap(bitmap, false), file, 100 * 1024);
    }

    // ---- WhatsApp ----

    public static final String CONSUMER_PACKAGE = "com.whatsapp";
    public static final String BUSINESS_PACKAGE = "com.whatsapp.w4b";

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        try {
            // An app that is installed but disabled counts as not installed.
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWhatsAppInstalled(PackageManager packageManager) {
        return isPackageInstalled(packageManager, CONSUMER_PACKAGE);
    }

    public static boolean isWhatsAppBusinessInstalled(PackageManager packageManager) {
        return isPackageInstalled(packageManager, BUSINESS_PACKAGE);
    }

    /** Whether that WhatsApp app says it already has the pack, through its whitelist check provider. */
    public static boolean isWhitelistedIn(Context context, String whatsAppPackage, String identifier) {
        // Skipping the query when the app is absent avoids asking a provider that cannot exist.
        if (!isPackageInstalled(context.getPackageManager(), whatsAppPackage)) {
            return false;
        }
        // The provider authority is the WhatsApp package plus a fixed suffix. The query names this
        // app's provider authority, the same string as StickerContentProvider.AUTHORITY, together
        // with the pack identifier.
        Uri uri = new Uri.Builder().scheme("content").authority(whatsAppPackage + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted").appendQueryParameter("authority", "com.dev.stickermaker.stickercontentprovider")
                .appendQueryParameter("identifier", identifier).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // Only a first row whose result column holds 1 means yes. An empty cursor gives false,
            // and a missing column throws, which is caught below.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } catch (RuntimeException e) {
            // A missing provider, a refused query or a missing result column all count as not
            // whitelisted.
            return false;
        }
    }

    public static boolean isWhitelistedInWhatsApp(Context context, String identifier) {
        return isWhitelistedIn(context, CONSUMER_PACKAGE, identifier);
    }

    public static boolean isWhitelistedInWhatsAppBusiness(Context context, String identifier) {
        return isWhitelistedIn(context, BUSINESS_PACKAGE, identifier);
    }

    /** Whether either WhatsApp app already has the pack. */
    public static boolean isWhitelisted(Context context, String identifier) {
        // The business app is queried only when the consumer app does not already have the pack.
        return isWhitelistedInWhatsApp(context, identifier) || isWhitelistedInWhatsAppBusiness(context, identifier);
    }

    // ---- ads and the reward ----

    public static void initAds(Context context, String adUnitId) {
        MobileAds.initialize(context);
    }

    /** Interstitials may show unless a reward has turned ads off. */
    public static boolean shouldShowAds(boolean rewardActive) {
        // The ad decision depends only on the reward flag passed in; nothing is read from the
        // preferences here.
        return !rewardActive;
    }

    public static boolean shouldShowAd(boolean rewardActive) {
        return shouldShowAds(rewardActive);
    }

    /**
     * Whole hours since a moment stored as a DateTime string; a missing or unreadable one counts
     * as long ago, so a reward without a time ends.
     */
    public static long hoursSince(String dateTime) {
        try {
            // The duration runs from the stored moment to now, and getStandardHours truncates, so
            // 90 minutes counts as 1 hour. A stored time in the future gives a negative count.
            return new Duration(DateTime.parse(dateTime), DateTime.now()).getStandardHours();
        } catch (IllegalArgumentException | NullPointerException e) {
            // Text that cannot be parsed, or null, lands here. Long.MAX_VALUE makes any "at least
            // N hours" check pass, which ends the reward.
            return Long.MAX_VALUE;
        }
    }

    public static long timeSince(String dateTime) {
        return hoursSince(dateTime);
    }

    public static long getElapsedTime(String dateTime) {
        return hoursSince(dateTime);
    }

    public static long daysSince(String dateTime) {
        long hours = hoursSince(dateTime);
        // The Long.MAX_VALUE marker is passed through undivided so callers can still recognise it;
        // 50 hours gives 2 days.
        return hours == Long.MAX_VALUE ? hours : hours / 24;
    }

    // ---- language, store, device ----

    /** Applies the language code (es, en, pt, fr, it, de) to this screen's resources. */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Activity activity, String languageCode) {
        // Only a language is set, with no country, so region-specific resources are not chosen.
        Locale locale = new Locale(languageCode);
        // setDefault changes the default locale for the whole process, which affects formatting
        // elsewhere too.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        // Changes are made on a copy of the current configuration, and updateConfiguration then
        // applies that copy.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Views that are already inflated keep their old text; only resources looked up after this
        // call use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Opens the app's page in the store app, or on the web when no store app is there. */
    public static void rateApp(Context context) {
        // The market scheme is handled by a store app when one is installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    public static String getDeviceName() {
        // For example, a manufacturer "Acme" and a model "X1" give "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The app's version name, as the manifest gives it. */
    public static String getAppVersion() {
        return "1.0";
    }
}
