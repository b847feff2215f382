// Stand-in for Google Play services (play-services-wearable), which needs the Google Play services app and a paired
// watch, which this machine lacks: every capability is offered by the one paired watch (Wearable.WATCH); listeners are
// kept in LISTENERS by capability.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CapabilityClient implements HasApiKey<Object> {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    public static final Map<OnCapabilityChangedListener, String> LISTENERS = Collections.synchronizedMap(new HashMap<>());

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        return Tasks.forResult(new CapabilityInfo() {
            @Override
            public String getName() {
                return capability;
            }

            @Override
            public Set<Node> getNodes() {
                return Collections.singleton(Wearable.WATCH);
            }
        });
    }

    public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
        LISTENERS.put(listener, capability);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) {
        return Tasks.forResult(LISTENERS.remove(listener) != null);
    }
}
