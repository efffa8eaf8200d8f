/*
 * Drives the catalog-pack download screen under Robolectric: each test seeds the catalog with
 * catalogPack, opens the screen through open() with an identifier extra of "id-" plus the seeded
 * key, and calls settle() after each action before reading the result. The results read back are
 * views, stored Room rows, sticker files, toasts and started intents. The controller field keeps
 * the last built activity, so a test can pause and resume that same activity, which makes the
 * screen load the pack again. open() grants storage permissions before building the activity. The
 * last test builds the activity itself without that grant so that the permission dialog appears.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.ui.dialogs.Permission;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;
import com.dev.stickermaker.ui.package_sticker_download.PackageStickerDownload_Activity;

import app.sticker.model.StickerPack2;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PackageStickerDownloadTest extends AppTestCase {

    /**
     * Set by open() or by a test itself, and kept so a test can cycle the same activity through
     * pause and resume after reading it.
     */
    private ActivityController<PackageStickerDownload_Activity> controller;

    /** The screen as the home tab opens it for a catalog pack. */
    private PackageStickerDownload_Activity open(String identifier) {
        // Granted before building because, as the last test shows, without these permissions the
        // screen shows a Permission dialog and loads no pack.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start and resume with the identifier extra
        // set, so the screen starts loading the pack at once.
        controller = Robolectric.buildActivity(PackageStickerDownload_Activity.class,
                new Intent(app, PackageStickerDownload_Activity.class).putExtra("identifier", identifier)).setup();
        settle();
        return controller.get();
    }

    /**
     * Reads every stored pack for language 0, the language every test here passes to catalogPack
     * and localPack; blockingGet waits on the Single.
     */
    private List<StickerPack> localPacks() {
        return StickerPackDatabase.getInstance(app).stickerPackDao().observePacksByLanguage(0).blockingGet();
    }

    @Test
    public void catalogPackIsShownWithItsTagsStickersAndShareLink() throws Exception {
        // The trailing 3 matches the three sticker rows asserted below, and the two trailing tags,
        // cats and fun, match the two chips in the chip group.
        catalogPack("k1", "Cats", 0, "P", true, true, 3, "cats", "fun");
        PackageStickerDownload_Activity screen = open("id-k1");
        assertEquals("Cats", screen.getSupportActionBar().getTitle().toString());
        assertEquals("publisher Cats", screen.txtAuthor.getText().toString());
        assertEquals(2, screen.chip_group.getChildCount());
        assertEquals(3, screen.rcvStickerList.getAdapter().getItemCount());
        // Index 2 is the last of the three stickers, so every sticker of the loaded pack is
        // expected to carry a photo URL.
        assertNotNull(screen.stickerPackage.getStickers().get(2).getPhotoURL());
        // a sticker bound again after another was made leaves its own spinner
        assertEquals(View.GONE, rebindFirstRow(screen.rcvStickerList).findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, screen.btn_download.getVisibility());
        assertEquals(View.GONE, screen.txtDownloaded.getVisibility());

        // The dynamic link is read back from the catalog entry, so the screen is expected to share
        // exactly what the catalog holds.
        String link = catalogRecord("k1").getDynamicLink();
        assertTrue(link.startsWith("https://links.example/"));
        // the first answer can come before the menu exists; the next resume loads the pack again
        controller.pause().resume();
        settle();
        assertEquals(link, screen.shareText);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Sharing starts a chooser; the real send intent rides inside it as EXTRA_INTENT, and its
        // text is the app_share string followed directly by the link.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.app_share) + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unknownPackShowsNotFound() {
        // Nothing is seeded, so id-none matches no catalog pack and the error layout replaces the
        // main detail container.
        PackageStickerDownload_Activity screen = open("id-none");
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        assertEquals(View.GONE, screen.containerMain_detail.getVisibility());
    }

    @Test
    public void offlineShowsTheNoConnectionStateAndRetryLoads() throws Exception {
        catalogPack("k1", "Cats", 0, "P", true, true, 2);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before it is cleared, so the retry below can put the same
        // connection back; a null active network is what makes the screen show its no-connection
        // layout.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PackageStickerDownload_Activity screen = open("id-k1");
        assertEquals(View.VISIBLE, screen.layoutInternet.getVisibility());
        assertEquals(View.GONE, screen.btn_download.getVisibility());

        // Connectivity returns before Retry is clicked, so the retried load succeeds, fills
        // stickerPackage and shows the header card.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        screen.btnRetry.performClick();
        settle();
        assertEquals(View.GONE, screen.layoutInternet.getVisibility());
        assertEquals("Cats", screen.stickerPackage.getName());
        assertEquals(View.VISIBLE, screen.cardViewHeader.getVisibility());
    }

    @Test
    public void downloadStoresThePackAndOpensItsDetail() throws Exception {
        catalogPack("k1", "Cats", 0, "P", true, true, 3, "cats");
        PackageStickerDownload_Activity screen = open("id-k1");
        // Downloading stores the pack row marked as downloaded, writes its sticker files, shows a
        // success toast, then opens the detail screen.
        screen.btn_download.performClick();
        settle();
        StickerPack pack = localPacks().get(0);
        assertEquals("id-k1", pack.getIdentifier());
        assertTrue(pack.isDownloaded());
        // One file per sticker under the external files folder, in Packages/<pack name>/Stickers,
        // so three stickers give three files.
        assertTrue(new File(app.getExternalFilesDir(null), "Packages/Cats/Stickers").list().length == 3);
        assertEquals(screen.getString(R.string.fragment_home_package_successful_downloaded), ShadowToast.getTextOfLatestToast());
        // The detail screen is opened with the stored row's database id as stickerPackId, and the
        // download screen finishes itself.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageStickerDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(pack.getStickerPackId(), detail.getLongExtra("stickerPackId", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPackWithoutStickersStillFinishesItsDownload() throws Exception {
        // Zero stickers: the download must still store the row and still end by opening the detail
        // screen.
        catalogPack("k2", "Empty", 0, "P", true, true, 0);
        PackageStickerDownload_Activity screen = open("id-k2");
        screen.btn_download.performClick();
        settle();
        assertEquals("id-k2", localPacks().get(0).getIdentifier());
        assertEquals(PackageStickerDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPackAlreadyStoredIsMarkedAndItsNewLinkIsStoredLocally() throws Exception {
        StickerPack2 remote = catalogPack("k1", "Cats", 0, "P", true, true, 2);
        // A local row for the same key is stored before opening, so the screen starts in the
        // downloaded state, with no download button.
        long packId = localPack("k1", 0, true, 2, 2);
        PackageStickerDownload_Activity screen = open(remote.getIdentifier());
        assertEquals(View.VISIBLE, screen.txtDownloaded.getVisibility());
        assertEquals(View.GONE, screen.btn_download.getVisibility());
        String link = catalogRecord("k1").getDynamicLink();
        // The second resume loads the pack again; for a pack already stored, that load also copies
        // the catalog's dynamic link into the local row, which the lines below read back.
        controller.pause().resume();
        settle();
        assertEquals(link, screen.shareText);
        StickerPack local = StickerPackDatabase.getInstance(app).stickerPackDao().observePackWithStickers(packId, 0).blockingGet().stickerPack;
        assertEquals(link, local.getDynamicLink());

        // Downloading a pack that is already stored only shows the is-downloaded toast; the stored
        // count stays at 1, so no second row is inserted.
        screen.downloadPackage(screen.stickerPackage);
        assertEquals(screen.getString(R.string.fragment_home_package_is_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, localPacks().size());
    }

    @Test
    public void rateMenuAsksToRateTheApp() throws Exception {
        catalogPack("k1", "Cats", 0, "P", true, true, 1);
        PackageStickerDownload_Activity screen = open("id-k1");
        // The rate item shows an AlertDialog; its positive button starts an ACTION_VIEW intent.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutStoragePermissionOnePermissionDialogAsksForIt() throws Exception {
        catalogPack("k1", "Cats", 0, "P", true, true, 1);
        // Built directly instead of through open(), so the storage permissions are not granted.
        controller = Robolectric.buildActivity(PackageStickerDownload_Activity.class,
                new Intent(app, PackageStickerDownload_Activity.class).putExtra("identifier", "id-k1")).setup();
        settle();
        // Resuming a second time must not stack a second dialog: exactly one Permission fragment
        // is expected to be attached.
        controller.pause().resume();
        settle();
        PackageStickerDownload_Activity screen = controller.get();
        int dialogs = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            dialogs += fragment instanceof Permission ? 1 : 0;
        }
        assertEquals(1, dialogs);
        assertEquals(View.GONE, screen.cardViewHeader.getVisibility());
        // While permission is missing, no pack is loaded and the header stays hidden.
        assertFalse(screen.stickerPackage != null);

        ((Permission) screen.permissionDialog).listener.onAccept(true);
        assertNotNull(shadowOf(screen).getLastRequestedPermission());
    }
}
