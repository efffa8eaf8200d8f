/*
 * Calls the target's onReady only when it has a callback and its preferences report that no
 * request was made yet. The target must be a RequestTargetImpl or the cast throws.
 */
package app.permission;

public class PermissionRequester
{

    public interface RequestTarget
    {

    }

    public void requestPermission(RequestTarget target)
    {
        RequestTargetImpl targetImpl = (RequestTargetImpl) target;

        if (targetImpl.callback != null && (!targetImpl.preferences.isRequested()))
        {
            targetImpl.callback.onReady();
        }
    }
}
