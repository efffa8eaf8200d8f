/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceId (not served by any registry here): one
 * id and token for this installation, made the first time and kept in the app's preferences.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandIns;

import java.util.UUID;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences store = StandIns.context().getSharedPreferences("firebase_iid_stand_in", 0);
        String id = store.getString("id", null);
        String token = store.getString("token", null);
        if (id == null || token == null) {
            // The id and token are random and made locally, never by the service. They stay until
            // the app's preferences are cleared.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("id", id).putString("token", token).apply();
        }
        final String finalId = id;
        final String finalToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return finalId;
            }

            @Override
            public String getToken() {
                return finalToken;
            }
        });
    }
}
