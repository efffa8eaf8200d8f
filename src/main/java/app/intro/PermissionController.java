package app.intro;

public class PermissionController
{

    public interface PermissionSource
    {

    }

    /**
     * source must be a PermissionSourceImpl or the cast throws; with a null callback the notice is
     * dropped.
     */
    public void notifyGranted(PermissionSource source, boolean granted)
    {
        PermissionCallback callback = ((PermissionSourceImpl) source).callback;
        if (callback != null)
        {
            callback.onPermissionChanged(granted);
        }
    }

    /**
     * Same cast rule as notifyGranted; only the requested flag is forwarded.
     */
    public void notifyRequested(PermissionSource source, boolean granted)
    {
        PermissionCallback callback = ((PermissionSourceImpl) source).callback;
        if (callback != null)
        {
            callback.onPermissionRequested(granted);
        }
    }
}
