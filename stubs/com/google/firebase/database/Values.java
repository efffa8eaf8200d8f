/*
 * Part of the Realtime Database stand-in: the plain values the tree is made of (maps, lists,
 * strings, longs, doubles, booleans) and their conversion from and to the app's model objects.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {

    private Values() {
    }

    /** Turns a model object, map, list or primitive into plain tree values; nulls are dropped. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (value instanceof Float || value instanceof Double) {
                return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
            }
            return ((Number) value).longValue();
        }
        // These become strings here. The real client rejects Characters, and it stores an enum by
        // name(), which differs from toString() when the enum overrides it.
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // Arrays are accepted here through Gson, while the real client rejects them and asks for
        // Lists.
        if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            Collection<?> items = value instanceof Collection ? (Collection<?>) value
                    : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), List.class);
            for (Object item : items) {
                list.add(normalize(item));
            }
            return list.isEmpty() ? null : list;
        }
        // Model objects are read field by field through Gson, private fields included, with
        // getters, @Exclude and @PropertyName ignored. The real client maps public getters and
        // fields.
        return normalize(FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), Map.class));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object value) {
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    map.put(String.valueOf(i), list.get(i));
                }
            }
        }
        return map;
    }

    static Object child(Object node, String key) {
        if (node instanceof Map) {
            return ((Map<?, ?>) node).get(key);
        }
        if (node instanceof List) {
            try {
                int index = Integer.parseInt(key);
                List<?> list = (List<?>) node;
                return index >= 0 && index < list.size() ? list.get(index) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** A copy of node with value set at path[from..]; a null value removes the entry. */
    static Object put(Object node, List<String> path, int from, Object value) {
        if (from == path.size()) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>(asMap(node));
        String key = path.get(from);
        Object child = put(map.get(key), path, from + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** The order of Firebase queries: null, false, true, numbers, strings, then objects. */
    static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }
}
