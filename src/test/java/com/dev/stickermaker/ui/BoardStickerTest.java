/*
 * Drives the sticker board and its crop screens under Robolectric. Each test stores a
 * three-sticker Cats pack, opens BoardSticker for one slot on a 300×200 red picture, then acts on
 * the board or on a crop screen started from it. Results are read from the board's static
 * imageViewCrop, from files in the external files folder and from the pack read back from Room.
 * Crop screens start from ImageHolder.bitmap, and their save shows up in the board's image, so a
 * board and a crop screen are alive at once.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.ui.board_sticker.BoardSticker;
import com.dev.stickermaker.ui.crop_edition.Crop_Edition;
import com.dev.stickermaker.ui.crop_free_hand.Crop_Free_Hand;
import com.dev.stickermaker.ui.crop_professional.Crop_Professional;
import com.sticker.app.util.ImageHolder;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.preferences.PreferencesProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class BoardStickerTest extends AppTestCase {

    /**
     * Set by board() and read by stored(), so stored() works only after a board is opened.
     */
    private long packId;

    /**
     * Writes a solid PNG to the cache folder and wraps its file Uri in an Intent, the form a
     * picker's result takes.
     */
    private Intent picture(String fileName, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), fileName);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** The board as the detail screen opens it for a slot (or for the tray image at -1). */
    private BoardSticker board(int position) throws Exception {
        packId = localPack("Cats", 0, false, 3, 0);
        // Slot ids come from the stored rows; the tray position -1 sends 0 as the sticker id.
        int stickerId = position < 0 ? 0 : stored().stickers.get(position).getStickerId();
        // The file name feeds the saved names: "My cat-1.png" becomes Mycat1 in the tests below.
        Intent data = picture("My cat-1.png", Color.RED, 300, 200);
        Intent intent = new Intent(app, BoardSticker.class).putExtra("position", position).putExtra("stickerId", stickerId)
                .putExtra("stickerPackId", packId).putExtra("intentData", data).putExtra("namePackage", "Cats")
                .putExtra("imageData", data.getDataString());
        BoardSticker board = Robolectric.buildActivity(BoardSticker.class, intent).setup().get();
        // settle runs the background work the board started before the board is returned.
        settle();
        return board;
    }

    private StickerPackAllSticker stored() {
        // Language 0 matches the pack that board() stores.
        return StickerPackDatabase.getInstance(app).stickerPackDao().observePackWithStickers(packId, 0).blockingGet();
    }

    private static Bitmap shown(BoardSticker board) {
        // The image view is a static field of BoardSticker.
        return ((BitmapDrawable) BoardSticker.imageViewCrop.getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are 0, and each event is a single pointer at (x, y) in the
        // view's coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static byte[] header(File file) throws Exception {
        // A WebP file starts with RIFF, then four size bytes, then WEBP, so bytes 8 to 11 spell
        // WEBP.
        return Arrays.copyOfRange(Files.readAllBytes(file.toPath()), 8, 12);
    }

    @Test
    public void boardShowsThePictureAndEachButtonOpensItsScreenOnTheCurrentImage() throws Exception {
        BoardSticker board = board(1);
        // A width of 300 means the picture is shown at its own size, unscaled.
        assertEquals(300, shown(board).getWidth());
        Object[][] routes = {{board.cropFree, Crop_Free_Hand.class}, {board.cropProfessional, Crop_Professional.class},
                {board.editImage, Crop_Edition.class}};
        for (Object[] route : routes) {
            ((View) route[0]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent started = shadowOf(board).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), started.getComponent().getClassName());
            // After each click the holder must hold the board's current bitmap object itself, not
            // a copy.
            assertSame(BoardSticker.cropBitmap, ImageHolder.bitmap);
        }
    }

    @Test
    public void addToPackSavesA512WebpStickerUpdatesTheSlotAndCloses() throws Exception {
        BoardSticker board = board(1);
        board.btn_add.performClick();
        settle();
        // Expected name: the slot position 1, then the picture's name without its extension, space
        // and hyphen, then .webp.
        File file = new File(app.getExternalFilesDir(null), "Packages/Cats/Stickers/1Mycat1.webp");
        assertArrayEquals("WEBP".getBytes(), header(file));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(512, saved.getWidth());
        assertEquals(512, saved.getHeight());
        // Row 10, near the top, must be transparent, so the 300×200 picture does not fill the 512
        // square up to its top edge.
        assertEquals(Color.TRANSPARENT, saved.getPixel(256, 10));
        assertTrue(file.length() <= 100 * 1024);
        // Slot 1's row now names the new file and records a nonzero size.
        assertEquals("1Mycat1.webp", stored().stickers.get(1).getImageFileName());
        assertTrue(stored().stickers.get(1).getSize() > 0);
        assertTrue(board.isFinishing());
    }

    @Test
    public void trayPositionReplacesTheTrayImageWithA96Webp() throws Exception {
        BoardSticker board = board(-1);
        board.btn_add.performClick();
        settle();
        File folder = new File(app.getExternalFilesDir(null), "Packages/Cats");
        // The old tray file is deleted, and the new tray name has no position prefix.
        assertFalse(new File(folder, "tray.webp").exists());
        File tray = new File(folder, "Mycat1.webp");
        assertArrayEquals("WEBP".getBytes(), header(tray));
        assertEquals(96, BitmapFactory.decodeFile(tray.getPath()).getWidth());
        // Tray files are held to 96 px wide and 50 KB, sticker files to 512 px and 100 KB.
        assertTrue(tray.length() <= 50 * 1024);
        assertEquals("Mycat1.webp", stored().stickerPack.getTrayImageFile());
        assertTrue(board.isFinishing());
    }

    @Test
    public void galleryMenuReplacesTheBoardsPicture() throws Exception {
        BoardSticker board = board(1);
        board.onOptionsItemSelected(new RoboMenuItem(R.id.action_image));
        // The menu starts a chooser for a result; the 50×80 blue picture sent back replaces the
        // shown image.
        Intent gallery = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(board).receiveResult(gallery, Activity.RESULT_OK, picture("dog.png", Color.BLUE, 50, 80));
        assertEquals(50, shown(board).getWidth());
        assertEquals(Color.BLUE, shown(board).getPixel(1, 1));
    }

    @Test
    public void freeHandCutKeepsTheOutlinedPartTakesABorderAndGoesBackToTheBoard() throws Exception {
        BoardSticker board = board(1);
        board.cropFree.performClick();
        Crop_Free_Hand crop = Robolectric.buildActivity(Crop_Free_Hand.class, shadowOf(board).getNextStartedActivity()).setup().get();
        // The view must be wider than 120 px so that all three touch points fall inside it.
        assertTrue(crop.cropView.getWidth() > 120);
        // Down, move and up give three points, a right triangle with corners (10,10), (110,10) and
        // (10,110), whose bounds are 100×100.
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 110, 10);
        touch(crop.cropView, MotionEvent.ACTION_UP, 10, 110);

        Bitmap cut = crop.croppedBitmap;
        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
        // In the cut's own coordinates the triangle is x + y below 100: (20,20) sums to 40 and
        // stays red, while (90,90) sums to 180 and is cleared.
        assertEquals(Color.RED, cut.getPixel(20, 20));
        assertEquals(Color.TRANSPARENT, cut.getPixel(90, 90));
        assertEquals(View.VISIBLE, crop.image.getVisibility());
        assertEquals(View.GONE, crop.cropView.getVisibility());

        crop.findViewById(R.id.btn_blue).performClick();
        // (50,1) lies on the cut's top edge, where the blue border is drawn.
        assertEquals(Color.BLUE, crop.croppedBitmap.getPixel(50, 1));
        assertEquals(crop.getString(R.string.activity_crop_free_hand_title_color_border), crop.lblTitleBorder.getText().toString());

        // Reset throws away the cut and the outline and shows the drawing view again.
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        assertNull(crop.croppedBitmap);
        assertTrue(crop.cropView.getPoints().isEmpty());
        assertEquals(View.VISIBLE, crop.cropView.getVisibility());

        // A rectangle from (0,0) to (60,40) gives a 60×40 cut, which save hands to the board.
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 0, 0);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 60, 0);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 60, 40);
        touch(crop.cropView, MotionEvent.ACTION_UP, 0, 40);
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(60, shown(board).getWidth());
        assertEquals(40, shown(board).getHeight());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void squareCropRotatesTurnsOvalAndHandsTheCropBack() throws Exception {
        BoardSticker board = board(1);
        board.cropProfessional.performClick();
        Crop_Professional crop = Robolectric.buildActivity(Crop_Professional.class, shadowOf(board).getNextStartedActivity()).setup().get();
        // Rotation turns the picture inside the view by 90°, not the view itself.
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_rotate));
        assertEquals(90, crop.cropImageView.getRotatedDegrees());
        assertEquals(0f, crop.cropImageView.getRotation(), 0f);
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_shape));
        assertEquals(CropImageView.CropShape.OVAL, crop.cropImageView.getCropShape());
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        settle();

        Bitmap result = shown(board);
        // The 300×200 picture turned 90° is 200×300; the saved crop is 160×240, 80% of each side,
        // and its oval leaves the corner transparent but the centre red.
        assertEquals(160, result.getWidth());
        assertEquals(240, result.getHeight());
        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(80, 120));
        assertTrue(crop.isFinishing());

        board.cropProfessional.performClick();
        Crop_Professional again = Robolectric.buildActivity(Crop_Professional.class, shadowOf(board).getNextStartedActivity()).setup().get();
        // The second crop screen starts from the very bitmap the first one saved.
        assertSame(result, again.originalBitmap);

        // dragged past the right and bottom edges, the window moves back inside at its size
        CropImageView view = again.cropImageView;
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * 4f, view.getHeight() * 4f);
        // The 80% window of 160×240 is 128×192; pushed into the bottom-right corner, it spans from
        // 160 − 128 = 32 to 160 across and from 240 − 192 = 48 to 240 down.
        assertEquals(new RectF(32, 48, 160, 240), view.getCropRect());
        again.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        settle();
        assertEquals(128, shown(board).getWidth());
        assertEquals(192, shown(board).getHeight());
    }
}
