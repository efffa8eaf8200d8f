/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (not served by any registry here): the
 * data at a location when a listener was called, read as plain values or into a model class.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;
    private final List<String> order;

    DataSnapshot(DatabaseReference ref, Object value, List<String> order) {
        this.ref = ref;
        this.value = value;
        this.order = order;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    /** Strings, Longs, Doubles, Booleans, Maps and Lists, as stored. */
    public Object getValue() {
        return value;
    }

    /** The data read into a model class through its fields; unknown children are skipped. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        try {
            // Gson sets fields directly and needs no no-argument constructor, unlike the Firebase
            // mapper, which goes through getters, setters and public fields and needs that
            // constructor.
            return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                    + " to " + valueType.getName() + ": " + e.getMessage());
        }
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object node = value;
        for (String key : childRef.path.subList(ref.path.size(), childRef.path.size())) {
            node = Values.child(node, key);
        }
        return new DataSnapshot(childRef, node, null);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return keys().size();
    }

    /** The children in the query's order, or by key when the location was read directly. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys()) {
            children.add(child(key));
        }
        return children;
    }

    private List<String> keys() {
        if (order != null) {
            return order;
        }
        List<String> keys = new ArrayList<>();
        if (value instanceof Map || value instanceof List) {
            Map<String, Object> map = Values.asMap(value);
            keys.addAll(map.keySet());
            if (value instanceof Map) {
                // Keys are sorted as plain strings here, so "10" comes before "2"; Firebase puts
                // keys that parse as integers first, in numeric order.
                keys.sort(String::compareTo);
            }
        }
        return keys;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
