/*
 * Immutable holder for an authorization outcome: code and tokens, granted scopes, the signed-in
 * account and an optional PendingIntent. It travels as a safe parcel. writeToParcel tags the six
 * fields with ids 1 to 6, and AuthorizationResultCreator reads them back by the same ids, so the
 * two sides must keep their ids in step. Equality and the hash both cover all six fields.
 */
package auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import common.ObjectHelper;
import common.Preconditions;

import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;

import java.util.List;

public final class AuthorizationResult extends AbstractSafeParcelable {
    /**
     * Parcelable lookup point; the creator returns AuthorizationResult instances and arrays.
     */
    public static final Parcelable.Creator<AuthorizationResult> CREATOR = new AuthorizationResultCreator();
    private final String authCode;
    private final String idToken;
    private final String accessToken;
    private final List grantedScopes;
    private final PendingIntent resolution;
    private final GoogleSignInAccount account;

    public AuthorizationResult(String authCode, String idToken, String accessToken, List grantedScopes, GoogleSignInAccount account, PendingIntent resolution) {
        this.authCode = authCode;
        this.idToken = idToken;
        this.accessToken = accessToken;
        // A parcel that lacks field 4 makes the creator pass null here, which goes through
        // Preconditions.checkNotNull.
        this.grantedScopes = (List) Preconditions.checkNotNull(grantedScopes);
        this.resolution = resolution;
        this.account = account;
    }

    public String getIdToken() {
        return this.idToken;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AuthorizationResult)) {
            return false;
        }
        AuthorizationResult result = (AuthorizationResult) other;
        return ObjectHelper.equal(this.authCode, result.authCode) && ObjectHelper.equal(this.idToken, result.idToken) && ObjectHelper.equal(this.accessToken, result.accessToken) && ObjectHelper.equal(this.grantedScopes, result.grantedScopes) && ObjectHelper.equal(this.resolution, result.resolution) && ObjectHelper.equal(this.account, result.account);
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(this.authCode, this.idToken, this.accessToken, this.grantedScopes, this.resolution, this.account);
    }

    public List getGrantedScopes() {
        return this.grantedScopes;
    }

    public PendingIntent getResolution() {
        return this.resolution;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    /**
     * Decided by the resolution field alone; tokens may be present or absent either way.
     */
    public boolean hasResolution() {
        return this.resolution != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The returned start position lets finishObjectHeader fill in the object length, which the
        // reader uses as the end of its field loop.
        int i = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.getAuthCode(), false);
        SafeParcelWriter.writeString(dest, 2, this.getIdToken(), false);
        SafeParcelWriter.writeString(dest, 3, this.accessToken, false);
        SafeParcelWriter.writeTypedList(dest, 4, this.getGrantedScopes(), false);
        // The reader matches fields by id, not by order, so reordering these writes is harmless
        // but renumbering is not.
        SafeParcelWriter.writeParcelable(dest, 5, this.getAccount(), flags, false);
        SafeParcelWriter.writeParcelable(dest, 6, this.getResolution(), flags, false);
        SafeParcelWriter.finishObjectHeader(dest, i);
    }

    public GoogleSignInAccount getAccount() {
        return this.account;
    }
}
