package app.sticker.share;

import g.a.n.b_2;

/**
 * Stateless singleton whose a(Object) ignores its argument. Use INSTANCE.
 */
public final class NoOpConsumer implements b_2 {
    public static final NoOpConsumer INSTANCE;

    private NoOpConsumer() {
    }

    @Override
    public final void a(Object object) {
    }

    static {
        NoOpConsumer consumer = new NoOpConsumer();
        INSTANCE = consumer;
    }
}
