/*
 * Holds an integer kind and an untyped payload, and starts an asynchronous FCM token fetch. When
 * the fetch completes, the listener built by l_2 receives 3, this handler and the app's version
 * name.
 */
package app.dispatch2





import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.google.firebase.components.l_2
import com.google.firebase.messaging.FirebaseMessaging






import app.coroutines.UserUseCase




class MultiHandler {

    @JvmField
    var kind = 0

    @JvmField
    var payload: Any? = null

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Both two-argument constructors set the same two fields. Only the parameter order differs, so
     * callers can pass kind and payload in either order.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(userUseCase: UserUseCase) {
        this.kind = 27
        this.payload = userUseCase
    }

    /** MainActivity calls the token refresh by this name. */
    fun register(context: Context) = refreshFcmToken(context)

    /**
     * The method returns before the token arrives. versionName may be null, and a null is passed
     * to the listener unchanged.
     */
    fun refreshFcmToken(context: Context) {
        try {
            val packageManager: PackageManager = context.packageManager
            // Get app's version name
            val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val version = packageInfo.versionName
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(l_2(3, this, version))
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a failed package lookup is caught, and in that case no token request is made.
            // Any other exception reaches the caller.
            e.printStackTrace()
        }
    }

}
