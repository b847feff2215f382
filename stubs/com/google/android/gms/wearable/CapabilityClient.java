// Stand-in for Google Play services (play-services-wearable), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (every call fails with API_NOT_CONNECTED).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CapabilityClient implements HasApiKey<Object> {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        return notConnected();
    }

    public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
        return notConnected();
    }

    public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) {
        return notConnected();
    }

    private static <T> Task<T> notConnected() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
