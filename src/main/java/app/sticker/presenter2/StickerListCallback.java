/*
 * Shows the result of loadPacks on the sticker fragment, and both outcomes leave the loading
 * state. An error shows a toast and records the message with the crash logger. Success builds a
 * fresh adapter over the items with its three listeners and switches between the list and the
 * empty layout. The presenter's view is cast to StickerFragment, and nothing happens once it is
 * null.
 */
package app.sticker.presenter2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.sticker.repository.StickerPackRepository;

import com.dev.stickermaker.data.model.StickerPackAllSticker;
import com.dev.stickermaker.ui.options.sticker.StickerAdapter;
import com.dev.stickermaker.ui.options.sticker.StickerFragment;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class StickerListCallback implements SingleObserver<List<StickerPackAllSticker>> {
    public final StickerLoader.StickerLoadCallback view;

    public StickerListCallback(StickerLoader loader, StickerLoader.StickerLoadCallback view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        String userFacingMessage = e.getMessage();
        StickerPresenter presenter = (StickerPresenter) view;
        if (presenter.view != null) {
            ((StickerFragment) presenter.view).showLoadedState();
            StickerFragment fragment = (StickerFragment) presenter.view;
            Toast.makeText(fragment.rootView.getContext(), userFacingMessage, Toast.LENGTH_SHORT).show();
            // Records the error message under a fixed key with the fragment's crash logger.
            fragment.crashLogger.setCustomKey("Error List fragment Sticker", userFacingMessage);
        }
    }

    @Override
    public void onSuccess(List<StickerPackAllSticker> items) {
        StickerPresenter presenter = (StickerPresenter) view;
        if (presenter.view != null) {
            ((StickerFragment) presenter.view).showLoadedState();
            StickerFragment fragment = (StickerFragment) presenter.view;
            fragment.pendingRefresh = false;
            Context context = fragment.rootView.getContext();
            StickerPackRepository repository = new StickerPackRepository(fragment.rootView.getContext());
            // A new adapter is built on every load instead of updating the old one; its listeners
            // hold the fragment's presenter, so clicks and missing-image requests go back through
            // it.
            fragment.adapter = new StickerAdapter(context, repository, items,
                    new StickerItemActionListener(fragment.presenter),
                    new StickerSelectListener(fragment.presenter),
                    new StickerPageListener(fragment.presenter));
            fragment.rcvContent.setAdapter(fragment.adapter);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            // Replays the list's layout animation for the new items.
            fragment.rcvContent.scheduleLayoutAnimation();
            // An empty result, such as a language with no own packs, shows the empty layout in
            // place of the list.
            if (items.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.rcvContent.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.rcvContent.setVisibility(View.GONE);
            }
        }
    }
}
