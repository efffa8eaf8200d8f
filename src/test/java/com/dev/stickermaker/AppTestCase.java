/*
 * Sets up and tears down the shared state the app's Robolectric tests touch. Before each test a
 * new temporary folder is named in the firebase.dir property and firebase.seed.dir is cleared.
 * After each test the main looper is drained and the static database instance is closed and
 * dropped. Between those steps, catalogPack writes a catalog record plus its image files under
 * firebaseDir/storage, localPack stores a pack in Room plus its files in the external files
 * folder, and settle drives the paused looper until background work has posted back. Both fill
 * helpers use the app and firebaseDir fields, so they work only after the @Before step.
 */
package com.dev.stickermaker;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.model.Sticker2;
import app.sticker.repository.StickerPackRepository;

import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import app.sticker.model.StickerPack2;
import app.sticker.model.Tag2;

import com.dev.stickermaker.data.database.StickerPackDatabase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * Gives each test its own folder for the Firebase stand-ins and closes the app's database after it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

    /**
     * The application Robolectric made for the current test; set anew before each test.
     */
    protected Application app;
    protected File firebaseDir;

    @Before
    public void setUpStandIns() throws Exception {
        app = RuntimeEnvironment.getApplication();
        firebaseDir = Files.createTempDirectory("firebase").toFile();
        // System properties live for the whole JVM, so each test overwrites the folder and removes
        // any seed folder set earlier, such as the one LaunchApp sets.
        System.setProperty("firebase.dir", firebaseDir.getPath());
        System.clearProperty("firebase.seed.dir");
        forgetActivities();
    }

    /**
     * Activities of earlier tests stay alive in this JVM; a night-mode change would rebuild them
     * all, so AppCompat is made to forget them.
     */
    protected static void forgetActivities() throws Exception {
        // Reads the private static field by name; if AppCompat renames it, getDeclaredField throws
        // NoSuchFieldException and every test's setup fails.
        java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void closeDatabase() {
        // lets the click debouncing of the view bindings switch clicks back on for the next test
        shadowOf(getMainLooper()).idle();
        // Closing and nulling the static instance keeps the next test from reusing this test's
        // open database.
        if (StickerPackDatabase.instance != null) {
            StickerPackDatabase.instance.close();
            StickerPackDatabase.instance = null;
        }
    }

    /** Runs the main looper, including delayed tasks, until Rx work on other threads has come back. */
    protected static void settle() {
        // Each of the 20 rounds advances the paused looper by 3 s of clock time, then sleeps 20 ms
        // of real time so other threads can post their results: up to 60 s of looper time and
        // about 0.4 s of real waiting in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Makes two rows of the list's adapter and then binds its first position into the first row,
     * as a list does when it binds a row again after others were made; gives back that row.
     */
    @SuppressWarnings("unchecked")
    protected static View rebindFirstRow(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Both rows use view type 0, and the first is bound only after the second exists, so the
        // returned row shows what binding writes into a holder that is no longer the newest one.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(list, 0);
        adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(first, 0);
        return first.itemView;
    }

    protected static String packTitle(View row) {
        // Throws if the row has no txtPackageTitle view or that view is not a TextView.
        return ((TextView) row.findViewById(R.id.txtPackageTitle)).getText().toString();
    }

    protected static FirebaseDatabase catalog() {
        return FirebaseDatabase.getInstance();
    }

    /** A small solid picture, as the storage stand-in's files hold. */
    protected static byte[] png(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the bytes decode back to the
        // same solid colour.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Puts a pack into the catalog: its record under "Sticker Package" and its tray and sticker
     * files in the storage stand-in's folder, as the publish step leaves them.
     */
    protected StickerPack2 catalogPack(String key, String name, int language, String status, boolean active,
                                       boolean isPublic, int stickerCount, String... tags) throws Exception {
        StickerPack2 pack = new StickerPack2();
        pack.setFirebaseKey(key);
        // The identifier is "id-" plus the key and names the storage folder below, so files go
        // under the identifier, not under the catalog key.
        pack.setIdentifier("id-" + key);
        pack.setName(name);
        pack.setPublisher("publisher " + name);
        pack.setImageName("tray.png");
        pack.setImagePath("/Packages/" + name + "/");
        pack.setLanguajeId(language);
        pack.setStatus(status);
        pack.setActive(active);
        pack.setPublicPackage(isPublic);
        pack.setTotalDownloads(7);
        pack.setDateModify("2026/12/01 10:00:00");
        pack.setMessage("");
        ArrayList<Sticker2> stickers = new ArrayList<>();
        // Example: key k1, name Cats and two stickers give storage/id-k1/Packages/Cats/tray.png
        // plus Stickers/s1.png and Stickers/s2.png, matching each record's imagePath and
        // imageName.
        File root = new File(firebaseDir, "storage/" + pack.getIdentifier() + "/Packages/" + name);
        root.mkdirs();
        Files.write(new File(root, "tray.png").toPath(), png(Color.RED, 96));
        // Sticker ids start at 1; with stickerCount 0 no Stickers folder is made and the list
        // stays empty.
        for (int i = 1; i <= stickerCount; i++) {
            Sticker2 sticker = new Sticker2();
            sticker.setStickerId(i);
            sticker.setImageName("s" + i + ".png");
            sticker.setImagePath("/Packages/" + name + "/Stickers");
            stickers.add(sticker);
            new File(root, "Stickers").mkdirs();
            Files.write(new File(root, "Stickers/s" + i + ".png").toPath(), png(Color.BLUE, 128));
        }
        pack.setStickers(stickers);
        ArrayList<Tag2> tagList = new ArrayList<>();
        for (String tag : tags) {
            Tag2 tag2 = new Tag2();
            tag2.setName(tag);
            tagList.add(tag2);
        }
        // Without tags the record gets null instead of an empty list.
        pack.setTags(tags.length == 0 ? null : tagList);
        catalog().getReference("Sticker Package").child(key).setValue(pack);
        return pack;
    }

    /** The catalog record stored under that key, read back through a listener. */
    protected static StickerPack2 catalogRecord(String key) {
        // A one-element array, because the anonymous listener can only write into an effectively
        // final local.
        StickerPack2[] result = new StickerPack2[1];
        catalog().getReference("Sticker Package").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot.getValue(StickerPack2.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Firebase calls the listener on the main thread, so the looper is settled before reading;
        // the result stays null if no record exists or the read is cancelled.
        settle();
        return result[0];
    }

    /**
     * Stores a pack as the create screen or a download leaves it: the row, its tray file and its
     * stickers, the first withFiles of which have their file in the pack's Stickers folder.
     */
    protected long localPack(String name, int language, boolean downloaded, int stickers, int withFiles) throws Exception {
        StickerPackRepository repository = new StickerPackRepository(app);
        // The identifier is "id-" plus the name; the tray is named tray.webp but holds PNG bytes,
        // as the sticker files do.
        StickerPack pack = new StickerPack("id-" + name, name, "publisher", "tray.webp", null, null, null, null, "1", false);
        pack.setLanguageId(language);
        pack.setDownloaded(downloaded);
        pack.setFilePathImage("/Packages/" + name + "/");
        pack.setFirebaseKey("");
        // The row id returned by the insert links each sticker row to this pack.
        long packId = repository.insertStickerPack(pack);
        // Files use the same relative path, Packages/<name>/, that is set as the pack's and the
        // stickers' file paths.
        File folder = new File(app.getExternalFilesDir(null), "Packages/" + name + "/Stickers");
        folder.mkdirs();
        Files.write(new File(folder.getParentFile(), "tray.webp").toPath(), png(Color.GREEN, 96));
        ArrayList<Sticker> rows = new ArrayList<>();
        for (int i = 0; i < stickers; i++) {
            // Names run 0s.webp, 1s.webp, and so on; each sticker gets one emoji in a mutable
            // list.
            Sticker sticker = new Sticker(i + "s.webp", new ArrayList<>(java.util.Arrays.asList("😀")));
            sticker.setStickerPackId(packId);
            sticker.setFilePathImage("/Packages/" + name + "/Stickers");
            sticker.setSize(100);
            // Example: stickers 3 and withFiles 1 write only 0s.webp, so the rows for 1s.webp and
            // 2s.webp name files that do not exist.
            if (i < withFiles) {
                Files.write(new File(folder, i + "s.webp").toPath(), png(Color.BLUE, 64));
            }
            rows.add(sticker);
        }
        // blockingAwait makes sure the rows exist before the id is returned.
        repository.stickerDao.insertStickers(rows).blockingAwait();
        return packId;
    }
}
