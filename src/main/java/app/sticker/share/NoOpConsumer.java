package app.sticker.share;

import io.reactivex.functions.Consumer;

/**
 * Stateless singleton whose a(Object) ignores its argument. Use INSTANCE.
 */
public final class NoOpConsumer implements Consumer<Object> {
    public static final NoOpConsumer INSTANCE;

    private NoOpConsumer() {
    }

    @Override
    public final void accept(Object object) {
    }

    static {
        NoOpConsumer consumer = new NoOpConsumer();
        INSTANCE = consumer;
    }
}
