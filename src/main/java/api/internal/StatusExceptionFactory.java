package api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ApiException;

public class StatusExceptionFactory {

    public Exception createException(Status status) {
        // A status with a resolution selects ResolvableApiException; otherwise a plain
        // ApiException wraps the status.
        if(status.hasResolution())
            return new ResolvableApiException(status);
        return new ApiException(status);
    }

}
