/*
 * Stand-in for androidx.room:room-rxjava2's EmptyResultSetException, which no registry here
 * serves: the error a Single from RxRoom.createSingle ends with when its query finds no row.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
