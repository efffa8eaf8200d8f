/*
 * Declares no methods; StatusCallbackRunnable casts instances to ResultDispatcher.Listener to call
 * them.
 */
package api.internal;

public interface ResultCallback {
}
