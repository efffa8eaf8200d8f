/*
 * Stand-in for Firebase Storage's StorageException (not served by any registry here).
 */
package com.google.firebase.storage;

/**
 * Extends Exception directly here, unlike Firebase Storage, where it extends FirebaseException.
 */
public class StorageException extends Exception {

    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_UNKNOWN = -13000;

    private final int errorCode;

    StorageException(String message) {
        this(ERROR_UNKNOWN, message);
    }

    private StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    static StorageException notFound(String path) {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, "Object does not exist at location " + path);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
