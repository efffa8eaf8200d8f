/*
 * Receives the list of downloaded packs and rebuilds the downloaded fragment's list from it. On
 * success it hides the loading views and clears shouldReload. It builds a new DownloadedAdapter
 * with a fresh repository and three listeners bound to the fragment's presenter, attaches it, and
 * plays the layout animation. It then shows either the list or the empty layout. On error it hides
 * loading, shows the message as a toast and records it as a Crashlytics custom key. Both paths do
 * nothing while the presenter's view is null.
 */
package app.options.downloaded;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.sticker.repository.StickerPackRepository;

import com.dev.stickermaker.ui.options.donwloaded.DownloadedAdapter;
import com.dev.stickermaker.ui.options.donwloaded.DownloadedFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class StickerListObserver implements SingleObserver<Object> {

    public final StickerInteractor.StickerCallback listener;

    /**
     * The interactor argument is not kept; listener must be a StickerPresenter or the casts below
     * throw.
     */
    public StickerListObserver(StickerInteractor interactor, StickerInteractor.StickerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Object o) {
        // The Single emits Object, so the value must be a List or this raw cast throws
        // ClassCastException.
        final List packs = (List) o;
        final StickerPresenter presenter = (StickerPresenter) listener;
        if (presenter.view != null) {
            ((DownloadedFragment) presenter.view).hideLoadingViews();

            final DownloadedFragment fragment = (DownloadedFragment) presenter.view;
            fragment.shouldReload = false;
            Context ctx = fragment.rootView.getContext();
            // A new adapter is built on every load instead of refreshing the old one's data.
            fragment.adapter = new DownloadedAdapter(ctx,
                    new StickerPackRepository(fragment.rootView.getContext()),
                    packs,
                    new StickerActionListener(fragment.presenter),
                    new StickerClickListener(fragment.presenter),
                    new StickerDeleteListener(fragment.presenter));
            fragment.rcvContent.setAdapter(fragment.adapter);

            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.rcvContent.scheduleLayoutAnimation();

            // An empty list shows emptyLayout and hides the RecyclerView; one or more packs do the
            // reverse.
            if (packs.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.rcvContent.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.rcvContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        String message = t.getMessage();
        final StickerPresenter presenter = (StickerPresenter) listener;
        if (presenter.view != null) {
            ((DownloadedFragment) presenter.view).hideLoadingViews();
            Toast.makeText(((DownloadedFragment) presenter.view).rootView.getContext(), message, Toast.LENGTH_SHORT).show();
            final FirebaseCrashlytics crashlytics = ((DownloadedFragment) presenter.view).crashlytics;
            crashlytics.setCustomKey("Error List fragment Sticker", message);

        }
    }
}
