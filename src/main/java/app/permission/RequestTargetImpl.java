package app.permission;

import android.content.Context;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;

import d.d.c.k.i_2;

/**
 * Holds what PermissionRequester reads; preferences is taken from PreferencesProvider once, at
 * construction.
 */
public class RequestTargetImpl implements PermissionRequester.RequestTarget
{

    public                 PermissionRequester  checker;
    public                 RequestCallback      callback;
    public                 i_2                  analytics;
    public                 AppPreferences       preferences;


    public RequestTargetImpl(PermissionRequester checker,
                             RequestCallback callback, Context context,
                             i_2 analytics)
    {
        this.checker = checker;
        this.callback = callback;
        this.analytics = analytics;
        this.preferences = PreferencesProvider.getInstance(context);

    }

}
