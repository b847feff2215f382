// Stand-in for Google Play services (play-services-auth), which needs the Google Play services app that this
// machine lacks: signing out of the stand-in's local account always succeeds.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
