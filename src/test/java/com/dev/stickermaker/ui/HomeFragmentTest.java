/*
 * Checks the catalogue home tab of the main screen. Packs are seeded into the remote catalogue
 * with catalogPack, and open() starts the main activity and takes its home fragment. The tests
 * then drive the fragment's list, search box and retry button, along with the adapter's card and
 * download button. Downloads are checked on three sides: files under the app's external Packages
 * folder, rows in the local sticker pack database read back through downloaded(), and the
 * catalogue record's download count.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.ui.main.MainActivity;
import com.dev.stickermaker.ui.options.home.HomeAdapter;
import com.dev.stickermaker.ui.options.home.HomeFragment;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;
import com.dev.stickermaker.ui.package_sticker_download.PackageStickerDownload_Activity;

import app.sticker.model.StickerPack2;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestCase {

    private HomeFragment home;
    private MainActivity main;

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        home = (HomeFragment) main.homeFragment;
    }

    private HomeAdapter adapter() {
        return (HomeAdapter) home.rcvContent.getAdapter();
    }

    /**
     * blockingGet waits for the DAO's Rx result, so the rows for the given language code are read
     * synchronously.
     */
    private List<StickerPackAllSticker> downloaded(int language) {
        return StickerPackDatabase.getInstance(app).stickerPackDao().observeDownloadedPacks(language).blockingGet();
    }

    @Test
    public void openingListsTheApprovedPublicPacksOfTheLanguage() throws Exception {
        // Only k1 and k2 are expected in the list. Each of k3 to k6 differs from them in exactly
        // one argument: the status letter P, the sixth flag, the fifth flag, or language 1 instead
        // of 0.
        catalogPack("k1", "Cats pack", 0, "A", true, true, 3, "animals");
        catalogPack("k2", "Dogs pack", 0, "A", true, true, 3, "animals", "pets");
        catalogPack("k3", "Waiting", 0, "P", true, true, 3);
        catalogPack("k4", "Private", 0, "A", true, false, 3);
        catalogPack("k5", "Inactive", 0, "A", false, true, 3);
        catalogPack("k6", "Anglais", 1, "A", true, true, 3);
        open();
        assertEquals(2, adapter().getItemCount());
        assertEquals(View.VISIBLE, home.rcvContent.getVisibility());
        RecyclerView.ViewHolder row = home.rcvContent.findViewHolderForAdapterPosition(0);
        assertTrue(row != null);
        // a row bound again after another was made shows its own pack and sticker images
        View first = rebindFirstRow(home.rcvContent);
        assertEquals(adapter().packs.get(0).getName(), packTitle(first));
        assertEquals(View.GONE, rebindFirstRow(first.findViewById(R.id.rcvContent)).findViewById(R.id.progressBar).getVisibility());

        // This is a tag-only match: no pack name contains pets, and only k2 carries it as a tag.
        home.txtSearch.setText("pets");
        home.txtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, adapter().getItemCount());
        assertEquals("Dogs pack", adapter().packs.get(0).getName());

        // Retry runs the search again with the current text. No pack has a cats tag, so Cats pack
        // is expected to be found by its name despite the lower case.
        home.txtSearch.setText("cats");
        home.btnRetry.performClick();
        settle();
        assertEquals("Cats pack", adapter().packs.get(0).getName());

        // When no pack matches, the empty search layout is shown.
        home.txtSearch.setText("nothing like it");
        home.btnRetry.performClick();
        settle();
        assertEquals(View.VISIBLE, home.emptyLayoutSearch.getVisibility());
    }

    @Test
    public void withoutConnectionTheRetryStateShows() throws Exception {
        catalogPack("k1", "Cats pack", 0, "A", true, true, 3);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the fragment show the connection layout instead of the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        assertEquals(View.VISIBLE, home.layoutInternet.getVisibility());
        assertEquals(View.GONE, home.rcvContent.getVisibility());
    }

    @Test
    public void packCardOpensTheRemotePackScreen() throws Exception {
        catalogPack("k1", "Cats pack", 0, "A", true, true, 3);
        open();
        // The identifier extra id-k1 ties the opened screen to pack k1, the only pack seeded here.
        adapter().cardView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageStickerDownload_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("id-k1", next.getStringExtra("identifier"));
    }

    @Test
    public void downloadSavesFilesRowsAndRaisesTheCount() throws Exception {
        catalogPack("k1", "Cats pack", 0, "A", true, true, 3, "animals", "cute");
        open();
        adapter().btn_download.performClick();
        settle();

        // Files land under Packages/<pack name>: the tray image at the top and stickers numbered
        // from s1 in Stickers. The stored size of sticker 0 equals the length of s1.png.
        File folder = new File(app.getExternalFilesDir(null), "Packages/Cats pack");
        assertTrue(new File(folder, "tray.png").isFile());
        assertTrue(new File(folder, "Stickers/s3.png").isFile());
        List<StickerPackAllSticker> stored = downloaded(0);
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).stickerPack.isDownloaded());
        assertEquals(3, stored.get(0).stickers.size());
        assertEquals(new File(folder, "Stickers/s1.png").length(), stored.get(0).stickers.get(0).getSize());
        assertEquals(2, stored.get(0).tags.size());
        // After one download, the catalogue record is expected to read 8.
        assertEquals(8, catalogRecord("k1").getTotalDownloads());
        // A finished download opens the detail screen for the row just stored, passing its local
        // id.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageStickerDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(stored.get(0).stickerPack.getStickerPackId(), detail.getLongExtra("stickerPackId", -1));

        // A second download of the same pack only shows the already-downloaded toast and adds no
        // row.
        adapter().btn_download.performClick();
        settle();
        assertEquals(main.getString(R.string.fragment_home_package_is_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloaded(0).size());
    }

    @Test
    public void packWithoutStickersOrTagsStillCompletes() throws Exception {
        // With zero stickers and no tags, the progress dialog must still close, the success toast
        // show and one row be stored.
        catalogPack("k1", "Empty pack", 0, "A", true, true, 0);
        open();
        adapter().btn_download.performClick();
        settle();
        assertFalse(home.progressDialog.isShowing());
        assertEquals(1, downloaded(0).size());
        assertEquals(main.getString(R.string.fragment_home_package_successful_downloaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packNamesThatLeaveThePacksFolderAreRefused() throws Exception {
        StickerPack2 pack = catalogPack("k1", "Cats pack", 0, "A", true, true, 1);
        // The pack's name is rewritten in the catalogue to one with parent-directory steps. The
        // download must then create nothing outside the packs folder, store no row and show the
        // error toast.
        pack.setName("../../escape");
        catalog().getReference("Sticker Package").child("k1").setValue(pack);
        open();
        adapter().btn_download.performClick();
        settle();
        assertFalse(new File(app.getExternalFilesDir(null), "escape").exists());
        assertTrue(downloaded(0).isEmpty());
        assertEquals(main.getString(R.string.fragment_home_package_error_downloaded), ShadowToast.getTextOfLatestToast());
    }
}
