/*
 * When run, reports a SIGN_IN_REQUIRED ConnectionResult, carrying no resolution or message, to the
 * callback stored on the owning PendingResultManager.
 */
package api.internal;

import com.google.android.gms.common.ConnectionResult;

public final class StatusCallbackRunnable implements Runnable {

    public StatusCallbackRunnable(PendingResultManager owner) {
        super();
        this.owner = owner;
    }


    @Override
    public final void run() {
        // The callback is read at run time rather than at construction, and the cast throws
        // ClassCastException unless it implements ResultDispatcher.Listener.
        ResultCallback resultCallback = this.owner.callback;

        // SIGN_IN_REQUIRED with no further details
        ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null, null);

        ((ResultDispatcher.Listener) resultCallback).onResult(result);
    }

    public final PendingResultManager owner;

}
