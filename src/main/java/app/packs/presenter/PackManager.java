/*
 * Runs the pack screen's work for a PackPresenter: loading the packs of a language, forwarding
 * save and image-picker requests with a permission flag, and creating a pack in steps. Creation
 * validates the name and publisher, inserts the pack and reports it to the view. Saving then
 * chains saveTags, AddStickersCallback, addStickers and SaveStickersCallback, which reports the
 * pack id. Each repository step is posted through a Handler with a delay, runs on the io scheduler
 * and reports on the main thread. Results reach the screen by casting the target to PackPresenter
 * and skipping the call when its view is null.
 */
package app.packs.presenter;

import android.os.Handler;

import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.Tag;

import app.sticker.repository.StickerPackRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class PackManager {

    /** Marker for the receiver of pack results; implementations are cast to {@link PackPresenter}. */
    public interface PackTarget {
    }


    /**
     * Waits two seconds, then reads the packs of languageId on the io scheduler and hands the list
     * to PackListCallback on the main thread. new Handler() binds to the calling thread's looper,
     * so this must be called from a thread that has one.
     */
    public void fetchPack(PackTarget view, StickerPackRepository repository, int languageId) {
        new Handler().postDelayed(() -> {
            repository.stickerPackDao.observePacksByLanguage(languageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PackListCallback( this, view));
        }, 2000);
    }




    public void requestSave(PackTarget view, boolean hasStoragePermission) {
        PackView packView = ((PackPresenter) view).view;
        if (packView != null) {
            packView.onSaveRequested(hasStoragePermission);
        }
    }

    /**
     * PackPresenter.pickImage calls this with a permission flag checked at that moment; both flags
     * go to the view unchanged.
     */
    public void pickImage(PackTarget view, boolean hasStoragePermission, boolean fromCamera) {
        PackView packView = ((PackPresenter) view).view;
        if (packView != null) {
            packView.pickImage(hasStoragePermission, fromCamera);
        }
    }

    /**
     * The checks run in order and stop at the first failure, each hiding loading and showing its
     * own message: empty name, name shorter than five characters, empty publisher, then publisher
     * shorter than five. For example, the name "Cats" has four characters, so it gives
     * showNameTooShort and nothing is inserted. A null name or publisher throws here and ends in
     * the catch as a general error.
     */
    public void createPack(PackTarget view, String packImage, int idLanguage, String packName
            , String packPublisher, ArrayList<Tag> newTags, StickerPackRepository repository) {

        StickerPack model = new StickerPack();
        try {

            if (packName.isEmpty()) {
                PackPresenter presenter = (PackPresenter) view;
                PackView packView = presenter.view;
                if (packView != null) {
                    packView.hideLoading();
                    packView.showNameEmpty();
                }
                return;
            }
            if (packName.length() < 5) {
                PackPresenter presenter = (PackPresenter) view;
                PackView packView = presenter.view;
                if (packView != null) {
                    packView.hideLoading();
                    packView.showNameTooShort();
                }
                return;
            }
            if (packPublisher.isEmpty()) {
                PackPresenter presenter = (PackPresenter) view;
                PackView packView = presenter.view;
                if (packView != null) {
                    packView.hideLoading();
                    packView.showPublisherEmpty();
                }
                return;
            }

            if (packPublisher.length() < 5) {
                PackPresenter presenter = (PackPresenter) view;
                PackView packView = presenter.view;
                if (packView != null) {
                    packView.hideLoading();
                    packView.showPublisherTooShort();
                }
                return;
            }

            // Only a valid name and publisher reach this point; the pack starts private, not
            // whitelisted, not downloaded, with zero downloads and an empty remote key and link.
            model.setImageDataVersion("1");
            model.setLanguageId(idLanguage);
            model.setAndroidPlayStoreLink("https://play.google.com/store/apps/details?id=com.dev.stickermaker");
            model.setName(packName);
            model.setPublicPackage(false);
            model.setPublisher(packPublisher);
            model.setNew(false);
            // The random UUID gives each created pack its own identifier, even when two packs
            // share a name.
            model.setIdentifier(UUID.randomUUID() + "-" + "com.dev.stickermaker".replaceAll("-", "").toUpperCase());
            model.setWhitelisted(false);
            model.setDownloaded(false);
            model.setTrayImageFile(packImage);
            model.setFirebaseKey("");
            model.setTotalDownloads(0);
            model.setDynamicLink("");
            // The folder comes from the name, so "Summer Fun" gives "/Packages/Summer Fun/".
            model.setFilePathImage("/Packages/" + packName + "/");


            new Handler().postDelayed(() -> {

                // insertStickerPack runs on the io scheduler, and doOnSuccess passes the new id to
                // a consumer that ignores it.
                Single.fromCallable(() -> repository.insertStickerPack(model))
                        .doOnSuccess(NoOpObserver.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(packId -> {
                                    // The returned id is written back onto the model and onto each
                                    // new tag, so the tags carry this pack's id when they are
                                    // stored later.
                                    model.setStickerPackId(packId);
                                    if (newTags != null) {
                                        for (int i = 0; i < newTags.size(); i++) {
                                            newTags.get(i).setStickerPackId(packId);
                                        }
                                        model.setTags(newTags);
                                    }
                                    // The view receives the model with its id and tags; this
                                    // handler does not save tags or stickers itself.
                                    PackView packView = ((PackPresenter) view).view;
                                    if (packView != null) {
                                        packView.onPackCreated(model);
                                    }
                                }
                                , throwable -> {
                                    // Messages starting with "UNIQUE" show an empty error text;
                                    // other errors show their own message. The throwable must
                                    // carry a message to match; a missing one is another error.
                                    if (String.valueOf(throwable.getMessage()).startsWith("UNIQUE")) {
                                        PackPresenter presenter = (PackPresenter) view;
                                        PackView packView = presenter.view;
                                        if (packView != null) {
                                            packView.hideLoading();
                                            packView.showError("");
                                        }
                                    } else {
                                        String userFacingMessage = throwable.getMessage();
                                        ((PackPresenter) view).showError(userFacingMessage);
                                    }
                                });
            }, 2000);

        } catch (Exception e) {
            // Only exceptions thrown before the runnable is posted land here, such as a null name
            // or a Handler built without a looper; failures of the insert go to the error handler
            // above.
            String userFacingMessage = e.getMessage();
            ((PackPresenter) view).showError(userFacingMessage);
        }
    }


    /**
     * After one second, builds thirty stickers for packId that share one emoji list and the folder
     * "/Packages/<filePathImage>/Stickers", then inserts them on the io scheduler.
     * SaveStickersCallback then reports the pack id or the error.
     */
    public void addStickers(PackTarget view, long packId, String filePathImage,StickerPackRepository repository) {
        try {
            new Handler().postDelayed(() -> {
                // insert stickers with the new pack id
                ArrayList<Sticker> stickers = new ArrayList<>();
                final ArrayList<String> emojis = new ArrayList<>();
                emojis.add("emoji1");
                emojis.add("emoji2");
                for (int i = 0; i < 30; i++) {
                    Sticker sticker = new Sticker();
                    sticker.setStickerPackId(packId);
                    sticker.setFilePathImage("/Packages/"+filePathImage+"/Stickers");
                    sticker.setEmojis(emojis);
                    stickers.add(sticker);
                }
                repository.stickerDao.insertStickers(stickers)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveStickersCallback(this, view, packId));
            }, 1000);

        } catch (Exception e) {
            // The try only covers posting the runnable; an exception thrown inside it later is not
            // caught here.
            String userFacingMessage = e.getMessage();
            PackPresenter presenter = (PackPresenter) view;
            PackView packView = presenter.view;
            if (packView != null) {
                packView.hideLoading();
                packView.showError(userFacingMessage);
            }
        }
    }


    /**
     * With tags, inserts them after one second and lets AddStickersCallback go on to add stickers.
     * With null tags, skips both steps and reports packId as ready at once. An empty list still
     * takes the insert path.
     */
    public void saveTags(PackTarget view, long packId, ArrayList<Tag> tags,StickerPackRepository repository) {
        try {
            if (tags != null) {
                new Handler().postDelayed(() -> {

                    repository.tagDao.insertTags(tags)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AddStickersCallback(this, view, packId));
                }, 1000);

            } else {
                PackPresenter presenter = (PackPresenter) view;
                PackView packView = presenter.view;
                if (packView != null) {
                    packView.hideLoading();
                    packView.onPackIdReady(packId);
                }
            }
        } catch (Exception e) {
            // If posting fails, tags are skipped and stickers are added straight away under the
            // presenter's currentName, as AddStickersCallback does.
            PackPresenter presenter = (PackPresenter) view;
            PackView packView = presenter.view;
            if (packView != null) {
                packView.showLoading();
                presenter.manager.addStickers(presenter, packId, presenter.currentName, presenter.repository);
            }
        }
    }



}
