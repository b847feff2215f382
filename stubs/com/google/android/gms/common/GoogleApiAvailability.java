// Stand-in for Google Play services (play-services-base), which needs the Google Play services app that this
// machine lacks: the APIs that have stand-ins in stubs/ (Identity, Wearable) count as available.
package com.google.android.gms.common;

import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public Task<Void> checkApiAvailability(HasApiKey<?> api, HasApiKey<?>... apis) {
        return Tasks.forResult(null);
    }
}
