/*
 * Receives a finish notice and the granted and requested permission flags.
 */
package app.intro;

public interface PermissionCallback
{

    void onFinished();

    void onPermissionChanged(boolean granted);

    void onPermissionRequested(boolean requested);

}
