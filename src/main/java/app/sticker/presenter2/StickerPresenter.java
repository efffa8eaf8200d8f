package app.sticker.presenter2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;

import com.dev.stickermaker.ui.options.sticker.StickerFragment;

/**
 * Fields are public because the listeners and callbacks read view, loader and services directly; a
 * null view means nothing is shown.
 */
public class StickerPresenter implements StickerLoader.StickerLoadCallback {

    public StickerView view;


    public AppPreferences settings;

    /** Loader that schedules the sticker data requests */
    public StickerLoader loader;

    public StickerPackRepository services ;
    /** The repository under the name the sticker tab uses. */
    public StickerPackRepository repository;

    public StickerPresenter(StickerLoader loader, StickerView view, StickerPackRepository services, Context context) {
        this.loader = loader;
        this.view = view;
        this.services = services;
        this.repository = services;
        settings = PreferencesProvider.getInstance(context);
 }

    /**
     * Puts the fragment into its loading state, then requests the list; the language id from
     * preferences is passed as the pack id argument.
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
            loader.deleteSticker(this, services, settings.getLanguage());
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
