package app.sticker.share;

import app.sticker.model.StickerPack2;

/**
 * Callers check the controller's view field for null before calling, so clearing that field stops
 * further updates.
 */
public interface StickerPackView {
    void onSharingCancelled();
    void showNoConnection();
    void showSharingLimit();
    void hideProgress();
    void onPackUploaded(long packId, String packName);
    void onPackLoaded(StickerPack2 pack);
    void onStickerDownloaded(String sticker, int stickerNo);
    void showPack(StickerPack2 pack);
    void showError(String message);
    void setInteractionEnabled(boolean enabled);
    void showMessage(String message);
    void hideLoading();
    void clearErrors();
    void hideSharingDialog();
    void showShareLink(String shareLink);
    void showEmptyState();
    void showLoadError(String message);
    void showPackNotFound();
    void showProgress();
    void onUnavailable();
}
