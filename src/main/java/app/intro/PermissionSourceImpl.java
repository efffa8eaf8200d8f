/*
 * Holds the controller, callback and context for one permission flow. savePermission stores the
 * flag in preferences and reports the stored value through the controller, which passes it to the
 * callback.
 */
package app.intro;

import android.content.Context;

import app.preferences.PreferencesProvider;

public class PermissionSourceImpl implements PermissionController.PermissionSource
{

    public PermissionController controller;
    public PermissionCallback   callback;
    public Context              context;

    public PermissionSourceImpl(
            PermissionController controller,
            PermissionCallback callback,
            Context context)
    {
        this.controller = controller;
        this.callback = callback;
        this.context = context;

    }

    public void savePermission(boolean permission)
    {

        // Without a callback the flag is not saved either, not just left unreported.
        if (callback != null)
        {
            PreferencesProvider.getInstance(context).setPermissions(permission);
            // The value sent on is read back from the "permissions" preference key, with false as
            // the default, not taken from the argument.
            controller.notifyGranted(this, PreferencesProvider.getInstance(context).sharedPreferences.getBoolean("permissions",false));
        }
    }

}
