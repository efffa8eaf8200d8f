/*
 * Pairs a zak result with its PendingResultManager so that running this task passes both to the
 * static PendingResultManager.deliverResult, for example when posted to another thread.
 */
package api.internal;

import com.google.android.gms.signin.internal.zak;

public final class DeliverResultRunnable implements Runnable {

    public DeliverResultRunnable(PendingResultManager owner, zak r) {
        super();
        this.owner = owner;
        this.result = r;
    }


    @Override
    public final void run() {
        PendingResultManager.deliverResult(this.owner, this.result);
    }

    public final PendingResultManager owner;
    public final zak result;

}
