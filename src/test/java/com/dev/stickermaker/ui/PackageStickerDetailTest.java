/*
 * Robolectric tests for the pack detail screen. open seeds a pack with localPack, adds two tags,
 * starts PackageStickerDetail with the pack id and name as extras, and settles; it keeps the id
 * and controller in fields that the other helpers read. The tests drive the adapter listeners,
 * menu items, add button and publish switch. They then check the stored row through stored, the
 * files under the external Packages folder, the started intents and the toasts. WhatsApp is made
 * present by installing packages on the shadow package manager, and HasEveryPack is registered
 * under a whitelist-check authority so that an app reports it already has the pack.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.data.ContentProvider.StickerContentProvider;
import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.data.model.Tag;
import com.dev.stickermaker.ui.board_sticker.BoardSticker;
import com.dev.stickermaker.ui.dialogs.Publish;
import com.dev.stickermaker.ui.dialogs.Published;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;

import app.preferences.PreferencesProvider;
import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PackageStickerDetailTest extends AppTestCase {

    /** WhatsApp's whitelist check: answers that the app already has every pack. */
    public static class HasEveryPack extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection and selection are ignored, and every query returns one row with
            // result 1, so any pack checked against this authority reads as present.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The whitelist check only queries, so type lookups and writes return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Id of the pack made by the latest open call; stored reads this pack.
     */
    private long packId;
    private ActivityController<PackageStickerDetail> controller;

    /**
     * stickers is the number of sticker rows and withFiles how many of them get image files, as
     * the validStickerCount of 4 for open with 30 and 4 shows. Two tags are inserted before the
     * activity starts, so the header shows two chips.
     */
    private PackageStickerDetail open(String name, int stickers, int withFiles) throws Exception {
        packId = localPack(name, 0, false, stickers, withFiles);
        // blockingAwait makes sure the tags are stored before the activity is built.
        new StickerPackRepository(app).tagDao.insertTags(new ArrayList<>(Arrays.asList(new Tag(packId, "cats"), new Tag(packId, "fun")))).blockingAwait();
        Intent intent = new Intent(app, PackageStickerDetail.class).putExtra("stickerPackId", packId).putExtra("namePackage", name);
        controller = Robolectric.buildActivity(PackageStickerDetail.class, intent).setup();
        settle();
        return controller.get();
    }

    private StickerPackAllSticker stored() {
        return StickerPackDatabase.getInstance(app).stickerPackDao().observePackWithStickers(packId, 0).blockingGet();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Clicks the positive button of the newest dialog, which must be an AlertDialog, then settles
     * so the confirmed work has run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void packOpensWithItsHeaderTagsAndThirtySlots() throws Exception {
        // Thirty rows with four files: all thirty slots are listed, but only four count as valid.
        PackageStickerDetail detail = open("Cats", 30, 4);
        assertEquals("publisher", detail.txtAuthor.getText().toString());
        assertEquals(2, detail.chip_group.getChildCount());
        assertEquals(30, detail.adapter.getItemCount());
        assertEquals(4, detail.validStickerCount);
        assertEquals(View.VISIBLE, detail.rcvStickerList.getVisibility());
        // a slot bound again after another was made shows its own sticker
        assertEquals(View.GONE, rebindFirstRow(detail.rcvStickerList).findViewById(R.id.btn_add).getVisibility());
        assertEquals("Cats", detail.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void slotOpensTheGalleryAndHandsThePictureToTheBoard() throws Exception {
        PackageStickerDetail detail = open("Cats", 3, 3);
        int stickerId = stored().stickers.get(1).getStickerId();
        // Calling the adapter's add listener directly skips the row click. It starts a chooser for
        // result to pick a picture for that slot.
        detail.adapter.addClickListener.onAddClick(stickerId, 1);
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());

        Intent picked = new Intent().setData(Uri.parse("file:///sdcard/cat.png"));
        // The picked picture comes back as the chooser's result, and BoardSticker is started with
        // the slot position, sticker id, pack id, name and picture URI string. The -9 defaults
        // make any missing extra fail the comparison.
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, picked);
        Intent board = shadowOf(detail).getNextStartedActivity();
        assertEquals(BoardSticker.class.getName(), board.getComponent().getClassName());
        assertEquals(1, board.getIntExtra("position", -9));
        assertEquals(stickerId, board.getIntExtra("stickerId", -9));
        assertEquals(packId, board.getLongExtra("stickerPackId", -9));
        assertEquals("Cats", board.getStringExtra("namePackage"));
        assertEquals("file:///sdcard/cat.png", board.getStringExtra("imageData"));

        // Tapping the pack image also starts an activity for result.
        detail.imgPackage.performClick();
        assertNotNull(shadowOf(detail).getNextStartedActivityForResult());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same add click only shows the no-connection toast, with no
        // dialog and no started activity. Clearing the started activities first keeps an earlier
        // intent from answering the null check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(detail).clearNextStartedActivities();
        detail.adapter.addClickListener.onAddClick(stickerId, 1);
        settle();
        assertEquals(detail.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void removingAStickerDeletesItsFileAndClearsItsRow() throws Exception {
        PackageStickerDetail detail = open("Cats", 3, 3);
        // The first sticker's file is expected at Packages/Cats/Stickers/0s.webp.
        File file = new File(app.getExternalFilesDir(null), "Packages/Cats/Stickers/0s.webp");
        assertTrue(file.isFile());
        int stickerId = stored().stickers.get(0).getStickerId();
        // Removal takes the sticker id, relative folder, file name and position. The file is
        // deleted, the row stays with a null name and size 0, and the valid count drops from 3 to
        // 2.
        detail.adapter.removeClickListener.onRemoveClick(stickerId, "/Packages/Cats/Stickers", "0s.webp", 0);
        settle();
        assertFalse(file.exists());
        assertNull(stored().stickers.get(0).getImageFileName());
        assertEquals(0, stored().stickers.get(0).getSize());
        assertEquals(2, detail.validStickerCount);
    }

    @Test
    public void packIsDeletedWithItsFilesAfterTheConfirmation() throws Exception {
        PackageStickerDetail detail = open("Cats", 3, 3);
        File folder = new File(app.getExternalFilesDir(null), "Packages/Cats");
        // The remove item only asks for confirmation. The folder and the database row go once
        // confirm clicks the positive button, and then the screen finishes.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove_package));
        confirm();
        assertFalse(folder.exists());
        assertTrue(StickerPackDatabase.getInstance(app).stickerPackDao().observePacksByLanguage(0).blockingGet().isEmpty());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void addToWhatsAppNeedsThreeStickerFiles() throws Exception {
        // Five rows with two files: even with WhatsApp installed, the add button stops at the
        // minimum-size toast and starts nothing.
        PackageStickerDetail detail = open("Cats", 5, 2);
        install("com.whatsapp");
        detail.btn_add_package.performClick();
        assertEquals(detail.getString(R.string.add_to_whatsapp_error_min_size), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void addToWhatsAppTargetsTheAppThatLacksThePackAndHandlesItsResult() throws Exception {
        PackageStickerDetail detail = open("Cats", 3, 3);
        // No WhatsApp package is installed yet, so the update prompt shows.
        detail.btn_add_package.performClick();
        assertEquals(detail.getString(R.string.add_pack_fail_prompt_update_whatsapp), ShadowToast.getTextOfLatestToast());

        install("com.whatsapp");
        // With only com.whatsapp installed, a chooser is used; it wraps an enable intent that
        // carries the pack identifier.
        detail.btn_add_package.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent enable = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("id-Cats", enable.getStringExtra("sticker_pack_id"));

        // Now com.whatsapp.w4b is also installed and com.whatsapp reports through HasEveryPack
        // that it has the pack. The intent therefore goes straight to com.whatsapp.w4b with the
        // enable action instead of a chooser.
        install("com.whatsapp.w4b");
        Robolectric.setupContentProvider(HasEveryPack.class, "com.whatsapp.provider.sticker_whitelist_check");
        detail.btn_add_package.performClick();
        Intent targeted = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.w4b", targeted.getPackage());
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", targeted.getAction());

        // Once both apps report the pack, no target is left and the update prompt shows again.
        Robolectric.setupContentProvider(HasEveryPack.class, "com.whatsapp.w4b.provider.sticker_whitelist_check");
        detail.btn_add_package.performClick();
        assertEquals(detail.getString(R.string.add_pack_fail_prompt_update_whatsapp), ShadowToast.getTextOfLatestToast());

        // An OK result for request code 200 marks the stored pack as whitelisted.
        detail.onActivityResult(200, Activity.RESULT_OK, null);
        settle();
        assertTrue(stored().stickerPack.isWhitelisted());
        // A cancelled result with validation_error shows the message after the prefix error and a
        // space-colon, with no space after the colon.
        detail.onActivityResult(200, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "tray too big"));
        assertEquals("error :tray too big", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishNeedsSixStickersThenUploadsAndRecordsThePack() throws Exception {
        // Five stickers are one short of the six the public switch needs, so the switch shows a
        // toast and stays off.
        PackageStickerDetail five = open("Few", 5, 5);
        five.switchMaterial.performClick();
        assertEquals(five.getString(R.string.activity_package_sticker_detail_switch_public_min_size), ShadowToast.getTextOfLatestToast());
        assertFalse(five.switchMaterial.isChecked());

        PackageStickerDetail detail = open("Cats", 6, 6);
        // With six stickers the switch opens the Publish dialog. Accepting uploads the tray and
        // sticker files under firebaseDir storage, keyed by identifier and then pack path. It also
        // marks the local pack public with a catalog key, writes a record with status P and six
        // stickers, and shows the Published dialog.
        detail.switchMaterial.performClick();
        settle();
        Publish publish = (Publish) detail.getSupportFragmentManager().findFragmentByTag("dialog");
        publish.btnAccept.performClick();
        settle();

        File storage = new File(firebaseDir, "storage/id-Cats/Packages/Cats");
        assertTrue(new File(storage, "tray.webp").isFile());
        assertTrue(new File(storage, "Stickers/5s.webp").isFile());
        StickerPackAllSticker local = stored();
        assertTrue(local.stickerPack.isPublicPackage());
        String key = local.stickerPack.getFirebaseKey();
        assertFalse(key.isEmpty());
        StickerPack2 record = catalogRecord(key);
        assertEquals("P", record.getStatus());
        assertEquals(6, record.getStickers().size());
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("dialog-published") instanceof Published);

        // Turning the switch off asks for confirmation, then clears the public flag both locally
        // and in the catalog record under the same key.
        detail.switchMaterial.performClick();
        confirm();
        assertFalse(stored().stickerPack.isPublicPackage());
        assertFalse(catalogRecord(key).isPublicPackage());
    }

    @Test
    public void rateMenuAsksToRate() throws Exception {
        PackageStickerDetail detail = open("Cats", 3, 3);
        // The rate item shows an AlertDialog whose positive button starts an ACTION_VIEW intent.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void providerServesAStoredPackToWhatsApp() throws Exception {
        // Four rows, three of them with files, in language 0.
        open("Cats", 4, 3);
        Robolectric.setupContentProvider(StickerContentProvider.class, StickerContentProvider.AUTHORITY);
        Uri base = Uri.parse("content://" + StickerContentProvider.AUTHORITY);
        // The metadata path lists every pack of the current language with its identifier and tray
        // icon file name.
        try (Cursor all = app.getContentResolver().query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)) {
            assertEquals(1, all.getCount());
            all.moveToFirst();
            assertEquals("id-Cats", all.getString(all.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("tray.webp", all.getString(all.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        // The stickers path returns only the three rows that have files, each with its emoji
        // column filled.
        try (Cursor stickers = app.getContentResolver().query(Uri.withAppendedPath(base, "stickers/id-Cats"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("😀", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        // stickers_asset opens a file by pack identifier and file name, and reading at least one
        // byte shows it was found.
        try (InputStream in = app.getContentResolver().openInputStream(Uri.withAppendedPath(base, "stickers_asset/id-Cats/1s.webp"))) {
            assertTrue(in.read(new byte[16]) > 0);
        }
        // An unknown identifier yields an empty cursor, not an error.
        try (Cursor none = app.getContentResolver().query(Uri.withAppendedPath(base, "metadata/unknown"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        // With the language preference set to 2, metadata no longer lists the language 0 pack, so
        // the provider reads the preference on each query.
        PreferencesProvider.getInstance(app).sharedPreferences.edit().putInt("language", 2).apply();
        try (Cursor other = app.getContentResolver().query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)) {
            assertEquals(0, other.getCount());
        }
    }
}
