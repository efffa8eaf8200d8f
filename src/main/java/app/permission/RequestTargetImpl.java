/*
 * Bundles what PermissionRequester reads: a callback and the app preferences, which are looked up
 * from the context at construction. The checker and database fields are stored as given.
 */
package app.permission;

import android.content.Context;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;

import com.google.firebase.database.FirebaseDatabase;

public class RequestTargetImpl implements PermissionRequester.RequestTarget
{

    public                 PermissionRequester  checker;
    public                 RequestCallback      callback;
    public                 FirebaseDatabase     database;
    public                 AppPreferences       preferences;


    public RequestTargetImpl(PermissionRequester checker,
                             RequestCallback callback, Context context,
                             FirebaseDatabase database)
    {
        this.checker = checker;
        this.callback = callback;
        this.database = database;
        // Only the preferences instance is kept, not the context itself.
        this.preferences = PreferencesProvider.getInstance(context);

    }

}
