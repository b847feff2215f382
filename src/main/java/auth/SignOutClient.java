/*
 * Contract whose single call, signOut, returns a Task for the sign-out.
 */
package auth;

import tasks.Task;

import api.ApiInterface;

public interface SignOutClient extends ApiInterface {
    Task signOut();
}
