/*
 * Robolectric tests for the pack creation form. open grants both storage permissions and builds
 * Package_Sticker_Activity. fill types the name and author and commits each tag by sending
 * IME_ACTION_DONE to the tag field. save clicks the add button and settles. Results are read back
 * through the DAO by packs and stored, and from files under the app's external Packages folder.
 * The checks cover the stored paths, cover and slots, the name and author rules, the unique-name
 * toast, the three-tag limit, cover removal and the permission dialog.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.ui.dialogs.Permission;
import com.dev.stickermaker.ui.package_sticker.Package_Sticker_Activity;
import com.dev.stickermaker.ui.package_sticker_detail.PackageStickerDetail;
import com.leinardi.android.speeddial.FabWithLabelView;

import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PackageStickerActivityTest extends AppTestCase {

    private Package_Sticker_Activity open() {
        // Both permissions are granted before setup. Without them, save shows the Permission
        // dialog instead of storing, as the last test checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Package_Sticker_Activity activity = Robolectric.buildActivity(Package_Sticker_Activity.class).setup().get();
        settle();
        return activity;
    }

    private static void fill(Package_Sticker_Activity form, String name, String author, String... tags) {
        form.txtNamePackage.setText(name);
        form.txtNameAuthor.setText(author);
        // Each tag is set and then committed with the Done action, one at a time, so several tags
        // become several chips.
        for (String tag : tags) {
            form.txtNameTag.setText(tag);
            form.txtNameTag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    private static void save(Package_Sticker_Activity form) {
        form.btn_add.performClick();
        settle();
    }

    private List<StickerPack> packs() {
        // Packs saved under the default preference are found under language 0, which is why these
        // tests read language 0 only.
        return StickerPackDatabase.getInstance(app).stickerPackDao().observePacksByLanguage(0).blockingGet();
    }

    private StickerPackAllSticker stored(StickerPack pack) {
        return StickerPackDatabase.getInstance(app).stickerPackDao().observePackWithStickers(pack.getStickerPackId(), 0).blockingGet();
    }

    private File packFolder(String name) {
        // Matches where saving places a pack: a folder named after the pack under Packages in the
        // external files dir.
        return new File(app.getExternalFilesDir(null), "Packages/" + name);
    }

    private void pickCover(Package_Sticker_Activity form, String fileName) throws Exception {
        File picture = new File(app.getCacheDir(), fileName);
        // Writes a 300-pixel red PNG to the cache, larger than the 96-pixel cover a save produces,
        // and feeds its file URI as a REQUEST_GALLERY result.
        Files.write(picture.toPath(), png(Color.RED, 300));
        form.onActivityResult(PreferencesProvider.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void savingStoresThePackItsTagsThirtySlotsAndCoverThenOpensItsDetail() throws Exception {
        Package_Sticker_Activity form = open();
        fill(form, "Cats pack", "Someone", "cats", "fun");
        // The file name has a space and a hyphen, so the stored tray name shows them stripped: My
        // cat-1.png becomes Mycat1.webp.
        pickCover(form, "My cat-1.png");
        save(form);

        StickerPack pack = packs().get(0);
        assertEquals("Cats pack", pack.getName());
        assertEquals("Someone", pack.getPublisher());
        // The folder path is stored relative, with leading and trailing slashes, not as an
        // absolute file path.
        assertEquals("/Packages/Cats pack/", pack.getFilePathImage());
        assertEquals("Mycat1.webp", pack.getTrayImageFile());
        // The identifier always ends with -COM.DEV.STICKERMAKER.
        assertTrue(pack.getIdentifier().endsWith("-COM.DEV.STICKERMAKER"));

        StickerPackAllSticker withStickers = stored(pack);
        assertEquals(2, withStickers.tags.size());
        // Saving creates thirty empty sticker slots. Each points at the pack's Stickers folder and
        // has no file name yet.
        assertEquals(30, withStickers.stickers.size());
        for (Sticker sticker : withStickers.stickers) {
            assertEquals("/Packages/Cats pack/Stickers", sticker.getFilePathImage());
            assertNull(sticker.getImageFileName());
        }

        Bitmap cover = BitmapFactory.decodeFile(new File(packFolder("Cats pack"), "Mycat1.webp").getPath());
        // The 300-pixel picture is written as a 96-pixel-wide cover, next to an empty Stickers
        // directory.
        assertEquals(96, cover.getWidth());
        assertTrue(new File(packFolder("Cats pack"), "Stickers").isDirectory());

        // After saving, the form starts the detail screen for the new pack and finishes itself.
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(PackageStickerDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(pack.getStickerPackId(), detail.getLongExtra("stickerPackId", -1));
        assertEquals("Cats pack", detail.getStringExtra("namePackage"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void nameAndPublisherMustBeFilledAndFiveCharactersLong() {
        Package_Sticker_Activity form = open();
        // Each row holds a name, an author, the field expected to carry the error, and the
        // expected message. Cats has four characters and Ann three, both under the five-character
        // minimum, while Cats! has exactly five and so passes.
        String[][] cases = {
                {"", "Someone", "txtNamePackage", form.getString(R.string.activity_package_sticker_error_text_package_empty)},
                {"Cats", "Someone", "txtNamePackage", form.getString(R.string.activity_package_sticker_error_text_package_min)},
                {"Cats!", "", "txtNameAuthor", form.getString(R.string.activity_package_sticker_error_text_author_empty)},
                {"Cats!", "Ann", "txtNameAuthor", form.getString(R.string.activity_package_sticker_error_text_author_min)},
        };
        for (String[] c : cases) {
            // Errors are cleared first so a message left by the previous case cannot satisfy this
            // one.
            form.txtNamePackage.setError(null);
            form.txtNameAuthor.setError(null);
            fill(form, c[0], c[1]);
            save(form);
            CharSequence error = c[2].equals("txtNamePackage") ? form.txtNamePackage.getError() : form.txtNameAuthor.getError();
            assertEquals(c[3], String.valueOf(error));
            // A rejected save keeps the add button visible so the form can be submitted again.
            assertEquals(View.VISIBLE, form.btn_add.getVisibility());
        }
        // None of the four cases stored a pack.
        assertTrue(packs().isEmpty());
    }

    @Test
    public void aNameAlreadyTakenShowsTheUniqueError() {
        Package_Sticker_Activity first = open();
        fill(first, "Cats pack", "Someone");
        save(first);
        // A second form with the same pack name but a different author is rejected with the
        // unique-name toast, and only one pack stays stored.
        Package_Sticker_Activity second = open();
        fill(second, "Cats pack", "Another");
        save(second);
        assertEquals(second.getString(R.string.activity_package_sticker_error_unique_package), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, second.btn_add.getVisibility());
        assertEquals(1, packs().size());

        // an insert that fails without a message shows the error too
        Package_Sticker_Activity third = open();
        // The presenter's repository is replaced by one whose insert throws an exception with no
        // message, to check that this failure path shows the same toast.
        third.presenter.repository = new StickerPackRepository(third) {
            @Override
            public long insertStickerPack(StickerPack stickerPack) {
                throw new IllegalStateException();
            }
        };
        // Resetting toasts ensures the assert sees a toast from this save, not the one left by the
        // second form.
        ShadowToast.reset();
        fill(third, "Dogs pack", "Another");
        save(third);
        assertEquals(third.getString(R.string.activity_package_sticker_error_unique_package), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, third.btn_add.getVisibility());
    }

    @Test
    public void atMostThreeTagsAndAClosedChipIsDropped() {
        Package_Sticker_Activity form = open();
        fill(form, "Cats pack", "Someone", "one", "two");
        // With two chips the tag input row is still shown.
        assertEquals(View.VISIBLE, form.layoutTag.getVisibility());
        fill(form, "Cats pack", "Someone", "three");
        assertEquals(3, form.chip_group.getChildCount());
        // The third chip hides the tag input row. A fourth fill adds no chip, so the count stays
        // at three.
        assertEquals(View.GONE, form.layoutTag.getVisibility());
        fill(form, "Cats pack", "Someone", "four");
        assertEquals(3, form.chip_group.getChildCount());

        com.google.android.material.chip.Chip first = (com.google.android.material.chip.Chip) form.chip_group.getChildAt(0);
        // Closing the first chip drops one, so the saved tags are two and three, with two first.
        first.performCloseIconClick();
        assertEquals(2, form.chip_group.getChildCount());
        save(form);
        StickerPack pack = packs().get(0);
        assertEquals(2, stored(pack).tags.size());
        assertEquals("two", stored(pack).tags.get(0).getName());
    }

    @Test
    public void aRemovedCoverLeavesThePlaceholder() throws Exception {
        Package_Sticker_Activity form = open();
        fill(form, "Dogs pack", "Someone");
        pickCover(form, "dog.png");
        // The speed dial must be opened before its delete action's fab can be clicked.
        form.speedDialView.open();
        ((FabWithLabelView) form.speedDialView.findViewById(R.id.action_delete)).getFab().performClick();
        // Deleting clears the picked cover URI.
        assertNull(form.imageUri);
        save(form);
        // Without a picked cover, the save writes a placeholder named packageName.webp, and it is
        // the only file in the pack folder.
        assertEquals("packageName.webp", packs().get(0).getTrayImageFile());
        assertTrue(new File(packFolder("Dogs pack"), "packageName.webp").isFile());
        assertEquals(1, packFolder("Dogs pack").listFiles(File::isFile).length);
    }

    @Test
    public void withoutStoragePermissionThePermissionDialogShows() {
        // Built without granting storage permissions, unlike open.
        Package_Sticker_Activity form = Robolectric.buildActivity(Package_Sticker_Activity.class).setup().get();
        fill(form, "Cats pack", "Someone");
        save(form);
        // The save shows the Permission dialog under the tag dialog and stores nothing.
        assertTrue(form.getSupportFragmentManager().findFragmentByTag("dialog") instanceof Permission);
        assertTrue(packs().isEmpty());

        // Once both permissions are granted, the gallery action starts an activity for result
        // instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.speedDialView.open();
        ((FabWithLabelView) form.speedDialView.findViewById(R.id.action_gallery)).getFab().performClick();
        assertNotNull(shadowOf(form).getNextStartedActivityForResult());
    }
}
