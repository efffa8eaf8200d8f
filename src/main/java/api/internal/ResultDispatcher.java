/*
 * Declares only the Listener interface. PendingResultManager.deliverResult casts its callback to
 * this interface and calls it with each connection result.
 */
package api.internal;

import com.google.android.gms.common.ConnectionResult;

/**
 * The receiving side of PendingResultManager's callbacks.
 */
public final class ResultDispatcher {

    public interface Listener extends ResultCallback {
        void onResult(ConnectionResult result);
    }
}
