/*
 * A one-method bridge: because it sits in Glide's own package, it can call setRecycled for code
 * elsewhere and passes the flag straight through.
 */
package com.bumptech.glide.util.pool;

/**
 * Lets app.util.pool.FactoryPools mark a pooled object's verifier the way Glide's own pools do:
 * StateVerifier.setRecycled is visible only inside this package.
 */
public final class PoolStates {

    public static void setRecycled(StateVerifier verifier, boolean isRecycled) {
        verifier.setRecycled(isRecycled);
    }
}
