// Stand-in for Google Play services (play-services-auth), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (no account is signed in).
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
