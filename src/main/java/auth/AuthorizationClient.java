/*
 * Contract for authorization: authorize starts a request as a Task, and getAuthorizationResult
 * reads the outcome from an Intent or throws ApiException.
 */
package auth;

import android.content.Intent;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;

import tasks.Task;

import api.ApiException;
import api.ApiInterface;

public interface AuthorizationClient extends ApiInterface {
    Task authorize(AuthorizationRequest request);

    AuthorizationResult getAuthorizationResult(Intent intent) throws ApiException;

}
