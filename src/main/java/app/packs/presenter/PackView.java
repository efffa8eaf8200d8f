/*
 * Operations the pack presenter code calls on the screen: loading state, the pack list, created
 * packs and ready ids, errors, and one method for each failed name or publisher check.
 */
package app.packs.presenter;

import com.dev.stickermaker.data.model.StickerPack;

import java.util.List;

public interface PackView {
    void showPackList(List<StickerPack> packs);

    void pickImage(boolean hasStoragePermission, boolean fromCamera);

    void showListError(String message);

    void showLoading();

    void showError(String message);

    void hideLoading();

    void onSaveRequested(boolean hasStoragePermission);

    void onPackCreated(StickerPack stickerPack);

    void onPackIdReady(long packId);

    void showNameEmpty();

    void showPublisherEmpty();

    void showNameTooShort();

    void showPublisherTooShort();

    void resetForm();


}
