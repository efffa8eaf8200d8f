/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (not served by any registry here).
 * The whole tree of values lives in this process and is written to database.json in the
 * stand-ins' folder (see com.google.firebase.StandIns) after every change, so it survives a
 * restart. Listeners are called on the main thread, as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.StandIns;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final File file;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Query.Registration> listeners = new ArrayList<>();
    private Map<String, Object> root;
    private DatabaseError loadError;

    FirebaseDatabase(File file) {
        this.file = file;
        load();
    }

    /** One database a data file: a new instance when the stand-ins' folder setting changes. */
    public static synchronized FirebaseDatabase getInstance() {
        File file = new File(StandIns.folder(), "database.json");
        if (instance == null || !instance.file.equals(file)) {
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private void load() {
        root = new LinkedHashMap<>();
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, Object> read = GSON.fromJson(reader, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            if (read != null) {
                root = Values.asMap(Values.normalize(read));
            }
        } catch (IOException | RuntimeException e) {
            loadError = new DatabaseError(DatabaseError.UNAVAILABLE, "cannot read " + file + ": " + e.getMessage());
        }
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = Values.child(node, key);
        }
        return node;
    }

    synchronized void write(List<String> path, Object value) {
        if (loadError != null) {
            throw new DatabaseException(loadError.getMessage());
        }
        root = Values.asMap(Values.put(root, path, 0, Values.normalize(value)));
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new DatabaseException("cannot write " + file + ": " + e.getMessage());
        }
        List<Query.Registration> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (Query.Registration registration : current) {
            // Every listener whose location overlaps the written path is called again, even when
            // its data did not change. The real client raises a value event only when the data at
            // its location differs.
            if (registration.touches(path)) {
                post(registration);
            }
        }
    }

    void register(Query.Registration registration) {
        if (registration.continuous) {
            synchronized (listeners) {
                listeners.add(registration);
            }
        }
        post(registration);
    }

    /**
     * Removes the listener from every location and query it was added to. The real client removes
     * only the registration made on the query this is called on.
     */
    void unregister(ValueEventListener listener) {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).listener == listener) {
                    listeners.remove(i);
                }
            }
        }
    }

    private void post(final Query.Registration registration) {
        mainThread.post(() -> {
            if (registration.continuous) {
                synchronized (listeners) {
                    if (!listeners.contains(registration)) {
                        return;
                    }
                }
            }
            if (loadError != null) {
                registration.listener.onCancelled(loadError);
            } else {
                registration.listener.onDataChange(registration.query.snapshot());
            }
        });
    }
}
