/*
 * Drives the photo editor screen from start to finish under Robolectric. open() saves a plain
 * green picture, starts the sticker board on it and follows the board's edit button into the
 * editor. Each test then picks a tool from the editor's tool strip by adapter position and checks
 * what reaches the photo editor. As the tests use them, position 0 is the brush, 1 text, 2 eraser,
 * 3 filters and 4 emojis. The helpers read state straight from the editor's fields and its photo
 * editor view, and each interaction is followed by settle() before anything is asserted.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.board_sticker.BoardSticker;
import com.dev.stickermaker.ui.crop_edition.Crop_Edition;

import app.editor.dialog.AddTextDialog;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class CropEditionTest extends AppTestCase {

    private BoardSticker board;

    /** The editor as the board's edit button opens it on the board's picture. */
    private Crop_Edition open() throws Exception {
        // The 200 by 160 picture is written as PNG to the cache dir and handed over as a file Uri
        // inside an intent, the form the board receives as its intentData extra.
        Bitmap picture = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = new File(app.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent data = new Intent().setData(Uri.fromFile(file));
        // The board gets a position, the picture's intent and a pack name before its edit button
        // is clicked, so the click has a picture to pass on.
        board = Robolectric.buildActivity(BoardSticker.class, new Intent(app, BoardSticker.class).putExtra("position", 0)
                .putExtra("intentData", data).putExtra("namePackage", "Cats")).setup().get();
        board.editImage.performClick();
        // getNextStartedActivity returns the intent the click recorded, and building the editor
        // from it gives the editor the same extras the board sent.
        Crop_Edition editor = Robolectric.buildActivity(Crop_Edition.class, shadowOf(board).getNextStartedActivity()).setup().get();
        settle();
        return editor;
    }

    /**
     * Scrolling first lays out the row, because findViewHolderForAdapterPosition returns null for
     * a position with no bound view. The settle after the click lets the click's effects land
     * before the caller asserts.
     */
    private static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static void tool(Crop_Edition editor, int position) {
        click(editor.rvConstraintTools, position);
    }

    /**
     * Kotlin exposes internal members to Java under a module-suffixed name, and that name is how
     * the test reaches the drawing surface.
     */
    private static DrawingView drawing(Crop_Edition editor) {
        return editor.photoEditorView.getDrawingView$photoeditor_release();
    }

    /** The texts and emojis placed on the picture, each as the editor's root view of it. */
    private static List<View> placed(Crop_Edition editor) {
        // Any child holding the library's text view counts, so both typed texts and emojis are
        // collected while the picture and the filter surface are skipped; the list keeps the
        // children's order.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < editor.photoEditorView.getChildCount(); i++) {
            if (text(editor.photoEditorView.getChildAt(i)) != null) {
                views.add(editor.photoEditorView.getChildAt(i));
            }
        }
        return views;
    }

    private static TextView text(View placed) {
        return placed.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
    }

    /**
     * The stroke goes down at (20,20), moves to (60,60) and lifts at (80,60), with event times 0,
     * 10 and 20. The tests expect exactly one recorded path from it.
     */
    private static void stroke(DrawingView view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 60, 0));
    }

    /**
     * The dialog is looked up by its tag, so this returns null until the text tool or an edit has
     * shown it.
     */
    private static AddTextDialog textDialog(Crop_Edition editor) {
        return (AddTextDialog) editor.getSupportFragmentManager().findFragmentByTag(AddTextDialog.TAG);
    }

    @Test
    public void brushTakesColourOpacityAndSizeFromTheSheetAndDraws() throws Exception {
        Crop_Edition editor = open();
        tool(editor, 0);
        assertTrue(editor.photoEditor.getBrushDrawableMode());
        View sheet = editor.brushFragment.getView();
        ((SeekBar) sheet.findViewById(R.id.sbSize)).setProgress(30);
        ((SeekBar) sheet.findViewById(R.id.sbOpacity)).setProgress(40);
        // Colour row 4 is expected to be Ferrari_Red. Choosing a colour also closes the brush
        // sheet, which the isAdded check confirms.
        click(sheet.findViewById(R.id.rvColors), 4);
        // Size 30 from the seek bar arrives unchanged, while opacity 40 becomes 40 * 255 / 100 =
        // 102.
        assertEquals(30f, editor.photoEditor.getBrushSize(), 0f);
        // the editor takes opacity in percent and keeps it as an alpha value
        assertEquals(Integer.valueOf(102), drawing(editor).getCurrentShapeBuilder().getShapeOpacity());
        assertEquals(ContextCompat.getColor(editor, R.color.Ferrari_Red), editor.photoEditor.getBrushColor());
        assertTrue(!editor.brushFragment.isAdded());

        // The drawn path sits on the drawing view's path stack: undo takes it off (size 0) and
        // redo puts it back (size 1).
        stroke(drawing(editor));
        assertEquals(1, drawing(editor).getDrawingPath().first.size());
        editor.imgUndo.performClick();
        assertEquals(0, drawing(editor).getDrawingPath().first.size());
        editor.imgRedo.performClick();
        assertEquals(1, drawing(editor).getDrawingPath().first.size());
    }

    @Test
    public void eraserClearsWhereItIsDrawn() throws Exception {
        Crop_Edition editor = open();
        tool(editor, 2);
        assertEquals(editor.getString(R.string.activity_crop_professional_tool_eraser), editor.mTxtCurrentTool.getText().toString());
        stroke(drawing(editor));
        // An eraser stroke is told apart by a transfer mode on its paint, checked on the top entry
        // of the path stack.
        assertNotNull(drawing(editor).getDrawingPath().first.peek().getPaint().getXfermode());
    }

    @Test
    public void textIsAddedInItsColourAndEditedWhenPlaced() throws Exception {
        Crop_Edition editor = open();
        tool(editor, 1);
        AddTextDialog dialog = textDialog(editor);
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.add_text_edit_text)).setText("Hello");
        // Row 2 of the dialog's colour picker is expected to give Green_Apple.
        click(view.findViewById(R.id.add_text_color_picker_recycler_view), 2);
        view.findViewById(R.id.add_text_done_tv).performClick();
        settle();
        TextView text = text(placed(editor).get(0));
        assertEquals("Hello", text.getText().toString());
        assertEquals(ContextCompat.getColor(editor, R.color.Green_Apple), text.getCurrentTextColor());

        // Calling the listener directly reopens the text dialog for the placed view, prefilled
        // with its current text, as a tap on that text would.
        editor.onEditTextChangeListener(placed(editor).get(0), "Hello", text.getCurrentTextColor());
        settle();
        View edit = textDialog(editor).getView();
        assertEquals("Hello", ((EditText) edit.findViewById(R.id.add_text_edit_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.add_text_edit_text)).setText("Bye");
        edit.findViewById(R.id.add_text_done_tv).performClick();
        settle();
        // Editing replaces the text in place: there is still one placed view, and it now reads
        // Bye.
        assertEquals(1, placed(editor).size());
        assertEquals("Bye", text(placed(editor).get(0)).getText().toString());
    }

    @Test
    public void filterFromTheStripReachesTheEditor() throws Exception {
        Crop_Edition editor = open();
        tool(editor, 3);
        assertTrue(editor.filterVisible);
        // The strip offers one entry per PhotoFilter value.
        assertEquals(PhotoFilter.values().length, editor.rvFilterView.getAdapter().getItemCount());
        // The filter surface is the GLSurfaceView child of the photo editor view. It stays GONE
        // until a filter is chosen, and row 1 makes it visible.
        GLSurfaceView filterView = null;
        for (int i = 0; i < editor.photoEditorView.getChildCount(); i++) {
            if (editor.photoEditorView.getChildAt(i) instanceof GLSurfaceView) {
                filterView = (GLSurfaceView) editor.photoEditorView.getChildAt(i);
            }
        }
        assertEquals(View.GONE, filterView.getVisibility());
        click(editor.rvFilterView, 1);
        assertEquals(View.VISIBLE, filterView.getVisibility());

        // Closing hides the strip again, which clears filterVisible.
        editor.imgClose.performClick();
        settle();
        assertTrue(!editor.filterVisible);
    }

    @Test
    public void emojiIsAddedAndUndoRemovesIt() throws Exception {
        Crop_Edition editor = open();
        tool(editor, 4);
        RecyclerView emojis = editor.emojiFragment.emojiView.findViewById(R.id.rvEmoji);
        // The emoji is read from row 0 before the click, so the check compares against whatever
        // that row shows rather than a fixed character.
        String first = ((TextView) emojis.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtEmoji)).getText().toString();
        click(emojis, 0);
        assertEquals(first, text(placed(editor).get(0)).getText().toString());
        // Undo and redo cover placed emojis as well as strokes.
        editor.imgUndo.performClick();
        assertTrue(placed(editor).isEmpty());
        editor.imgRedo.performClick();
        assertEquals(1, placed(editor).size());
    }

    @Test
    public void saveHandsTheEditedPictureBackToTheBoard() throws Exception {
        Crop_Edition editor = open();
        tool(editor, 0);
        stroke(drawing(editor));
        // Save is triggered through onOptionsItemSelected with a fake menu item, the same entry
        // point the toolbar uses.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        settle();
        // The result is read from the board's static fields: the image view shows a new bitmap
        // rather than the editor's own, the same bitmap is stored as cropBitmap, and the editor
        // then finishes.
        Bitmap shown = ((BitmapDrawable) BoardSticker.imageViewCrop.getDrawable()).getBitmap();
        assertTrue(shown != editor.bitmap);
        assertEquals(shown, BoardSticker.cropBitmap);
        assertTrue(shown.getWidth() > 0);
        assertTrue(editor.isFinishing());
    }
}
