package app.packs.presenter;

import io.reactivex.functions.Consumer;

/**
 * No-op consumer used when observing a write operation result is not required.
 */
public final class NoOpObserver implements Consumer<Long> {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    private NoOpObserver() {
    }

    @Override
    public final void accept(Long id) {
    }
}
