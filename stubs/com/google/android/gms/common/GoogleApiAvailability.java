// Stand-in for Google Play services (play-services-base), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (the check fails).
package com.google.android.gms.common;

import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public Task<Void> checkApiAvailability(HasApiKey<?> api, HasApiKey<?>... apis) {
        return Tasks.forException(new AvailabilityException());
    }
}
