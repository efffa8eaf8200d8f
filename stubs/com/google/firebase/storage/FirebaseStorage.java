/*
 * Stand-in for Firebase Storage's FirebaseStorage (not served by any registry here): objects are
 * files under "storage" in the stand-ins' folder (see com.google.firebase.StandIns), one file per
 * object path.
 */
package com.google.firebase.storage;

import com.google.firebase.StandIns;

import java.io.File;

public class FirebaseStorage {

    final File root;

    FirebaseStorage(File root) {
        this.root = root;
    }

    /**
     * A new object on every call, where the real getInstance returns a shared instance.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(StandIns.folder(), "storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
