/*
 * Stand-in for androidx.room:room-rxjava2's RxRoom, which no registry here serves: the one
 * member the DAOs call. The Single runs the query on each subscription; a null result ends it
 * with EmptyResultSetException, as the generated readers expect.
 */
package androidx.room;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class RxRoom {

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(() -> {
            T result = callable.call();
            if (result == null) {
                throw new EmptyResultSetException("Query returned empty result set");
            }
            return result;
        });
    }
}
