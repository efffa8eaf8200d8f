/*
 * Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (not served by any registry here).
 */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    /**
     * A new object on every call, where the real getInstance returns one shared instance.
     */
    public static FirebaseDynamicLinks getInstance() {
        return new FirebaseDynamicLinks();
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
