/*
 * Presenter for the downloaded-stickers screen. refreshStickers shows the loading label and
 * progress bar and hides the list and empty layout. It then asks the interactor to load packs for
 * the language stored in preferences, and StickerListObserver later swaps the loading views for
 * the list. view is a public field; once it is null, refreshStickers, onLoadError and the
 * observers skip all UI work.
 */
package app.options.downloaded;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;

import com.dev.stickermaker.ui.options.donwloaded.DownloadedFragment;

public class StickerPresenter implements StickerInteractor.StickerCallback {

    /**
     * Every use casts this to DownloadedFragment, so it must be one.
     */
    public StickerView view;
    public StickerPackRepository repository;
    public StickerInteractor interactor;
    public AppPreferences preferences;

    public StickerPresenter(StickerInteractor interactor, StickerView view, StickerPackRepository repository, Context context) {
        this.interactor = interactor;
        this.view = view;
        this.repository = repository;
        // The language id is read from these preferences at each refresh, not fixed at
        // construction.
        this.preferences = PreferencesProvider.getInstance(context);
    }

    public void refreshStickers() {
        if (view != null) {
            ((DownloadedFragment) view).lblLoading.setVisibility(View.VISIBLE);
            ((DownloadedFragment) view).progressBar.setVisibility(View.VISIBLE);
            ((DownloadedFragment) view).rcvContent.setVisibility(View.GONE);
            ((DownloadedFragment) view).emptyLayout.setVisibility(View.GONE);
            interactor.loadPacks(this, repository, preferences.getLanguage());
        }
    }

    /**
     * Called by StickerLoadObserver when a sticker's image has been cleared.
     */
    public void onLoadComplete() {
        // The sticker whose image was missing is cleared: the list is loaded again without it.
        refreshStickers();
    }

    public void onLoadError(String message) {
        if (view != null) {
            Toast.makeText(((DownloadedFragment) view).rootView.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
