/*
 * Called by PermissionRequester when no permission request has been recorded yet.
 */
package app.permission;

public interface RequestCallback
{

    void onReady();

}
