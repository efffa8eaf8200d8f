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
     * The intro's privacy-policy check: a policy that needs no consent counts as accepted, which
     * is reported as the consent step being done. A policy that still needs consent changes
     * nothing, so the consent dialog decides.
     */
    public void checkPrivacyPolicy(PermissionSource source, boolean accepted)
    {
        if (accepted)
        {
            notifyRequested(source, true);
        }
    }

    /**
     * Same cast rule as notifyGranted; only the requested flag is forwarded.
     */
    public void notifyRequested(PermissionSource source, boolean requested)
    {
        PermissionCallback callback = ((PermissionSourceImpl) source).callback;
        if (callback != null)
        {
            callback.onPermissionRequested(requested);
        }
    }
}
