package app.ui.home.download;

import g.a.n.b_2;

/**
 * Stateless and shared through INSTANCE. It ignores every value it receives.
 */
public final class NoOpConsumer implements b_2 {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void a(Object obj) {
    }
}
