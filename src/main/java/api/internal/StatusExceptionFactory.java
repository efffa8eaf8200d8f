package api.internal;

import com.google.android.gms.common.api.Status;
import vendor.services.client.base.common.api.DetailedStatusException;
import vendor.services.client.base.common.api.StatusException;

public class StatusExceptionFactory {

    public Exception createException(Status status) {
        // A non-null g selects DetailedStatusException; otherwise a plain StatusException wraps
        // the status.
        if(status.g != null)
            return new DetailedStatusException(status);
        return new StatusException(status);
    }

}
