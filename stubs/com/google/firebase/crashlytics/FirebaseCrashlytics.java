/*
 * Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not served by any registry here):
 * nothing is sent; the custom keys are kept in this process.
 */
package com.google.firebase.crashlytics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final java.util.List<Throwable> recorded = Collections.synchronizedList(new java.util.ArrayList<>());
    private final Map<String, String> customKeys = Collections.synchronizedMap(new LinkedHashMap<>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Kept without limit, unlike Crashlytics, which caps the number of custom keys and the length
     * of their values.
     */
    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    /** The keys set so far (the stand-in's own addition, for reading them back). */
    public Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customKeys));
    }
}
