/*
 * Checks connectivity through the system's active network. isAvailable is a second name for the
 * same check.
 */
package app.sticker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, which the catalog, publishing and the
 * rewarded ad need.
 */
public class PackageFileStorage {

    public final Context context;

    public PackageFileStorage(Context context) {
        // Keeping the application context means this object never holds a screen alive.
        this.context = context.getApplicationContext();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both end in false.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public boolean isAvailable() {
        return isNetworkAvailable();
    }
}
