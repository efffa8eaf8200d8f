/*
 * Turns a locally stored sticker pack into cloud records. It uploads the tray image first, then
 * each sticker image that has a file name. When every sticker upload has succeeded, it writes the
 * pack record to the "Sticker Package" database node and marks the pack public in the local
 * repository. Other methods load a pack, clear sticker images, delete a pack, or rewrite the
 * record as private and mark it unpublished. Most steps are posted to a Handler with a 500 or 2000
 * ms delay, and local database work runs on the io scheduler with results delivered to observer
 * classes on the main thread. Every method casts the presenter to ExportPresenterImpl to reach its
 * view, exporter, repository or database, so a different ExportPresenter implementation fails with
 * ClassCastException.
 */
package app.sticker.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.StickerPackAllSticker;

import app.sticker.model.Sticker2;
import app.sticker.model.StickerPack2;
import app.sticker.model.Tag2;
import app.sticker.repository.StickerPackRepository;
import app.util.AppUtils;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Uploads sticker packs to the cloud storage and records them
 * in the cloud database.
 */
public class StickerExporter {

    /**
     * Presenter that receives the export callbacks.
     */
    public interface ExportPresenter {
    }

    /**
     * Loads the pack with its stickers and tags after a delay.
     *
     * @param languageId the language stored in the preferences
     */
    public void loadPack(final ExportPresenter presenter, final long packId,
                             final StickerPackRepository repository, final int languageId) {
        // new Handler() binds to the Looper of the calling thread, so this method and every other
        // Handler-based method here must run on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The try is inside the delayed task, so errors raised while building or subscribing
            // to the load chain reach the view rather than escaping the Handler.
            try {
                // The pack query runs on the io scheduler. PackageStickersObserver receives the
                // result for this pack id and language on the main thread.
                repository.stickerPackDao.observePackWithStickers(packId, languageId
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PackageStickersObserver(this, presenter));
            } catch (Exception e) {
                String message = e.getMessage();
                // A failure here hides the content and goes to onLoadError, but only when a view
                // is attached.
                if (((ExportPresenterImpl) presenter).view != null) {
                    ((ExportPresenterImpl) presenter).view.hideContent();
                    ((ExportPresenterImpl) presenter).view.onLoadError(message);
                }
            }
        }, 500);
    }

    /**
     * Create a public pack record in the database
     *
     * @param presenter
     * @param database
     * @param exportPack
     */
    public void createPublicPackRecord(final ExportPresenter presenter, FirebaseDatabase database, final StickerPackAllSticker exportPack) {
        // mDatabaseRefStickers is used to generate a new key. mDatabaseRef points at the pack's
        // stored key and is only written when that key is not empty.
        DatabaseReference mDatabaseRefStickers = database.getReference("Sticker Package");
        DatabaseReference mDatabaseRef = mDatabaseRefStickers.child(exportPack.stickerPack.getFirebaseKey() + "/");

        // The record is a separate StickerPack2 copied field by field from the local pack, so the
        // local objects are not changed by the export.
        StickerPack2 stickerPack2 = new StickerPack2();

        ArrayList<Sticker2> stickerList = new ArrayList<>();
        ArrayList<Tag2> tagList = new ArrayList<>();

        // The pattern gives year/month/day followed by 24-hour time, in the device's default time
        // zone. This becomes dateModify on every export.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        Date date = new Date();


        stickerPack2.setAndroidPlayStoreLink(exportPack.stickerPack.getAndroidPlayStoreLink());
        stickerPack2.setDisplayName(exportPack.stickerPack.getDisplayName());
        stickerPack2.setDownloaded(false);
        stickerPack2.setIdentifier(exportPack.stickerPack.getIdentifier());
        stickerPack2.setIosAppStoreLink(exportPack.stickerPack.getIosAppStoreLink());
        stickerPack2.setWhileListed(exportPack.stickerPack.isWhitelisted());
        stickerPack2.setLanguajeId(exportPack.stickerPack.getLanguageId());
        stickerPack2.setLicenceAgreementWebsite(exportPack.stickerPack.getLicenseAgreementWebsite());
        stickerPack2.setName(exportPack.stickerPack.getName());
        stickerPack2.setImageName(exportPack.stickerPack.getTrayImageFile());
        stickerPack2.setImagePath(exportPack.stickerPack.getFilePathImage());
        stickerPack2.setPrivacyPolicyWebsite(exportPack.stickerPack.getPrivacyPolicyWebsite());
        // This flag is the only field that differs from the record built by
        // createPrivatePackRecord. The private variant also sets the key before the delay instead
        // of inside it.
        stickerPack2.setPublicPackage(true);
        stickerPack2.setTotalDownloads(exportPack.stickerPack.getTotalDownloads());
        stickerPack2.setDynamicLink(exportPack.stickerPack.getDynamicLink());
        stickerPack2.setPublisher(exportPack.stickerPack.getPublisher());
        stickerPack2.setPublisherEmail(exportPack.stickerPack.getPublisherEmail());
        stickerPack2.setPublisherWebsite(exportPack.stickerPack.getPublisherWebsite());

        stickerPack2.setStickerPackId(exportPack.stickerPack.getStickerPackId());
        stickerPack2.setUserId(exportPack.stickerPack.getUserId());
        stickerPack2.setDateModify(dateFormat.format(date));

        // Status "P", inactive and an empty message are written on every export. setValue replaces
        // the whole node, so republishing resets whatever these fields held in the stored record.
        stickerPack2.setStatus("P");
        stickerPack2.setActive(false);
        stickerPack2.setMessage("");

        // Only stickers with a non-null image file name become Sticker2 entries, which matches the
        // files uploadStickerImages uploads. Emojis are always written as an empty string.
        for (int k = 0; k < exportPack.stickers.size(); k++) {

            if (exportPack.stickers.get(k).getImageFileName() != null) {
                Sticker2 sticker2 = new Sticker2();
                sticker2.setStickerPackId(exportPack.stickerPack.getStickerPackId());
                sticker2.setStickerId(exportPack.stickers.get(k).getStickerId());
                sticker2.setImageName(exportPack.stickers.get(k).getImageFileName());
                sticker2.setImagePath(exportPack.stickers.get(k).getFilePathImage());
                sticker2.setEmojis("");
                stickerList.add(sticker2);
            }

        }

        // Every tag is copied, and each one is stamped with the pack's id and identifier. An empty
        // tag list gives an empty list in the record.
        for (int l = 0; l < exportPack.tags.size(); l++) {
            Tag2 tag2 = new Tag2();
            tag2.setStickerPackId(exportPack.stickerPack.getStickerPackId());
            tag2.setTagId(exportPack.tags.get(l).getTagId());
            tag2.setIdentifier(exportPack.stickerPack.getIdentifier());
            tag2.setName(exportPack.tags.get(l).getName());
            tagList.add(tag2);

        }

        // The lists are attached before the delay, so the delayed task writes a fully built
        // record.
        stickerPack2.setStickers(stickerList);
        stickerPack2.setTags(tagList);

        // The database write runs 2000 ms later on the Handler's thread.
        new Handler().postDelayed(() -> {
            try {
                // key generated for a new pack entry
                String stickerPackFirebaseKey = mDatabaseRefStickers.push().getKey();

                // push().getKey() runs on every call, even when the pack already has a key and the
                // new one goes unused. A null key ends the task with nothing written and no view
                // callback.
                if (stickerPackFirebaseKey == null)
                    return;

                // An empty stored key means the pack has no node yet. The record is written under
                // the fresh key, and that key goes to finishPackSubmission and on to publishPack.
                // Otherwise the existing node is overwritten and the old key is passed on.
                if (exportPack.stickerPack.getFirebaseKey().equals("")) {
                    stickerPack2.setFirebaseKey(stickerPackFirebaseKey);
                    // setValue completes asynchronously. finishPackSubmission is called right
                    // away, without waiting for the write result.
                    mDatabaseRefStickers.child(stickerPackFirebaseKey).setValue(stickerPack2);

                    ((ExportPresenterImpl) presenter).finishPackSubmission(exportPack.stickerPack.
                                    getStickerPackId(), stickerPackFirebaseKey
                            , exportPack.stickerPack.getTotalDownloads(),
                            exportPack.stickerPack.getDynamicLink());

                } else {
                    stickerPack2.setFirebaseKey(exportPack.stickerPack.getFirebaseKey());
                    mDatabaseRef.setValue(stickerPack2);
                    ((ExportPresenterImpl) presenter).finishPackSubmission(exportPack.stickerPack.
                                    getStickerPackId(), exportPack.stickerPack.getFirebaseKey()
                            , exportPack.stickerPack.getTotalDownloads(),
                            exportPack.stickerPack.getDynamicLink());
                }

            } catch (DatabaseException e) {
                // Only DatabaseException is caught here. Any other exception thrown in this task
                // propagates out of the Handler.
                String eMessage = e.getMessage();
                // A DatabaseException dismisses the progress dialog and shows the message as a
                // publish error, but only when a view is attached.
                if (((ExportPresenterImpl) presenter).view != null) {
                    ((ExportPresenterImpl) presenter).view.dismissProgress();
                    ((ExportPresenterImpl) presenter).view.onPublishError(eMessage);
                }
            }

        }, 2000);
    }

    /**
     * create a private pack record
     * @param presenter
     * @param database
     * @param exportPack
     */
    public void createPrivatePackRecord(final ExportPresenter presenter, FirebaseDatabase database, final StickerPackAllSticker exportPack) {
        // Unlike the public variant, no new key is generated, so the record always goes under the
        // pack's stored Firebase key.
        DatabaseReference mDatabaseRef = database.getReference("Sticker Package").child(exportPack.stickerPack.getFirebaseKey() + "/");

        StickerPack2 stickerPack2 = new StickerPack2();

        ArrayList<Sticker2> stickerList = new ArrayList<>();
        ArrayList<Tag2> tagList = new ArrayList<>();

        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        Date date = new Date();


        stickerPack2.setAndroidPlayStoreLink(exportPack.stickerPack.getAndroidPlayStoreLink());
        stickerPack2.setDisplayName(exportPack.stickerPack.getDisplayName());
        stickerPack2.setDownloaded(false);
        stickerPack2.setIdentifier(exportPack.stickerPack.getIdentifier());
        stickerPack2.setIosAppStoreLink(exportPack.stickerPack.getIosAppStoreLink());
        stickerPack2.setWhileListed(exportPack.stickerPack.isWhitelisted());
        stickerPack2.setLanguajeId(exportPack.stickerPack.getLanguageId());
        stickerPack2.setLicenceAgreementWebsite(exportPack.stickerPack.getLicenseAgreementWebsite());
        stickerPack2.setName(exportPack.stickerPack.getName());
        stickerPack2.setImageName(exportPack.stickerPack.getTrayImageFile());
        stickerPack2.setImagePath(exportPack.stickerPack.getFilePathImage());
        stickerPack2.setPrivacyPolicyWebsite(exportPack.stickerPack.getPrivacyPolicyWebsite());
        // The private record differs from the public one only in this flag and in setting the
        // Firebase key here.
        stickerPack2.setPublicPackage(false);
        stickerPack2.setTotalDownloads(exportPack.stickerPack.getTotalDownloads());
        stickerPack2.setDynamicLink(exportPack.stickerPack.getDynamicLink());
        stickerPack2.setPublisher(exportPack.stickerPack.getPublisher());
        stickerPack2.setPublisherEmail(exportPack.stickerPack.getPublisherEmail());
        stickerPack2.setPublisherWebsite(exportPack.stickerPack.getPublisherWebsite());

        stickerPack2.setStickerPackId(exportPack.stickerPack.getStickerPackId());
        stickerPack2.setUserId(exportPack.stickerPack.getUserId());
        stickerPack2.setDateModify(dateFormat.format(date));
        stickerPack2.setFirebaseKey(exportPack.stickerPack.getFirebaseKey());

        stickerPack2.setStatus("P");
        stickerPack2.setActive(false);
        stickerPack2.setMessage("");

        // Same filtering as the public record: stickers without an image file name are left out.
        for (int k = 0; k < exportPack.stickers.size(); k++) {

            if (exportPack.stickers.get(k).getImageFileName() != null) {
                Sticker2 sticker2 = new Sticker2();
                sticker2.setStickerPackId(exportPack.stickerPack.getStickerPackId());
                sticker2.setStickerId(exportPack.stickers.get(k).getStickerId());
                sticker2.setImageName(exportPack.stickers.get(k).getImageFileName());
                sticker2.setImagePath(exportPack.stickers.get(k).getFilePathImage());
                sticker2.setEmojis("");
                stickerList.add(sticker2);
            }

        }

        // All tags are copied, as in the public record.
        for (int l = 0; l < exportPack.tags.size(); l++) {
            Tag2 tag2 = new Tag2();
            tag2.setStickerPackId(exportPack.stickerPack.getStickerPackId());
            tag2.setTagId(exportPack.tags.get(l).getTagId());
            tag2.setIdentifier(exportPack.stickerPack.getIdentifier());
            tag2.setName(exportPack.tags.get(l).getName());
            tagList.add(tag2);

        }

        stickerPack2.setStickers(stickerList);
        stickerPack2.setTags(tagList);

        new Handler().postDelayed(() -> {
            try {
                // After the private record is written, and only when a view is attached,
                // unpublishPack is reached through the presenter's own exporter. It marks the pack
                // not public locally after another 500 ms.
                mDatabaseRef.setValue(stickerPack2);

                if (((ExportPresenterImpl) presenter).view != null) {

                    ((ExportPresenterImpl) presenter).exporter.unpublishPack(
                            presenter,
                            ((ExportPresenterImpl) presenter).repository,
                            exportPack.stickerPack.getStickerPackId(),
                            exportPack.stickerPack.getFirebaseKey()
                            , exportPack.stickerPack.getTotalDownloads(),
                            exportPack.stickerPack.getDynamicLink()
                    );
                }

            } catch (DatabaseException e) {
                // Errors hide the content and are reported through onUnpublishError.
                String eMessage = e.getMessage();
                if (((ExportPresenterImpl) presenter).view != null) {
                    ((ExportPresenterImpl) presenter).view.hideContent();
                    ((ExportPresenterImpl) presenter).view.onUnpublishError(eMessage);
                }
            }
        }, 2000);
    }

    /**
     * Clears the image of a sticker whose file is missing, after a delay.
     *
     * @param presenter
     * @param stickerId
     * @param repository
     */
    public void clearStickerImage(final ExportPresenter presenter,
                      final int stickerId,
                      final StickerPackRepository repository) {
        // The try covers only creating the Handler and posting the task. An exception raised later
        // inside the delayed task is not caught by it.
        try {
            Handler handler = new Handler();
            handler.postDelayed(() -> {

                // Setting the image name to null and the size to 0 makes the sticker count as
                // having no image in countStickersWithImages and in both record builders.
                // DetailCompletableObserver receives the outcome on the main thread.
                repository
                        .stickerDao
                        .updateStickerImageAndSize(stickerId, null, 0L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DetailCompletableObserver(this, presenter));

            }, 500);
        } catch (Exception e) {
            String message = e.getMessage();
            if (((ExportPresenterImpl) presenter).view != null) {
                ((ExportPresenterImpl) presenter).view.onUpdateDetailError(message);
            }
        }
    }



    /**
     * Clears the image of a sticker the user removed, after a delay, passing its list position on
     * to the result.
     *
     * @param presenter  view to notify the user
     * @param stickerId  sticker whose image is cleared
     * @param repository local database
     */
    public void removeStickerImage(final ExportPresenter presenter, final int stickerId, final int position,
                          final StickerPackRepository repository) {
        // This is the same update as clearStickerImage, but position is handed to
        // IndexedCompletableObserver along with the result.
        try {
            // As in clearStickerImage, the try covers only the Handler and the posting.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // ExportPresenterImpl.removeSticker deletes the file right after this task is
                // posted, so the file is gone before the database update runs 500 ms later.
                repository
                        .stickerDao
                        .updateStickerImageAndSize(stickerId, null, 0L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new IndexedCompletableObserver(this, presenter, position));

            }, 500);
        } catch (Exception e) {
            String message = e.getMessage();
            if (((ExportPresenterImpl) presenter).view != null) {
                ((ExportPresenterImpl) presenter).view.onRemoveStickerError(message);
            }
        }
    }

    /**
     * Uploads each sticker image of the pack to the file storage.
     * @param presenter on error callback
     * @param storage will be used to create new image file
     * @param context context used to resolve the image files
     * @param pack pack whose sticker images are uploaded
     */
    public void uploadStickerImages(final ExportPresenter presenter, FirebaseStorage storage,
                             Context context,
                             StickerPackAllSticker pack) {

        /**
         In the storage, files are placed under the pack identifier
         **/
        //in webp format
        // Every upload in this method is tagged with the image/webp content type.
        StorageMetadata metaData = new StorageMetadata.Builder().setContentType("image/webp").build();

        //count the stickers that have an image
        final int stickersWithImages = countStickersWithImages((ArrayList) pack.stickers);
        // This list is shared by every ExportCompleteCallback created below. Its size is compared
        // with stickersWithImages.
        final ArrayList<Integer> uploadedPositions = new ArrayList<>();

        // i is the sticker's index in pack.stickers, counting stickers without images too. For
        // example, images at indexes 0 and 2 record positions 0 and 2 while stickersWithImages is
        // 2.
        for (int i = 0; i < pack.stickers.size(); i++) {
            String imgName = pack.stickers.get(i).getImageFileName();

            // With no sticker images, no upload starts, so no ExportCompleteCallback runs and the
            // pack record is not written from this method.
            if (imgName != null) {
                // The local file is resolved from the sticker's path and name. The storage object
                // goes under identifier, then filePathImage, a slash and the image file name.
                final Uri filePath = AppUtils.getStickerUri(context, pack.stickers.get(i).getFilePathImage(), pack.stickers.get(i).getImageFileName());
                final StorageTask<UploadTask.TaskSnapshot> uploadTask = storage.getReference()
                        .child(pack.stickerPack.getIdentifier())
                        .child(pack.stickers.get(i).getFilePathImage() + "/" +
                                pack.stickers.get(i).getImageFileName())
                        .putFile(filePath, metaData);

                String fileName = pack.stickers.get(i).getImageFileName();
                // This value is the same for every sticker: the count of stickers with images plus
                // one for the tray. For example, 3 images give 4, matching the uploadCount of
                // uploadTrayImage.
                int currentProgress = stickersWithImages + 1;
                //notify the view of the upload

                ExportPresenterImpl presenterImpl = (ExportPresenterImpl) presenter;

                if (((ExportPresenterImpl) presenter).view != null) {
                    ((ExportPresenterImpl) presenter).view.showUploadMessage(fileName, currentProgress);

                }
                // i is copied into an effectively final local so the listener lambdas can read
                // this sticker when they fire later.
                final int finalI = i;


                uploadTask.addOnProgressListener(taskSnapshot -> {

                    // This is the percentage for this file only, truncated: 512 of 2048 bytes
                    // gives 25. Every sticker upload reports into the same setUploadProgress call.
                    int percentage = (int) ((100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount());
                    if (((ExportPresenterImpl) presenter).view != null) {
                        ((ExportPresenterImpl) presenter).view.setUploadProgress(percentage);
                    }

                    // The file name is read from pack.stickers when the event fires, not captured
                    // when the upload starts.
                    String fileName1 = pack.stickers.get(finalI).getImageFileName();
                    int progress = stickersWithImages + 1;

                    if (((ExportPresenterImpl) presenter).view != null)
                        ((ExportPresenterImpl) presenter).view.showExportMessage(fileName1, progress);

                });

                // reports the image when the upload is paused
                OnPausedListener<UploadTask.TaskSnapshot> pausedListener = taskSnapshot -> {
                    // A pause is reported through showMessage, which sends the file name to the
                    // view's onUploadError.
                    String fileName1 = pack.stickers.get(finalI).getImageFileName();
                    ((ExportPresenterImpl) presenter).showMessage(fileName1);
                };
                uploadTask.addOnPausedListener(pausedListener);

                final int finalI1 = i;
                // On failure the file name goes to onUploadError, then the progress dialog is
                // dismissed and the exception message is shown as a publish error. This upload
                // adds no position, so the list cannot reach the full count.
                uploadTask.addOnFailureListener(e -> {
                    String fileName1 = pack.stickers.get(finalI1).getImageFileName();
                    ((ExportPresenterImpl) presenter).showMessage(fileName1);

                    if (((ExportPresenterImpl) presenter).view != null) {
                        ((ExportPresenterImpl) presenter).view.dismissProgress();
                        ((ExportPresenterImpl) presenter).view.onPublishError(e.getMessage());
                    }

                });

                // Each success appends i to the shared uploadedPositions. The success that brings
                // its size up to stickersWithImages writes the record.
                uploadTask.addOnSuccessListener(
                        new ExportCompleteCallback(
                                uploadedPositions, i, stickersWithImages,
                                presenterImpl, storage, context, pack));
            }
        }
    }

    /**
     * Runs once per sticker upload success. With 3 images, the third success to arrive, in any
     * order, makes the size 3 and starts createPublicPackRecord. The snapshot argument is not
     * read.
     */
    public static void onStickerImageUploaded(ArrayList<Integer> uploadedPositions, int position, int countImageSticker, ExportPresenter presenter, FirebaseStorage storage, Context context, StickerPackAllSticker pack, UploadTask.TaskSnapshot taskSnapshot) {
        uploadedPositions.add(position);
        // once every sticker image is uploaded, the pack record is created
        if (uploadedPositions.size() == countImageSticker) {

            ExportPresenterImpl presenterImpl = (ExportPresenterImpl) presenter;
            // If the view is detached by this point, no record is written and the publish chain
            // stops.
            if (presenterImpl.view != null) {

                // This uses the presenter's own exporter and database, not the storage passed in
                // here.
                presenterImpl.exporter.createPublicPackRecord(presenterImpl, presenterImpl.database, pack);
            }

        }
    }

    /**
     * Uploads the tray image, then the sticker images.
     *
     * @param presenter
     * @param storage
     * @param context
     * @param pack
     */
    public void uploadTrayImage(final ExportPresenter presenter, FirebaseStorage storage, Context context, StickerPackAllSticker pack) {

        //in webp format
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("image/webp").build();

        // The tray file is resolved from the pack's image path. Its storage name joins
        // filePathImage and trayImageFile directly, with no separator added, under the pack
        // identifier.
        final Uri filePath = AppUtils.getPackUri(context, pack.stickerPack.getFilePathImage());
        final StorageTask<UploadTask.TaskSnapshot> uploadTask = storage.getReference()
                .child(pack.stickerPack.getIdentifier())
                .child(pack.stickerPack.getFilePathImage() + pack.stickerPack.getTrayImageFile())
                .putFile(filePath, metadata);

        // The tray plus each sticker with an image, for example 4 for three sticker images. The
        // same total is passed in every message.
        int uploadCount = countStickersWithImages((ArrayList) pack.stickers) + 1;
        String fileName = pack.stickerPack.getTrayImageFile();

        ExportPresenterImpl presenterImpl = (ExportPresenterImpl) presenter;

        if (((ExportPresenterImpl) presenter).view != null) {
            ((ExportPresenterImpl) presenter).view.showUploadMessage(fileName, uploadCount);
        }

        uploadTask.addOnProgressListener(taskSnapshot -> {


            // Same truncated percentage as the sticker uploads, here for the tray file.
            int percentage = (int) ((100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount());
            if (((ExportPresenterImpl) presenter).view != null) {
                ((ExportPresenterImpl) presenter).view.setUploadProgress(percentage);
            }

            String fileName1 = pack.stickerPack.getTrayImageFile();
            int progress = uploadCount;

            if (((ExportPresenterImpl) presenter).view != null) {
                ((ExportPresenterImpl) presenter).view.showExportMessage(fileName1, progress);

            }

        });

        // reports the image when the upload is paused
        OnPausedListener<UploadTask.TaskSnapshot> pausedListener = taskSnapshot -> {
            // A tray pause is reported to onUploadError with the tray file name.
            String fileName1 = pack.stickerPack.getTrayImageFile();
            ((ExportPresenterImpl) presenter).showMessage(fileName1);
        };
        uploadTask.addOnPausedListener(pausedListener);

        // A tray failure stops the chain: no sticker upload starts and the progress dialog is
        // dismissed.
        uploadTask.addOnFailureListener(e -> {
            String fileName1 = pack.stickerPack.getTrayImageFile();
            ((ExportPresenterImpl) presenter).showMessage(fileName1);

            if (((ExportPresenterImpl) presenter).view != null) {
                ((ExportPresenterImpl) presenter).view.dismissProgress();
                ((ExportPresenterImpl) presenter).view.onPublishError(e.getMessage());
            }

        });

        // This is where the export chain continues. Sticker uploads start only after the tray
        // upload succeeds, and only while a view is attached.
        uploadTask.addOnSuccessListener(taskSnapshot -> {
            if (presenterImpl.view != null) {
                presenterImpl.exporter.uploadStickerImages(presenterImpl, storage, context, pack);
            }
        });


    }

    /**
     * Deletes the pack through the pack DAO after a delay.
     *
     * @param presenter
     * @param exportPack
     * @param repository
     */
    public void removePackage(final ExportPresenter presenter, final StickerPack exportPack,
                      final StickerPackRepository repository) {
        // As in clearStickerImage, the try covers only the Handler and the posting.
        try {
            Handler handler = new Handler();
            // The DAO delete runs on io. ActionCompletableObserver handles the result on the main
            // thread.
            handler.postDelayed(() -> {
                //Delete the db entry.
                repository
                        .stickerPackDao
                        .deleteStickerPack(exportPack
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionCompletableObserver(this, presenter));
            }, 500);
        } catch (Exception e) {
            String message = e.getMessage();
            if (((ExportPresenterImpl) presenter).view != null) {
                ((ExportPresenterImpl) presenter).view.hideContent();
                ((ExportPresenterImpl) presenter).view.onRemovePackageError(message);
            }
        }

    }


    /**
     * Marks the pack as public in the repository after a delay.
     *
     * @param presenter
     * @param packId
     * @param firebaseKey
     * @param repository
     */
    public void publishPack(final ExportPresenter presenter, final StickerPackRepository repository
            , final long packId, final String firebaseKey, final int totalDownloads, final String dynamicLink) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // The leading true is the public flag. The key, total downloads and dynamic link
                // come from createPublicPackRecord through finishPackSubmission.
                // FirstLoadCompletableObserver handles the result on the main thread.
                repository.updatePackDetails(true,
                        packId,
                        firebaseKey,
                        totalDownloads,
                        dynamicLink)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FirstLoadCompletableObserver(this, presenter));
            }, 500);
        } catch (Exception e) {
            // A posting failure dismisses the progress dialog and shows a publish error.
            String message = e.getMessage();
            if (((ExportPresenterImpl) presenter).view != null) {
                ((ExportPresenterImpl) presenter).view.dismissProgress();
                ((ExportPresenterImpl) presenter).view.onPublishError(message);
            }
        }

    }

    /**
     * Mirror of publishPack with false as the flag, reached from createPrivatePackRecord. Posting
     * errors hide the content and go to onUnpublishError.
     */
    public void unpublishPack(final ExportPresenter presenter, final StickerPackRepository repository
            , final long packId, final String firebaseKey, final int totalDownloads, final String dynamicLink) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // RefreshCompletableObserver receives the result of the local update on the main
                // thread.
                repository.updatePackDetails(false, packId, firebaseKey,totalDownloads,dynamicLink)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                        .subscribe(new RefreshCompletableObserver(this, presenter));

            }, 500);
        } catch (Exception e) {
            String message = e.getMessage();
            if (((ExportPresenterImpl) presenter).view != null) {
                ((ExportPresenterImpl) presenter).view.hideContent();
                ((ExportPresenterImpl) presenter).view.onUnpublishError(message);
            }
        }

    }


    /**
     * Counts stickers whose image file name is non-null, and an empty list gives 0. Callers cast
     * pack.stickers to a raw ArrayList, so that list must be an ArrayList.
     */
    public final int countStickersWithImages(ArrayList<Sticker> stickers) {
        int countSticker = 0;
        for (int i = 0; i < stickers.size(); i++) {
            String img = stickers.get(i).getImageFileName();
            if (img != null) {
                countSticker++;
            }
        }
        return countSticker;
    }
}
