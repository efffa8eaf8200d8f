/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served by any registry here).
 * No message ever arrives; the topics the app subscribes to are kept in the app's preferences
 * so that they can be read back.
 */
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandIns;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String TOPICS = "subscribed_topics";

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    private static SharedPreferences store() {
        return StandIns.context().getSharedPreferences("firebase_messaging_stand_in", 0);
    }

    /**
     * Only records the topic locally and completes at once, where the real client subscribes with
     * the server.
     */
    public Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(getSubscribedTopics());
        topics.add(topic);
        store().edit().putStringSet(TOPICS, topics).apply();
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Set<String> topics = new HashSet<>(getSubscribedTopics());
        topics.remove(topic);
        store().edit().putStringSet(TOPICS, topics).apply();
        return Tasks.forResult(null);
    }

    /** The topics subscribed so far (the stand-in's own addition, for reading them back). */
    public Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(store().getStringSet(TOPICS, Collections.emptySet()));
    }
}
