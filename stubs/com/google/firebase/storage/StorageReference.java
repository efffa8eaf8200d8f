/*
 * Stand-in for Firebase Storage's StorageReference (not served by any registry here): an object
 * path, its download as a local file, its upload from a file or bytes, and its download URL, a
 * file URI that Glide can open.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandIns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A path below this one; repeated and trailing slashes are dropped, as the real client does. */
    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : (pathString == null ? "" : pathString).split("/")) {
            if (!part.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(part);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    File file() {
        return new File(storage.root, path);
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(StorageException.notFound(getPath()));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    /** Copies the object into the local file. */
    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        File file = file();
        if (!file.isFile()) {
            task.fail(StorageException.notFound(getPath()));
            return task;
        }
        // The copy is done synchronously before returning, where the real client downloads in the
        // background.
        StandIns.copy(file, destinationFile);
        task.succeed(new FileDownloadTask.TaskSnapshot(file.length()));
        return task;
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, new StorageMetadata.Builder().build());
    }

    /** Stores the content the URI points to (a file or a content URI) under this path. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        // The upload is also done before returning, so the task is already finished when the
        // caller gets it.
        try (InputStream in = StandIns.context().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            task.succeed(new UploadTask.TaskSnapshot(write(in), metadata, this));
        } catch (IOException | SecurityException e) {
            task.fail(new StorageException(e.getMessage()));
        }
        return task;
    }

    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        try {
            task.succeed(new UploadTask.TaskSnapshot(write(new java.io.ByteArrayInputStream(bytes)), metadata, this));
        } catch (IOException e) {
            task.fail(new StorageException(e.getMessage()));
        }
        return task;
    }

    private long write(InputStream in) throws IOException {
        File file = file();
        file.getParentFile().mkdirs();
        long total = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; total += n) {
                out.write(buffer, 0, n);
            }
        }
        return total;
    }

    public Task<Void> delete() {
        // Any failed delete is reported as object not found, even when it failed for another
        // reason.
        return file().delete() ? Tasks.forResult(null) : Tasks.forException(StorageException.notFound(getPath()));
    }
}
