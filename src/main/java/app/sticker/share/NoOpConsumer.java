package app.sticker.share;

import io.reactivex.functions.Consumer;

/**
 * Stateless singleton whose accept(Object) ignores its argument. Use INSTANCE.
 */
public final class NoOpConsumer implements Consumer<Object> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void accept(Object object) {
    }
}
