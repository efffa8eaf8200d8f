package api.internal;

import vendor.services.client.base.common.ResultInfo;

public final class StatusCallbackRunnable implements Runnable {

    public StatusCallbackRunnable(PendingResultManager owner) {
        super();
        this.owner = owner;
    }


    @Override
    public final void run() {
        // The stored callback must also implement ResultDispatcher.Listener; any other
        // ResultCallback throws ClassCastException when this runs.
        ResultCallback resultCallback = this.owner.callback;

        // Result code 4 with no further details
        ResultInfo result = new ResultInfo(4, null, null);

        ((ResultDispatcher.Listener) resultCallback).onResult(result);
    }

    public final PendingResultManager owner;

}
