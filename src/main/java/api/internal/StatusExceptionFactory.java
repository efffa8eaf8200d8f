package api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ApiException;

public class StatusExceptionFactory {

    public Exception createException(Status status) {
        // A non-null g selects DetailedStatusException; otherwise a plain StatusException wraps
        // the status.
        if(status.hasResolution())
            return new ResolvableApiException(status);
        return new ApiException(status);
    }

}
