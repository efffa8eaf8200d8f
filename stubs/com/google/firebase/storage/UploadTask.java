/*
 * Stand-in for Firebase Storage's UploadTask (not served by any registry here).
 */
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    public static class TaskSnapshot {
        private final long bytes;
        private final StorageMetadata metadata;
        private final StorageReference reference;

        TaskSnapshot(long bytes, StorageMetadata metadata, StorageReference reference) {
            this.bytes = bytes;
            this.metadata = metadata;
            this.reference = reference;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            // This matches the bytes transferred in this stub, while the real snapshot gives the
            // full upload size even mid-transfer.
            return bytes;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }

        public StorageReference getStorage() {
            return reference;
        }
    }
}
