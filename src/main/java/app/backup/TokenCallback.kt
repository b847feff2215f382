/*
 * Adapts AppAuth's AuthStateAction callback by forwarding the received tokens or error to
 * DriveBackup.completeAuthFlow, together with the auth state, the context and the two mutable
 * references it was built with.
 */
package app.backup

import android.content.Context
import kotlin.jvm.internal.Ref
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException

class TokenCallback(
    @JvmField val host: DriveBackup,
    @JvmField val service: AuthState,
    @JvmField val context: Context,
    @JvmField val pendingState: Ref.ObjectRef<String?>,
    @JvmField val pendingResult: Ref.BooleanRef
) : AuthState.AuthStateAction {

    override fun execute(accessToken: String?, idToken: String?, ex: AuthorizationException?) {
        host.completeAuthFlow(
            service,
            context,
            pendingState,
            pendingResult,
            accessToken,
            idToken,
            ex
        )
    }
}
