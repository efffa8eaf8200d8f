/*
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink (not served by any registry here).
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * This lacks getWarnings(), which the real interface has.
 */
public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();
}
