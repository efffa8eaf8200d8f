/*
 * Stand-in for Firebase Realtime Database's Query (not served by any registry here): the
 * children of a location, ordered by a child's value or by key, between optional bounds.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final Object start;
    private final Object end;
    private final boolean ordered;

    Query(FirebaseDatabase database, List<String> path, boolean ordered, String orderBy, Object start, Object end) {
        this.database = database;
        this.path = path;
        this.ordered = ordered;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    /** Orders the children by the value of their child at this path. */
    public Query orderByChild(String child) {
        // This replaces any earlier ordering and keeps the bounds. The real client throws when a
        // query is ordered twice.
        return new Query(database, path, true, child, start, end);
    }

    public Query orderByKey() {
        return new Query(database, path, true, null, start, end);
    }

    public Query startAt(String value) {
        return new Query(database, path, true, orderBy, value, end);
    }

    public Query startAt(double value) {
        return new Query(database, path, true, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(database, path, true, orderBy, start, value);
    }

    public Query endAt(double value) {
        return new Query(database, path, true, orderBy, start, value);
    }

    public Query equalTo(String value) {
        return new Query(database, path, true, orderBy, value, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, String.join("/", path));
    }

    /** Calls the listener once, with the data as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(new Registration(this, listener, false));
    }

    /** Calls the listener with the data now and again after every change under this location. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new Registration(this, listener, true));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    DataSnapshot snapshot() {
        DatabaseReference ref = getRef();
        Object value = database.read(path);
        if (!ordered || value == null) {
            return new DataSnapshot(ref, value, null);
        }
        List<String> keys = new ArrayList<>();
        Map<String, Object> children = Values.asMap(value);
        for (Map.Entry<String, Object> child : children.entrySet()) {
            Object sortValue = sortValue(child.getKey(), child.getValue());
            if ((start == null || Values.compare(sortValue, start) >= 0)
                    && (end == null || Values.compare(sortValue, end) <= 0)) {
                keys.add(child.getKey());
            }
        }
        Collections.sort(keys, (a, b) -> {
            int byValue = Values.compare(sortValue(a, children.get(a)), sortValue(b, children.get(b)));
            return byValue != 0 ? byValue : a.compareTo(b);
        });
        return new DataSnapshot(ref, value, keys);
    }

    private Object sortValue(String key, Object child) {
        // Keys are compared as plain strings here. The real client sorts keys that parse as 32-bit
        // integers first, by number, for example "2" before "10".
        return orderBy == null ? key : Values.child(child, orderBy);
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean continuous;

        Registration(Query query, ValueEventListener listener, boolean continuous) {
            this.query = query;
            this.listener = listener;
            this.continuous = continuous;
        }

        /** Whether a write at that path changes what this registration sees. */
        boolean touches(List<String> written) {
            int common = Math.min(written.size(), query.path.size());
            return written.subList(0, common).equals(query.path.subList(0, common));
        }
    }
}
