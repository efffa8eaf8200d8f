/*
 * Stand-in for Firebase Storage's OnPausedListener (not served by any registry here).
 */
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {

    void onPaused(ProgressT snapshot);
}
