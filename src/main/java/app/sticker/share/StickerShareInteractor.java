/*
 * Carries a shared sticker pack from Firebase into local storage. findPack looks the pack up by
 * identifier; downloadPack checks that every target path stays inside the pack folders, fetches
 * the tray image and then every sticker image, and once all have arrived raises the remote
 * download count and calls insertPack. insertPack writes the pack row after a delay, then, with
 * the new id, chains sticker rows, tags and the final report through UploadRunnable,
 * PackSaveObserver, saveTags and PackSaveCompleteObserver. Every callback is cast to
 * StickerShareController, whose view receives progress, results and errors.
 */
package app.sticker.share;

import android.content.Context;
import android.os.Handler;

import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;
import app.util.AppUtils;

import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.Tag;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class StickerShareInteractor {


    /**
     * Files land under the app's external files directory in Packages/<name>, with sticker images
     * in its Stickers folder; the remote paths are identifier/imagePath/imageName for the tray and
     * for each sticker.
     */
    public void downloadPack(final ShareCallback view, final Context context, final FirebaseStorage storage,
                             final StickerPack2 pack){

        StorageReference trayReference = storage.getReference().child(pack.getIdentifier()).child(pack.getImagePath()).child(pack.getImageName());

        File packagesFolder = new File(context.getExternalFilesDir(null) + "/Packages");
        File imagePack = new File(context.getExternalFilesDir(null) + "/Packages/" + pack.getName());
        // All paths are checked before any folder is made or download started, so a rejected pack
        // leaves nothing on disk. Example: a pack named ".." makes imagePack resolve to the
        // external files directory itself, which is not inside Packages, so the pack is rejected.
        if (!isInside(packagesFolder, imagePack) || !isInside(imagePack, new File(imagePack, pack.getImageName()))) {
            ((StickerShareController) view).reportError("Invalid sticker pack");
            return;
        }
        if (pack.stickers != null) {
            File stickersDir = new File(imagePack, "Stickers");
            // Each sticker file name must stay inside the Stickers folder; one bad name rejects
            // the whole pack.
            for (int i = 0; i < pack.stickers.size(); i++) {
                if (!isInside(stickersDir, new File(stickersDir, pack.stickers.get(i).getImageName()))) {
                    ((StickerShareController) view).reportError("Invalid sticker pack");
                    return;
                }
            }
        }

        AppUtils.createPackFolder(context, pack.getName());
        if (!imagePack.exists()) {
            imagePack.mkdirs();
        }
        File file = new File(imagePack, pack.getImageName());

        // Collects the indexes of stickers saved so far; its size reaching the sticker count is
        // the signal that the pack is complete.
        ArrayList downloadCompleteList = new ArrayList<>();
        // Stickers are fetched only after the tray image succeeds; if it fails,
        // UploadFailureListener reports the error and no sticker download starts.
        StorageTask<FileDownloadTask.TaskSnapshot> storageTask = trayReference.getFile(file);
        storageTask.addOnSuccessListener(result -> {
            File stickersFolder = new File(context.getExternalFilesDir(null) + "/Packages/" +
                    pack.getName() + "/Stickers");
            if(!stickersFolder.exists()){
                stickersFolder.mkdirs();
            }
            // A pack without stickers is complete once its tray image is here.
            if (pack.stickers == null || pack.stickers.isEmpty()) {
                StickerShareController controller = (StickerShareController) view;
                if (controller.view != null) {
                    // The remote count is raised and the pack written back before the local
                    // insert; when view is null, neither happens.
                    pack.setTotalDownloads(pack.getTotalDownloads() + 1);
                    controller.firebaseDatabase.getReference("Sticker Package").child(pack.getFirebaseKey() + "/").setValue(pack);
                    controller.interactor.insertPack(controller, controller.activity, controller.repository, pack);
                }
                return;
            }
            // All sticker downloads are started at once, so they may finish in any order.
            for(int i = 0; i < pack.stickers.size(); i++){

                StorageTask<FileDownloadTask.TaskSnapshot> saveTask = storage.getReference().child(pack.getIdentifier()).child(pack.stickers.get(i).getImagePath())
                        .child(pack.stickers.get(i).getImageName()).getFile(new File(stickersFolder, pack.stickers.get(i).getImageName()));

                // The listeners below need an effectively final copy of the loop index.
                int finalI = i;
                saveTask.addOnProgressListener(value -> {
                    String stickerName = pack.stickers.get(finalI).getImageName();
                    // Each event reports its own sticker: the first is 1.
                    int index = finalI + 1;
                    StickerPackView packView = ((StickerShareController) view).view;
                    if (packView != null) {
                        packView.onDownloadProgress(stickerName, index);
                    }
                });
                saveTask.addOnSuccessListener(value -> {
                    // Each success adds one entry, so with 3 stickers the third success, whatever
                    // its index, brings the size to 3 and triggers the save. A failed sticker
                    // never adds one, so the pack is then not saved, and CreateFailureListener
                    // reports the error instead.
                    downloadCompleteList.add(Integer.valueOf(finalI));

                    if(downloadCompleteList.size() == pack.stickers.size()){
                        StickerShareController controller = (StickerShareController) view;
                        if(controller.view != null) {
                            DatabaseReference child3 = controller.firebaseDatabase.getReference("Sticker Package")
                                    .child(pack.getFirebaseKey() + "/");
                            pack.setTotalDownloads(pack.getTotalDownloads() + 1);
                            child3.setValue(pack);
                            controller.interactor.insertPack(controller, controller.activity, controller.repository, pack);
                        }
                    }
                });
                saveTask.addOnFailureListener(new CreateFailureListener(view));
            }
        });
        storageTask.addOnFailureListener(new UploadFailureListener(view));
    }

    /**
     * True only when file's canonical path lies strictly below base's, after ".." parts are
     * resolved; base itself does not count, and an IOException while resolving counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending the separator keeps a sibling such as Packages2 from passing as inside
            // Packages.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the local pack row from the downloaded pack, marked new, downloaded and public, with
     * the whitelist state read at this point.
     */
    public void insertPack(ShareCallback view, Context context, StickerPackRepository stickerPackRepository, StickerPack2 pack) {


        StickerPack stickerPack = new StickerPack();
        stickerPack.setImageDataVersion("1");
        stickerPack.setLanguageId(pack.getLanguajeId());
        stickerPack.setAndroidPlayStoreLink("https://play.google.com/store/apps/details?id=YOUR_APPLICATION_ID");
        stickerPack.setName(pack.getName());
        stickerPack.setPublisher(pack.getPublisher());
        stickerPack.setNew(true);
        stickerPack.setDownloaded(true);
        stickerPack.setPublicPackage(true);
        stickerPack.setTotalDownloads(pack.getTotalDownloads());
        stickerPack.setDynamicLink(pack.getDynamicLink());
        stickerPack.setIdentifier(pack.getIdentifier());

        boolean isWhitelisted = AppUtils.isWhitelisted(context, pack.getIdentifier());
        stickerPack.setWhitelisted(isWhitelisted);

        stickerPack.setTrayImageFile(pack.getImageName());
        stickerPack.setFilePathImage(pack.getImagePath());

        // The row is inserted 2000 ms later on the io scheduler, and the rest runs on the main
        // thread; new Handler() needs the calling thread to have a Looper. An insert error goes to
        // reportError.
        new Handler().postDelayed(() ->
                Single
                        .fromCallable(() -> stickerPackRepository.insertStickerPack(stickerPack))
                        .doOnSuccess(NoOpConsumer.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // insertStickerPack returns the new pack id.
                            long newPackId = result;
                            StickerPack stickerPackUpdate = new StickerPack();
                            ArrayList<Sticker> stickers = new ArrayList<>();
                            ArrayList<String> emojis = new ArrayList<>();
                            ArrayList<Tag> tags = new ArrayList<>();
                            // An empty but non-null sticker list still takes this branch and posts
                            // a save of zero sticker rows, whose observer then continues as usual.
                            if(pack.stickers != null) {
                                emojis.add("emoji1");
                                emojis.add("emoji2");
                                for(int i = 0; i < pack.stickers.size(); i++){
                                    Sticker sticker = new Sticker();
                                    sticker.setEmojis(emojis);
                                    sticker.setStickerPackId(newPackId);
                                    sticker.setFilePathImage(pack.stickers.get(i).getImagePath());
                                    sticker.setImageFileName(pack.stickers.get(i).getImageName());
                                    // The recorded size is the length of the downloaded file in
                                    // the Stickers folder; File.length gives 0 when the file is
                                    // missing.
                                    sticker.setSize(new File(context.getExternalFilesDir(null) + "/Packages/" + pack.getName() + "/Stickers", sticker.getImageFileName()).length());
                                    stickers.add(sticker);

                                }
                                stickerPackUpdate.setStickers(stickers);

                                // Sticker rows are saved only when the pack has stickers. With no
                                // stickers and no tags, completion is reported below.
                                new Handler().postDelayed(new UploadRunnable(this, stickerPackRepository,
                                        stickers, pack, view, newPackId), 1000L);

                            }

                            // When tags exist, the tag insert reports completion. With stickers,
                            // PackSaveObserver starts it once the sticker rows are saved, so it
                            // never reports before them.
                            if(pack.tags != null) {
                                // This list is inserted here only when the pack has no stickers;
                                // otherwise saveTags builds it again from pack.tags once the
                                // sticker rows are saved.
                                for(int i = 0; i < pack.tags.size(); i++){
                                    Tag tag = new Tag();
                                    tag.setStickerPackId(newPackId);
                                    tag.setName(pack.tags.get(i).getName());
                                    tags.add(tag);
                                }
                                stickerPackUpdate.setTags(tags);

                                // The unbraced if covers the whole postDelayed call, so the direct
                                // tag insert runs only for a pack without stickers, 1000 ms after
                                // the pack row.
                                if (pack.stickers == null)
                                new Handler().postDelayed(() ->
                                    stickerPackRepository.tagDao
                                            .insertTags(tags)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new PackSaveCompleteObserver(this, view, newPackId, pack)), 1000L);
                            }

                            // Nothing else will report in this case, so the observer is driven by
                            // hand: it sees no tags and reports the finished download.
                            if (pack.stickers == null && pack.tags == null) {
                                new PackSaveObserver(this, pack, view, newPackId).onComplete();
                            }
                        }, throwable -> {
                            ((StickerShareController) view).reportError(throwable.getMessage());
                        }), 2000L);
    }


    /**
     * Inserts the sticker rows on the io scheduler; PackSaveObserver, on the main thread, then
     * either reports the finished download or starts saveTags.
     */
    public void saveStickers(StickerPackRepository stickerPackRepository,
                                  ArrayList stickers, StickerPack2 pack,
                                  ShareCallback view, long packId) {

        stickerPackRepository.stickerDao
                .insertStickers(stickers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackSaveObserver(this, pack, view, packId));

    }

    /**
     * Saves the pack's tags under its new local id; PackSaveCompleteObserver then reports the
     * finished download.
     */
    public void saveTags(StickerPackRepository stickerPackRepository, StickerPack2 pack, ShareCallback view, long packId) {
        ArrayList<Tag> tags = new ArrayList<>();
        // pack.tags must be non-null here; PackSaveObserver calls this only in that case.
        for (int i = 0; i < pack.tags.size(); i++) {
            Tag tag = new Tag();
            tag.setStickerPackId(packId);
            tag.setName(pack.tags.get(i).getName());
            tags.add(tag);
        }
        stickerPackRepository.tagDao
                .insertTags(tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackSaveCompleteObserver(this, view, packId, pack));
    }

    /**
     * startAt and endAt with the same value limit the result to children whose identifier equals
     * it. The listener fires once and is then removed.
     */
    public void findPack(ShareCallback view, String identifier, FirebaseDatabase firebaseDatabase) {
        // Query "Sticker Package" ordered by "identifier", from and up to the given identifier
        firebaseDatabase.getReference().child("Sticker Package").orderByChild("identifier").startAt(identifier)
                .endAt(identifier).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError firebaseError) {
                // A cancelled or denied query hides the loading state and shows the database
                // error's message.
                String message = firebaseError.getMessage();
                StickerShareController controller = (StickerShareController) view;
                StickerPackView packView = controller.view;
                if (packView != null) {
                    packView.hideLoading();
                    controller.view.onPackageLoadError(message);
                }
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                StickerPack2 stickerPack = null;
                // If several children match, the last one read wins; with none, stickerPack stays
                // null and the screen shows an error.
                while (children.hasNext()) {
                    stickerPack = children.next().getValue(StickerPack2.class);
                }

                StickerShareController controller = (StickerShareController) view;
                StickerPackView packView = controller.view;
                if(packView != null) {
                    packView.hideLoading();

                    if (stickerPack != null) {
                        controller.view.showPackage(stickerPack);
                    } else {
                        controller.view.showError();
                    }
                }
            }
        });

    }



    /**
     * Marker type with no methods; every use casts it to StickerShareController.
     */
    public interface ShareCallback {
    }
}
