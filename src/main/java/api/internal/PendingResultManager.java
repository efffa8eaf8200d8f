/*
 * Keeps one callback and forwards a remote sign-in result to it. deliverResult reads the callback
 * field at the moment of delivery and casts it to ResultDispatcher.Listener, so the callback must
 * implement that interface, or the cast throws ClassCastException.
 */
package api.internal;

import com.google.android.gms.signin.internal.zak;

/**
 * Holds the callback that sign-in results are delivered to; DeliverResultRunnable and
 * StatusCallbackRunnable post to it.
 */
public class PendingResultManager {

    /**
     * This field is read on every delivery, so assigning a new callback sends later results to it.
     */
    public ResultCallback callback;

    public PendingResultManager(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Hands the connection result carried by the remote result to the callback.
     */
    public static void deliverResult(PendingResultManager owner, zak result) {
        ((ResultDispatcher.Listener) owner.callback).onResult(result.zaa());
    }
}
