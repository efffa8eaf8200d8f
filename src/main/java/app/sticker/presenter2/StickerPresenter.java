package app.sticker.presenter2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;

import com.dev.stickermaker.ui.options.sticker.StickerFragment;

/**
 * Fields are public because the listeners and callbacks read view, loader and repository directly; a
 * null view means nothing is shown.
 */
public class StickerPresenter implements StickerLoader.StickerLoadCallback {

    public StickerView view;


    public AppPreferences settings;

    /** Loader that schedules the sticker data requests */
    public StickerLoader loader;

    public StickerPackRepository repository;

    public StickerPresenter(StickerLoader loader, StickerView view, StickerPackRepository repository, Context context) {
        this.loader = loader;
        this.view = view;
        this.repository = repository;
        settings = PreferencesProvider.getInstance(context);
 }

    /**
     * Puts the fragment into its loading state, then requests the list of the language stored in
     * preferences.
     */
    public void startLoading()
    {
        if (view != null) {
            StickerFragment fragment = ((StickerFragment) view);
            fragment.lblLoading.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.rcvContent.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.btn_Create.setVisibility(View.GONE);
            loader.loadPacks(this, repository, settings.getLanguage());
        }
    }


    /**
     * A sticker whose image was missing has been cleared: the list is loaded again without it.
     */
    public void onLoadSuccess()
  {
        startLoading();
  }

    public void onLoadError(String message)
   {
        if (view != null)
            Toast.makeText(((StickerFragment) view).rootView.getContext(), message, Toast.LENGTH_SHORT).show();
   }
}
