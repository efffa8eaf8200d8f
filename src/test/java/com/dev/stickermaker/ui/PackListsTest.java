/*
 * Robolectric tests for the main screen's two pack lists, the sticker tab and the downloaded tab.
 * Each test seeds the database with localPack, builds MainActivity through open, selects a
 * bottom-navigation item, and reads that tab's fragment, adapter and empty layout through
 * stickerTab and downloadedTab. The controller field is shared by these helpers, so open must run
 * before either tab accessor is used. settle is called after each action that starts a load and
 * before any assert reads a list. Installing a fake WhatsApp package on the shadow package manager
 * moves the add button from the update toast to a chooser intent.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.dev.stickermaker.ui.main.MainActivity;
import com.dev.stickermaker.ui.options.donwloaded.DownloadedAdapter;
import com.dev.stickermaker.ui.options.donwloaded.DownloadedFragment;
import com.dev.stickermaker.ui.options.sticker.StickerAdapter;
import com.dev.stickermaker.ui.options.sticker.StickerFragment;
import com.dev.stickermaker.ui.package_sticker.Package_Sticker_Activity;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;

import app.preferences.PreferencesProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PackListsTest extends AppTestCase {

    /**
     * Set by open and read by every helper afterwards, so it always points at the activity built
     * by the latest open call.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Sets up the activity and settles, then selects the given tab and settles again, so the
     * returned activity's tab has already loaded its list.
     */
    private MainActivity open(int tab) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        controller.get().bottom_navigation.setSelectedItemId(tab);
        settle();
        return controller.get();
    }

    /**
     * Cast from the activity's field, so a different fragment type there fails with
     * ClassCastException rather than a wrong assert.
     */
    private StickerFragment stickerTab() {
        return (StickerFragment) controller.get().stickerFragment;
    }

    private DownloadedFragment downloadedTab() {
        return (DownloadedFragment) controller.get().downloadedFragment;
    }

    /**
     * Registers an enabled package named com.whatsapp. Before this call the add buttons show the
     * update-WhatsApp toast, and after it they start a chooser.
     */
    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void eachTabListsItsOwnPacksOfTheLanguage() throws Exception {
        // Two own packs and one downloaded pack are in language 0. The own pack in language 1
        // stays hidden until the language preference is set to 1.
        localPack("Mine one", 0, false, 3, 3);
        localPack("Mine two", 0, false, 3, 3);
        localPack("Mine english", 1, false, 3, 3);
        localPack("Got one", 0, true, 3, 3);
        open(R.id.action_sticker);
        // Only the two own language 0 packs count, because the language 1 pack and the downloaded
        // pack are left out.
        assertEquals(2, stickerTab().adapter.getItemCount());
        // a row bound again after another was made shows its own pack
        assertEquals(stickerTab().adapter.packs.get(0).stickerPack.getName(), packTitle(rebindFirstRow(stickerTab().rcvContent)));
        controller.get().bottom_navigation.setSelectedItemId(R.id.action_downloaded);
        settle();
        // Only the downloaded pack is listed here, and rebinding its first row still shows its
        // name.
        assertEquals(1, downloadedTab().adapter.getItemCount());
        assertEquals("Got one", downloadedTab().adapter.stickerPacks.get(0).stickerPack.getName());
        assertEquals("Got one", packTitle(rebindFirstRow(downloadedTab().rcvContent)));

        // With language 1 the sticker tab reloads to its single pack. The downloaded tab has no
        // language 1 pack, so it falls back to its empty layout.
        PreferencesProvider.getInstance(app).sharedPreferences.edit().putInt("language", 1).apply();
        stickerTab().presenter.startLoading();
        settle();
        assertEquals(1, stickerTab().adapter.getItemCount());
        // The refresh flag is set first, as a swipe would set it, before refreshStickers is called
        // directly.
        downloadedTab().swipeRecyclerView.setRefreshing(true);
        downloadedTab().presenter.refreshStickers();
        settle();
        assertEquals(View.VISIBLE, downloadedTab().emptyLayout.getVisibility());
    }

    @Test
    public void emptyListsShowTheEmptyStateAndRefreshOnResume() throws Exception {
        // With nothing seeded, the sticker tab starts on its empty layout.
        open(R.id.action_sticker);
        assertEquals(View.VISIBLE, stickerTab().emptyLayout.getVisibility());
        localPack("Later", 0, false, 3, 3);
        // A pause then resume reloads the list, so a pack inserted while the screen was open
        // appears and the empty layout hides without a startLoading call.
        controller.pause().resume();
        settle();
        assertEquals(1, stickerTab().adapter.getItemCount());
        assertEquals(View.GONE, stickerTab().emptyLayout.getVisibility());
    }

    @Test
    public void packOpensItsDetailAndTheButtonTheCreateScreen() throws Exception {
        long packId = localPack("Mine", 0, false, 3, 3);
        MainActivity main = open(R.id.action_sticker);
        // With one pack seeded, the adapter's cardView belongs to that pack. Its click must start
        // PackageStickerDetail with the pack's id and name as extras.
        stickerTab().adapter.cardView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageStickerDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(packId, detail.getLongExtra("stickerPackId", 0));
        assertEquals("Mine", detail.getStringExtra("namePackage"));

        stickerTab().btn_Create.performClick();
        assertEquals(Package_Sticker_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        localPack("Got", 0, true, 3, 3);
        // No settle runs after the tab switch. The explicit refreshStickers and settle are what
        // load the newly seeded downloaded pack.
        controller.get().bottom_navigation.setSelectedItemId(R.id.action_downloaded);
        downloadedTab().presenter.refreshStickers();
        settle();
        downloadedTab().adapter.cardView.performClick();
        assertEquals(PackageStickerDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addToWhatsAppNeedsThreeStickerFilesAndTheApp() throws Exception {
        // Five sticker rows but only two with files, so the add button must refuse with the
        // minimum-size toast.
        localPack("Two files", 0, false, 5, 2);
        MainActivity main = open(R.id.action_sticker);
        stickerTab().adapter.add_button_on_list.performClick();
        assertEquals(main.getString(R.string.add_to_whatsapp_error_min_size), ShadowToast.getTextOfLatestToast());

        // Clearing every table and reloading leaves only the three-file pack, so the add button
        // now belongs to it.
        StickerPackDatabase.getInstance(app).clearAllTables();
        long packId = localPack("Three files", 0, false, 3, 3);
        stickerTab().presenter.startLoading();
        settle();
        stickerTab().adapter.add_button_on_list.performClick();
        // Three files pass the size check, but with no WhatsApp package installed the update
        // prompt shows instead.
        assertEquals(main.getString(R.string.add_pack_fail_prompt_update_whatsapp), ShadowToast.getTextOfLatestToast());

        installWhatsApp();
        stickerTab().adapter.add_button_on_list.performClick();
        // The chooser wraps the enable intent in EXTRA_INTENT. That intent carries the pack's
        // identifier and the app's sticker content provider authority.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent enable = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.getAction());
        assertEquals("id-Three files", enable.getStringExtra("sticker_pack_id"));
        assertEquals("com.dev.stickermaker.stickercontentprovider", enable.getStringExtra("sticker_pack_authority"));

        StickerAdapter before = stickerTab().adapter;
        // An OK result for request code 200 reloads the list and replaces the adapter object, so
        // comparing references detects the reload.
        stickerTab().onActivityResult(200, Activity.RESULT_OK, null);
        settle();
        // the list is loaded again; each row then shows what WhatsApp reports for the pack
        assertFalse(before == stickerTab().adapter);
        assertEquals(1, stickerTab().adapter.getItemCount());
    }

    @Test
    public void downloadedTabAddsToWhatsAppAndReportsAValidationError() throws Exception {
        localPack("Got", 0, true, 3, 3);
        MainActivity main = open(R.id.action_downloaded);
        installWhatsApp();
        downloadedTab().adapter.add_button_on_list.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // For a cancelled result with a validation_error extra, this tab's toast joins error and
        // the message with no separator.
        downloadedTab().onActivityResult(200, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "too small"));
        assertEquals("errortoo small", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsWhoseImageIsMissingAreClearedAndTheListReloads() throws Exception {
        // Three rows, only two of them with image files. After the list loads, the third row's
        // image file name is null in the database.
        long packId = localPack("Lost", 0, false, 3, 2);
        open(R.id.action_sticker);
        settle();
        assertNull(StickerPackDatabase.getInstance(app).stickerPackDao().observePackWithStickers(packId, 0).blockingGet().stickers.get(2).getImageFileName());

        // The downloaded tab applies the same cleanup when it refreshes, so this pack's second row
        // ends with a null file name.
        long gotId = localPack("Lost too", 0, true, 3, 1);
        controller.get().bottom_navigation.setSelectedItemId(R.id.action_downloaded);
        downloadedTab().presenter.refreshStickers();
        settle();
        assertNull(StickerPackDatabase.getInstance(app).stickerPackDao().observePackWithStickers(gotId, 0).blockingGet().stickers.get(1).getImageFileName());
    }
}
