/*
 * Rebuilds an AuthorizationResult from a safe parcel. It validates the header to learn where the
 * object ends, then reads field headers until that point and dispatches on each field id to the
 * matching reader. Fields absent from the parcel stay null when passed to the constructor.
 */
package auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parcel.SafeParcelReader;

import java.util.ArrayList;

public final class AuthorizationResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String authCode = null;
        String idToken = null;
        String accessToken = null;
        ArrayList grantedScopes = null;
        GoogleSignInAccount account = null;
        PendingIntent resolution = null;

        // i is the object's end position, so reading stops there even when the parcel holds more
        // data after this object.
        while (parcel.dataPosition() < i) {
            int j = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(j)) {
                case 1:
                    authCode = SafeParcelReader.readString(parcel, j);
                    break;
                case 2:
                    idToken = SafeParcelReader.readString(parcel, j);
                    break;
                case 3:
                    accessToken = SafeParcelReader.readString(parcel, j);
                    break;
                case 4:
                    grantedScopes = SafeParcelReader.createTypedList(parcel, j);
                    break;
                case 5:
                    account = (GoogleSignInAccount) SafeParcelReader.readParcelable(parcel, j, GoogleSignInAccount.CREATOR);
                    break;
                case 6:
                    resolution = (PendingIntent) SafeParcelReader.readParcelable(parcel, j, PendingIntent.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than failing, so parcels carrying extra
                    // fields can still be read.
                    SafeParcelReader.skipUnknownField(parcel, j);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, i);
        return new AuthorizationResult(authCode, idToken, accessToken, grantedScopes, account, resolution);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed as AuthorizationResult even though the declared return type is
        // Object[].
        return new AuthorizationResult[i];
    }
}
