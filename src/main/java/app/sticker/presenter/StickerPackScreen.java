package app.sticker.presenter;

/**
 * UI callbacks. The presenter and observers skip them when the screen reference is null.
 */
public interface StickerPackScreen {

      void refreshView();

      void showEmptyState();

      void hideEmptyState();

      void showErrorMessage(String s);

      void showInfoMessage(String s);

      void onRetry();

      void hideLoading();

      void showLoading();

      void closeDialog();
}
