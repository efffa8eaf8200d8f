/*
 * Screen callbacks for loading, empty state, messages and image picking, plus onImageSaved after a
 * file save and onRecordUpdated after a database update.
 */
package app.sticker.presenter;

public interface StickerPackScreen {

      void onRecordUpdated();

      void showEmptyState();

      void hideEmptyState();

      void showErrorMessage(String s);

      void showInfoMessage(String s);

      void pickImage();

      void hideLoading();

      void showLoading();

      void onImageSaved();
}
