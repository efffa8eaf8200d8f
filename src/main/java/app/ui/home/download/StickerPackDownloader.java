/*
 * Searches the remote sticker catalog and downloads a chosen pack into local storage. A search
 * reads the whole "Sticker Package" node once, filters it and fills HomeFragment's list. A
 * download checks the local paths, fetches the tray image and then every sticker file, raises the
 * remote download count and calls savePackage. savePackage inserts the pack after two seconds,
 * then the sticker rows one second later and the tags after them, because both need the new local
 * id. Every stage reports through the HomeDownloadPresenter cast from the listener.
 */
package app.ui.home.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.stickermaker.R;
import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.Tag;
import com.dev.stickermaker.ui.options.home.HomeAdapter;
import com.dev.stickermaker.ui.options.home.HomeFragment;

import app.util.AppUtils;
import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class StickerPackDownloader {

    /**
     * Marker type only. Each method casts it to HomeDownloadPresenter to reach its view, database
     * and repository.
     */
    public interface DownloadListener {
    }

    /**
     * Search for sticker packages based on query and criteria
     */
    public void searchPackages(DownloadListener listener, String query, FirebaseDatabase db,
                               int currentLanguageId, StickerPackRepository localStore) {
        // A single-value listener fires once with the whole node, so the filtering below works on
        // every pack in memory.
        Query ref = db.getReference().child("Sticker Package");
        final ArrayList<StickerPack2> stickerPacks = new ArrayList<>();
        // Names and tags are lowercased too, so matching is case-insensitive substring search. An
        // empty query matches every pack that passes the filter.
        String queryLowerCase = query.toLowerCase();

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Convert Firebase data to our model
                Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                while (children.hasNext()) {
                    StickerPack2 stickerPack = children.next()
                            .getValue(StickerPack2.class);
                    stickerPacks.add(stickerPack);
                }

                // Filter packages based on search criteria
                final ArrayList<StickerPack2> searchResults = new ArrayList<>();
                for (int i = 0; i < stickerPacks.size(); i++) {
                    // Only packs that are public, active, have status "A" and use the current
                    // language are considered. For example, a pack with language 2 is skipped when
                    // the current language is 1, even if its name matches.
                    if (stickerPacks.get(i).isPublicPackage() && stickerPacks.get(i).getActive() &&
                            stickerPacks.get(i).getStatus().equals("A") &&
                            stickerPacks.get(i).getLanguajeId() == currentLanguageId) {

                        // Check name match
                        if (stickerPacks.get(i).getName().toLowerCase().contains(queryLowerCase)) {
                            // Update download count in local database
                            if (localStore.isPackPresent(stickerPacks.get(i).getIdentifier(), currentLanguageId)) {
                                // Packs already stored locally get their total downloads refreshed
                                // from the remote count. Tag matches do the same.
                                localStore.updateTotalDownloads(stickerPacks.get(i).getIdentifier(),
                                        stickerPacks.get(i).getTotalDownloads());
                            }
                            searchResults.add(stickerPacks.get(i));
                        }
                        // Check tags match
                        else if (stickerPacks.get(i).getTags() != null) {
                            for (int k = 0; k < stickerPacks.get(i).getTags().size(); k++) {
                                if (stickerPacks.get(i).getTags().get(k).getName().toLowerCase()
                                        .contains(queryLowerCase)) {
                                    // Update download count in local database
                                    if (localStore.isPackPresent(stickerPacks.get(i).getIdentifier(), currentLanguageId)) {
                                        localStore.updateTotalDownloads(stickerPacks.get(i).getIdentifier(),
                                                stickerPacks.get(i).getTotalDownloads());
                                    }
                                    searchResults.add(stickerPacks.get(i));
                                    // Stops at the first matching tag, so a pack with several
                                    // matching tags still appears once.
                                    break;
                                }
                            }
                        }
                    }
                }

                // Sort results in reverse natural order
                if (searchResults.size() > 0) {
                    // Sorts by the reverse of StickerPack2's natural ordering, so the pack type
                    // must be Comparable.
                    Collections.sort(searchResults, Collections.reverseOrder());
                }

                // Update UI with search results
                HomeDownloadPresenter presenter = (HomeDownloadPresenter) listener;
                HomeView view = presenter.view;
                // The search may finish after the fragment is gone, and a null view skips all UI
                // work.
                if (view != null) {
                    HomeFragment fragment = (HomeFragment) view;
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.lblLoading.setVisibility(View.GONE);
                    fragment.rcvContent.setVisibility(View.VISIBLE);
                    if (searchResults.size() > 0) {
                        HomeFragment homeFragment = (HomeFragment) presenter.view;
                        Context context = homeFragment.rootView.getContext();
                        // Item taps go through the forwarder to openPackageDownload, while the
                        // download button goes to the fragment presenter's onPackageSelected.
                        HomeItemClickForwarder clickForwarder = new HomeItemClickForwarder(homeFragment.presenter);
                        HomeAdapter.DownloadListener downloadClickListener =
                                homeFragment.presenter::onPackageSelected;
                        FirebaseStorage storage = homeFragment.storage;
                        // A new adapter is built for every search, so the old list is replaced and
                        // not merged.
                        RecyclerView.Adapter adapter = new HomeAdapter(context, clickForwarder, downloadClickListener,
                                searchResults, storage);
                        homeFragment.rcvContent.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        homeFragment.rcvContent.scheduleLayoutAnimation();
                    } else {
                        HomeFragment homeFragment = (HomeFragment) presenter.view;
                        homeFragment.rcvContent.setVisibility(View.GONE);
                        homeFragment.emptyLayoutSearch.setVisibility(View.VISIBLE);
                        homeFragment.layoutInternet.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation, loading is hidden and the message is recorded as a custom key
                // on the fragment's error logger. No empty or error layout is shown.
                String message = databaseError.getMessage();
                HomeDownloadPresenter presenter = (HomeDownloadPresenter) listener;
                HomeView view = presenter.view;
                if (view != null) {
                    HomeFragment fragment = (HomeFragment) view;
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.lblLoading.setVisibility(View.GONE);
                    fragment.rcvContent.setVisibility(View.VISIBLE);
                    ((HomeFragment) presenter.view).errorLogger.setCustomKey("Home Fragment Error list", message);
                }
            }
        });
    }

    /**
     * Save stickers to the local database
     */
    public void saveStickers(StickerPackRepository localStore,
                                 ArrayList stickers,
                                 StickerPack2 stickerPack,
                                 DownloadListener listener,
                                 long packId) {
        // The insert runs on the io scheduler and its result arrives on the main thread.
        // PackageSaveCallback then either saves the tags or reports success.
        localStore.stickerDao.insertStickers(stickers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackageSaveCallback(this, stickerPack, listener, packId));
    }

    /**
     * Save package information to local database
     */
    public void savePackage(DownloadListener listener, Context context, StickerPackRepository localStore, StickerPack2 stickerPack2) {
        // Create new sticker pack
        final StickerPack stickerPack = new StickerPack();
        // The local pack is built from the remote one and marked as new, downloaded and public.
        // The whitelisted flag is asked of AppUtils for its identifier.
        stickerPack.setImageDataVersion("1");
        stickerPack.setLanguageId(stickerPack2.getLanguajeId());
        stickerPack.setAndroidPlayStoreLink("https://play.google.com/store/apps/details?id=com.dev.stickermaker");
        stickerPack.setName(stickerPack2.getName());
        stickerPack.setPublisher(stickerPack2.getPublisher());
        stickerPack.setNew(true);
        stickerPack.setDownloaded(true);
        stickerPack.setPublicPackage(true);
        stickerPack.setIdentifier(stickerPack2.getIdentifier());
        stickerPack.setWhitelisted(AppUtils.isWhitelisted(context, stickerPack2.getIdentifier()));
        stickerPack.setTrayImageFile(stickerPack2.getImageName());
        stickerPack.setFilePathImage(stickerPack2.getImagePath());
        stickerPack.setTotalDownloads(stickerPack2.getTotalDownloads());
        stickerPack.setDynamicLink(stickerPack2.getDynamicLink());


        // Insert into database after a short delay
        android.os.Handler handler2 = new android.os.Handler();
        // The Handler posts to the calling thread's looper, and the insert starts 2000 ms later.
        handler2.postDelayed(() -> {
            // The insert runs on io and its result, the new row id, arrives on the main thread as
            // an Object cast to Long.
            Single.fromCallable(() -> localStore.insertStickerPack(stickerPack))
                    .doOnSuccess(NoOpConsumer.INSTANCE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public final void accept(Object obj) {
                            // This id links every sticker row and tag row to the pack just
                            // inserted.
                            Long packId = (Long) obj;

                            // Create and save stickers for this pack
                            StickerPack newStickerPack = new StickerPack();
                            ArrayList<Sticker> newStickers = new ArrayList<>();
                            ArrayList<String> emojis = new ArrayList<>();
                            ArrayList<Tag> tags = new ArrayList<>();

                            // A pack with no sticker list inserts no sticker rows and skips the
                            // delayed save.
                            if (stickerPack2.stickers != null) {
                                // Every sticker gets the same list of two fixed emoji strings.
                                emojis.add("emoji1");
                                emojis.add("emoji2");

                                for (int i = 0; i < stickerPack2.stickers.size(); i++) {
                                    Sticker sticker = new Sticker();
                                    sticker.setEmojis(emojis);
                                    sticker.setStickerPackId(packId.longValue());
                                    sticker.setFilePathImage(stickerPack2.stickers.get(i).getImagePath());
                                    sticker.setImageFileName(stickerPack2.stickers.get(i).getImageName());
                                    // The size is the length of the downloaded file in the pack's
                                    // Stickers folder, and File.length gives 0 if the file is
                                    // missing.
                                    sticker.setSize(new File(context.getExternalFilesDir(null) + "/Packages/" + stickerPack2.getName() + "/Stickers", sticker.getImageFileName()).length());
                                    newStickers.add(sticker);
                                }

                                newStickerPack.setStickers(newStickers);

                                android.os.Handler handler = new android.os.Handler();
                                // Sticker rows are saved 1000 ms after the pack insert. From there
                                // PackageSaveCallback goes on to saveTags or reports success.
                                handler.postDelayed(new DelayedDownloadTask(
                                                StickerPackDownloader.this,
                                                localStore,
                                                newStickers,
                                                stickerPack2,
                                                listener,
                                                packId.longValue()),
                                        1000);
                            }

                            // Create and save tags for this pack
                            if (stickerPack2.tags != null) {
                                // Tag rows get the new local pack id and the remote tag names.
                                for (int i = 0; i < stickerPack2.tags.size(); i++) {
                                    Tag tag = new Tag();
                                    tag.setStickerPackId(packId);
                                    tag.setName(stickerPack2.tags.get(i).getName());
                                    tags.add(tag);
                                }
                                newStickerPack.setTags(tags);


                                android.os.Handler handler = new android.os.Handler();
                                // The tags built here are inserted only when there are no
                                // stickers, because with stickers saveTags builds and inserts
                                // them.
                                if (stickerPack2.stickers == null)
                                // Runs on its own one-second timer. Its completion reports success
                                // through PackageDownloadCallback. With stickers, PackageSaveCallback starts it after the sticker
                                // insert.
                                handler.postDelayed(() -> {
                                    localStore.tagDao.insertTags(tags)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new PackageDownloadCallback(StickerPackDownloader.this, listener, packId, stickerPack2));
                                }, 1000);
                            }
                            // A pack with neither stickers nor tags is complete now.
                            if (stickerPack2.stickers == null && stickerPack2.tags == null) {
                                ((HomeDownloadPresenter) listener).onDownloadSuccess(packId, stickerPack2.getName());
                            }
                        }
                    }, new Consumer<Object>() {
                        @Override
                        public final void accept(Object obj) {
                            // Any failure of the pack insert reaches the presenter as its message.
                            Throwable throwable = (Throwable) obj;

                            String message = throwable.getMessage();
                            ((HomeDownloadPresenter) listener).onDownloadError(message);
                        }
                    });
        }, 2000);
    }

    /**
     * Download sticker package files from Firebase Storage
     */
    public void downloadPackageFiles(DownloadListener listener, Context context, FirebaseStorage storage,
                                     StickerPack2 stickerPack) {
        // Get reference to package files in Firebase Storage
        StorageReference ref = storage.getReference()
                .child(stickerPack.getIdentifier())
                .child(stickerPack.getImagePath())
                .child(stickerPack.getImageName());

        // Resolve local paths and keep them inside the Packages folder
        File packagesRoot = new File(context.getExternalFilesDir(null) + "/Packages/");
        // Local layout is Packages/<pack name>/ for the tray image and Packages/<pack
        // name>/Stickers/ for the sticker files.
        File packageDir = new File(context.getExternalFilesDir(null) + "/Packages/" + stickerPack.getName());
        File packageImage = new File(packageDir, stickerPack.getImageName());
        File stickersRoot = new File(context.getExternalFilesDir(null) + "/Packages/" + stickerPack.getName() + "/Stickers");
        // Names are resolved against their folders. For example, a pack name "a/../../b" resolves
        // outside Packages and fails, so nothing is fetched.
        boolean pathsValid = isWithin(packagesRoot, packageDir) && isWithin(packageDir, packageImage);
        if (pathsValid && stickerPack.stickers != null) {
            for (int i = 0; i < stickerPack.stickers.size(); i++) {
                // Each sticker file name must stay inside the Stickers folder, and the first one
                // that does not fails the whole pack.
                if (!isWithin(stickersRoot, new File(stickersRoot, stickerPack.stickers.get(i).getImageName()))) {
                    pathsValid = false;
                    break;
                }
            }
        }
        // A rejected path reports "Invalid package file name" before any folder is created or file
        // fetched.
        if (!pathsValid) {
            ((HomeDownloadPresenter) listener).onDownloadError("Invalid package file name");
            return;
        }

        // Create local directory for package files
        AppUtils.createPackFolder(context, stickerPack.getName());
        // mkdirs runs only if the pack folder is still missing after createPackFolder.
        if (!packageDir.exists()) {
            packageDir.mkdirs();
        }

        // Download package thumbnail
        final ArrayList<Integer> downloadedStickers = new ArrayList<>();

        // The tray image is fetched first, and sticker fetches start only from its success
        // listener.
        StorageTask<FileDownloadTask.TaskSnapshot> trayDownloadTask = ref.getFile(packageImage);
        trayDownloadTask.addOnSuccessListener(result -> {
            // Create directory for sticker files
            File stickersDir = new File(context.getExternalFilesDir(null) + "/Packages/" + stickerPack.getName() + "/Stickers");
            if (!stickersDir.exists()) {
                stickersDir.mkdirs();
            }

            // A pack without stickers is complete once its tray image is here.
            if (stickerPack.stickers == null || stickerPack.stickers.isEmpty()) {
                saveDownloadedPack(listener, stickerPack);
                return;
            }

            // Download each sticker file
            for (int i = 0; i < stickerPack.stickers.size(); i++) {
                // Remote sticker paths follow identifier/imagePath/imageName, the same shape as
                // the tray image path.
                StorageTask<FileDownloadTask.TaskSnapshot> stickerDownloadTask =
                        storage.getReference()
                                .child(stickerPack.getIdentifier())
                                .child(stickerPack.stickers.get(i).getImagePath())
                                .child(stickerPack.stickers.get(i).getImageName())
                                .getFile(new File(stickersDir, stickerPack.stickers.get(i).getImageName()));

                // Copied into an effectively final local so the listeners can use the loop index.
                int index = i;

                // Update progress dialog with current file being downloaded
                stickerDownloadTask.addOnProgressListener(taskSnapshot -> {
                    // The dialog message shows the file of the task reporting progress, which may
                    // change between files while fetches run together.
                    String fileName = stickerPack.stickers.get(index).getImageName();
                    int totalFiles = stickerPack.stickers.size();

                    HomeView view = ((HomeDownloadPresenter) listener).view;
                    if (view != null) {
                        HomeFragment fragment = (HomeFragment) view;
                        ProgressDialog progressDialog = fragment.progressDialog;
                        if (progressDialog != null) {
                            progressDialog.setMessage(fragment.requireContext().getString(R.string.recycler_view_text_downloading)
                                    + "\n\n" + fileName);
                        }
                    }
                });

                // Mark sticker as downloaded when complete
                stickerDownloadTask.addOnSuccessListener(taskSnapshot -> {
                    // Completion is counted, not ordered. With 3 stickers, the third success of
                    // any index triggers the save. One failed fetch keeps the count below the
                    // total, so the pack is not saved.
                    downloadedStickers.add(index);

                    // Check if all stickers are downloaded
                    if (downloadedStickers.size() == stickerPack.stickers.size()) {

                        HomeDownloadPresenter presenter = (HomeDownloadPresenter) listener;
                        // If the fragment is gone when the last file arrives, the count is not
                        // raised and nothing is stored locally.
                        if (presenter.view != null) {
                            DatabaseReference childRef = presenter.database
                                    .getReference("Sticker Package")
                                    .child(stickerPack.getFirebaseKey() + "/");

                            // Increment download count in Firebase
                            stickerPack.setTotalDownloads(stickerPack.getTotalDownloads() + 1);
                            // Writes the whole pack object back under its key, with its download
                            // count raised by one.
                            childRef.setValue(stickerPack);

                            // Save package metadata
                            presenter.downloader.savePackage(
                                    presenter,
                                    presenter.context,
                                    presenter.localStore,
                                    stickerPack);
                        }
                    }
                });
                // Each sticker fetch has its own failure listener, so several failures can each
                // report an error.
                stickerDownloadTask.addOnFailureListener(new DownloadFailureListener(listener));
            }
        });
        // A tray failure reports an error and leaves any created folders in place.
        trayDownloadTask.addOnFailureListener(new PackageFetchErrorListener(listener));
    }

    /**
     * Raises the catalog's download count and stores the pack, once all its files are here.
     */
    public void saveDownloadedPack(DownloadListener listener, StickerPack2 stickerPack) {
        // Same final step as the inline path in the sticker loop, used when a pack has no
        // stickers.
        HomeDownloadPresenter presenter = (HomeDownloadPresenter) listener;
        if (presenter.view != null) {
            // The count is raised on the in-memory pack, and that value is sent to the catalog and
            // copied into the local row.
            stickerPack.setTotalDownloads(stickerPack.getTotalDownloads() + 1);
            presenter.database.getReference("Sticker Package").child(stickerPack.getFirebaseKey() + "/").setValue(stickerPack);
            presenter.downloader.savePackage(presenter, presenter.context, presenter.localStore, stickerPack);
        }
    }

    /**
     * Saves the pack's tags under its new local id once its stickers are stored, then reports the
     * finished download through PackageDownloadCallback.
     */
    public void saveTags(StickerPackRepository localStore, StickerPack2 stickerPack2, DownloadListener listener, long packId) {
        // Expects a non-null tags list, and PackageSaveCallback calls this only when tags is not
        // null.
        ArrayList<Tag> tags = new ArrayList<>();
        for (int i = 0; i < stickerPack2.tags.size(); i++) {
            Tag tag = new Tag();
            tag.setStickerPackId(packId);
            tag.setName(stickerPack2.tags.get(i).getName());
            tags.add(tag);
        }
        // Inserted on io, and PackageDownloadCallback reports success or the error on the main
        // thread.
        localStore.tagDao.insertTags(tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackageDownloadCallback(this, listener, packId, stickerPack2));
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. Adding the separator
     * stops "/Packages/ab" from counting as inside "/Packages/a". An IOException while resolving
     * counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
