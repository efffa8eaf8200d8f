package app.sticker.share;

import android.content.Context;
import android.os.Handler;

import app.data.stickerpack.StickerDaoImpl;
import app.data.stickerpack.TagDaoImpl;
import app.sticker.model.StickerPack2;
import app.sticker.repository.StickerPackRepository;
import app.util.AppUtils;

import com.dev.stickermaker.data.model.Sticker;
import com.dev.stickermaker.data.model.StickerPack;
import com.dev.stickermaker.data.model.Tag;

import d.d.c.k.a_2;
import d.d.c.k.c_2;
import d.d.c.k.f_2;
import d.d.c.k.i_2;
import d.d.c.k.v.l_2;
import d.d.c.k.v.x0.j_2;
import d.d.c.k.x.g_2;
import d.d.c.k.x.r;

import g.a.d_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class StickerShareInteractor {


    /**
     * Validates every target path first, then downloads the tray image, then each sticker. Once
     * the last sticker finishes, it bumps the download count, writes the pack back and inserts it
     * locally.
     */
    public void downloadPack(final ShareCallback view, final Context context, final d.d.c.x.c_2 storage,
                             final StickerPack2 pack){

        d.d.c.x.j_2 child2 = storage.b().a(pack.getIdentifier()).a(pack.getImagePath()).a(pack.getImageName());

        File packagesFolder = new File(context.getExternalFilesDir(null) + "/Packages");
        File imagePack = new File(context.getExternalFilesDir(null) + "/Packages/" + pack.getName());
        // Pack and image names come from the pack object. A name containing ".." or a separator
        // could resolve outside the Packages folder, so each target is checked before any
        // directory is made or any download starts.
        if (!isInside(packagesFolder, imagePack) || !isInside(imagePack, new File(imagePack, pack.getImageName()))) {
            ((StickerShareController) view).reportError("Invalid sticker pack");
            return;
        }
        if (pack.stickers != null) {
            File stickersDir = new File(imagePack, "Stickers");
            for (int i = 0; i < pack.stickers.size(); i++) {
                // One sticker name that escapes the Stickers folder rejects the whole pack.
                if (!isInside(stickersDir, new File(stickersDir, pack.stickers.get(i).getImageName()))) {
                    ((StickerShareController) view).reportError("Invalid sticker pack");
                    return;
                }
            }
        }

        AppUtils.preparePackDirectory(context, pack.getName());
        if (!imagePack.exists()) {
            imagePack.mkdirs();
        }
        File file = new File(imagePack, pack.getImageName());

        ArrayList downloadCompleteList = new ArrayList<>();
        d.d.c.x.b0 storageTask = child2.a(file);
        // Sticker downloads start only after the tray image has been saved.
        storageTask.a_7((d.d.b.b.k.f_2<d.d.c.x.b_2.a_2>) result -> {
            File stickersFolder = new File(context.getExternalFilesDir(null) + "/Packages/" +
                    pack.getName() + "/Stickers");
            if(!stickersFolder.exists()){
                stickersFolder.mkdirs();
            }
            for(int i = 0; i < pack.stickers.size(); i++){

                d.d.c.x.b0 saveTask = storage.b().a(pack.getIdentifier()).a(pack.stickers.get(i).getImagePath())
                        .a(pack.stickers.get(i).getImageName()).a(new File(stickersFolder, pack.stickers.get(i).getImageName()));

                // The lambdas need an effectively final copy of the loop index.
                int finalI = i;
                saveTask.a((d.d.c.x.g_2<d.d.c.x.b_2.a_2>) value -> {
                    String stickerName = pack.stickers.get(finalI).getImageName();
                    // The same value is passed for every sticker: with 5 stickers, each event
                    // reports 6.
                    int index = pack.stickers.size() + 1;
                    StickerPackView packView = ((StickerShareController) view).view;
                    if (packView != null) {
                        packView.onStickerDownloaded(stickerName, index);
                    }
                });
                saveTask.a_7((d.d.b.b.k.f_2<d.d.c.x.b_2.a_2>) value -> {
                    // Completion is counted, not ordered. With 3 stickers finishing as 2, 0, 1,
                    // the third success runs the final step once. A failed sticker keeps the count
                    // short, and an empty list never gets here, so in neither case is the pack
                    // inserted.
                    downloadCompleteList.add(Integer.valueOf(finalI));

                    if(downloadCompleteList.size() == pack.stickers.size()){
                        StickerShareController controller = (StickerShareController) view;
                        if(controller.view != null) {
                            f_2 child3 = controller.firebaseDatabase.a("Sticker Package")
                                    .a(pack.getFirebaseKey() + "/");
                            // The incremented count is written under the pack's key and is also
                            // carried into the local insert.
                            pack.setTotalDownloads(pack.getTotalDownloads() + 1);
                            child3.a(pack);
                            controller.repository.insertPack(controller, controller.activity, controller.linkBuilder, pack);
                        }
                    }
                });
                saveTask.a_6(new CreateFailureListener(view));
            }
        });
        storageTask.a_6(new UploadFailureListener(view));
    }

    /**
     * Canonical paths resolve ".." and symlinks. Appending the separator stops prefix siblings
     * from matching: base /x/Packages does not accept /x/PackagesOld/a. The base itself counts as
     * outside, and an I/O error rejects.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the local pack record and inserts it after 2000 ms. Once the new id is known,
     * stickers and tags are each inserted a further 1000 ms later.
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

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(() ->
                d_2
                        .a(() -> stickerPackRepository.insertStickerPack(stickerPack))
                        .a(NoOpConsumer.INSTANCE)
                        .b(g.a.q.b_2.a())
                        .a(g.a.k.a.a_2.a())
                        .a(result -> {
                            // insertStickerPack's result must be the new pack id as a Long;
                            // anything else throws here.
                            long newPackId = (Long) result;
                            StickerPack stickerPackUpdate = new StickerPack();
                            ArrayList<Sticker> stickers = new ArrayList<>();
                            ArrayList<String> emojis = new ArrayList<>();
                            ArrayList<Tag> tags = new ArrayList<>();
                            if(pack.stickers != null) {
                                // All stickers share this one emoji list with two fixed entries.
                                emojis.add("emoji1");
                                emojis.add("emoji2");
                                for(int i = 0; i < pack.stickers.size(); i++){
                                    Sticker sticker = new Sticker();
                                    sticker.setEmojis(emojis);
                                    sticker.setStickerPackId(newPackId);
                                    sticker.setFilePathImage(pack.stickers.get(i).getImagePath());
                                    sticker.setImageFileName(pack.stickers.get(i).getImageName());
                                    sticker.setSize(pack.stickers.get(i).getStickerPackId());
                                    stickers.add(sticker);

                                }
                                stickerPackUpdate.setStickers(stickers);

                                // Sticker rows are saved only when the pack has stickers. With no
                                // stickers and no tags, no completion is ever reported.
                                new Handler().postDelayed(new UploadRunnable(this, stickerPackRepository,
                                        stickers, pack, view, newPackId), 1000L);

                            }

                            // When tags exist, the tag insert reports completion. It runs
                            // independently of the sticker insert, so it may report before the
                            // sticker rows are saved.
                            if(pack.tags != null) {
                                for(int i = 0; i < pack.tags.size(); i++){
                                    Tag tag = new Tag();
                                    tag.setStickerPackId(newPackId);
                                    tag.setName(pack.tags.get(i).getName());
                                    tags.add(tag);
                                }
                                stickerPackUpdate.setTags(tags);

                                new Handler().postDelayed(() ->
                                    ((TagDaoImpl) stickerPackRepository.tagDao)
                                            .insertTags(tags)
                                            .b(g.a.q.b_2.a())
                                            .a(g.a.k.a.a_2.a())
                                            .a(new PackSaveCompleteObserver(this, view, newPackId, pack)), 1000L);
                            }

                        }, throwable -> {
                            ((StickerShareController) view).reportError(throwable.getMessage());
                        }), 2000L);
    }


    /**
     * Inserts the sticker rows. PackSaveObserver reports completion only for packs without tags.
     */
    public void uploadPack(StickerPackRepository stickerPackRepository,
                                  ArrayList stickers, StickerPack2 pack,
                                  ShareCallback view, long packId) {

        ((StickerDaoImpl) stickerPackRepository.stickerDao)
                .insertStickers(stickers)
                .b(g.a.q.b_2.a())
                .a(g.a.k.a.a_2.a())
                .a(new PackSaveObserver(this, pack, view, packId));

    }

    /**
     * Looks up the pack whose identifier field equals the given identifier, then reports the pack,
     * pack-not-found or the load error to the attached view.
     */
    public void findPack(ShareCallback view, String identifier, i_2 firebaseDatabase) {
        // Query "Sticker Package" ordered by "identifier", from and up to the given identifier
        firebaseDatabase.a();
        d.d.c.k.v.o repo = firebaseDatabase.c;
        l_2 rootPath = l_2.g;
        d.d.c.k.m_2 child = new f_2(repo, rootPath).a("Sticker Package");
        d.d.c.k.v.w0.o.b("identifier");
        if (child.d_5) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        l_2 identifierPath = new l_2("identifier");
        if (identifierPath.size() == 0) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        d.d.c.k.x.o pathIndex = new d.d.c.k.x.o(identifierPath);
        d.d.c.k.v.o orderRepo = child.a;
        l_2 orderPath = child.b;
        j_2 orderParams = child.c.a();
        orderParams.g = pathIndex;
        d.d.c.k.m_2 orderByChild = new d.d.c.k.m_2(orderRepo, orderPath, orderParams, true);
        if (orderByChild.c.i()) {
            throw new IllegalArgumentException("Can't call equalTo() and startAt() combined");
        }
        if (orderByChild.c.g()) {
            throw new IllegalArgumentException("Can't call equalTo() and endAt() combined");
        }
        d.d.c.k.x.n startNode;
        if (identifier != null) {
            startNode = new r(identifier, g_2.h);
        } else {
            startNode = g_2.h;
        }
        d.d.c.k.v.w0.o.a((String) null);
        if (!startNode.e() && !startNode.isEmpty()) {
            throw new IllegalArgumentException("Can only use simple values for startAt()");
        }
        if (orderByChild.c.i()) {
            throw new IllegalArgumentException("Can't call startAt() or equalTo() multiple times");
        }
        j_2 startParams = orderByChild.c.b(startNode, null);
        orderByChild.a(startParams);
        orderByChild.b(startParams);
        d.d.c.k.v.o startRepo = orderByChild.a;
        l_2 startPath = orderByChild.b;
        boolean startOrdered = orderByChild.d_5;
        d.d.c.k.m_2 startAt = new d.d.c.k.m_2(startRepo, startPath, startParams, startOrdered);
        d.d.c.k.x.n endNode;
        if (identifier != null) {
            endNode = new r(identifier, g_2.h);
        } else {
            endNode = g_2.h;
        }
        d.d.c.k.v.w0.o.a((String) null);
        if (!endNode.e() && !endNode.isEmpty()) {
            throw new IllegalArgumentException("Can only use simple values for endAt()");
        }
        if (startAt.c.g()) {
            throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
        }
        j_2 endParams = startAt.c.a(endNode, null);
        startAt.a(endParams);
        startAt.b(endParams);
        d.d.c.k.v.o endRepo = startAt.a;
        l_2 endPath = startAt.b;
        boolean endOrdered = startAt.d_5;

        new d.d.c.k.m_2(endRepo, endPath, endParams, endOrdered).a(new d.d.c.k.r() {
            @Override
            public void a(c_2 firebaseError) {
                String message = firebaseError.b;
                StickerShareController controller = (StickerShareController) view;
                StickerPackView view2 = controller.view;
                if (view2 != null) {
                    view2.hideLoading();
                    controller.view.showLoadError(message);
                }
            }

            @Override
            public void a(d.d.c.k.b_2 dataSnapshot) {
                Iterator<d.d.c.k.x.m_2> nodes = dataSnapshot.a.iterator();
                Iterator children = new a_2(dataSnapshot, nodes).iterator();
                StickerPack2 stickerPack = null;
                // If several children match, the last one iterated is kept. No match leaves null
                // and shows pack-not-found.
                while (children.hasNext()) {
                    stickerPack = d.d.c.k.v.w0.p.a_2.a(((d.d.c.k.b_2) children.next()).a.d_5.getValue(), StickerPack2.class);
                }

                StickerShareController controller = (StickerShareController) view;
                StickerPackView view2 = controller.view;
                if(view2 != null) {
                    view2.hideLoading();

                    StickerPackView view3 = controller.view;
                    if (stickerPack != null) {
                        view3.onPackLoaded(stickerPack);
                    } else {
                        view3.showPackNotFound();
                    }
                }
            }
        });

    }



    /**
     * Marker interface with no methods; every use casts it to StickerShareController.
     */
    public interface ShareCallback {
    }
}
