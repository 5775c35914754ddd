/*
 * Lets a login flow start activities through an activity result registry instead of the Activity
 * API. activity() returns the registry owner only when it is an Activity, and
 * startActivityForResult registers a callback under a fixed key and launches the intent at once.
 */
package app.login.bridge

import activity.ResultRegistryOwner
import callback.CallbackManager
import holder.ActivityResultContract
import manager.CallbackManagerImpl

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.G_2

/**
 * Starts activities for Facebook login through an activity result registry.
 */
class FacebookLoginLauncher(
  activityResultRegistryOwner: G_2,
  callbackManager: CallbackManagerImpl
) : ActivityLauncher {
  @JvmField
  val activityResultRegistryOwner: ResultRegistryOwner
  @JvmField
  val callbackManager: CallbackManager
  /**
   * Returns null when the owner is a registry owner but not an Activity.
   */
  override fun activity(): Activity? {
    val owner = activityResultRegistryOwner
    return if (owner is Activity) {
      owner as Activity?
    } else {
      null
    }
  }

  override fun startActivityForResult(intent: Intent, requestCode: Int) {
    val adapter = MultiCallbackAdapter(0, 0)
    val launcher = activityResultRegistryOwner.activityResultRegistry.register(
      "facebook-login",
      ActivityResultContract(2),
      FooterMediaViewHolder(0, this, adapter)
    )
    // The adapter has to exist before registration because the callback is built around it, so it
    // only receives the launcher that register returns afterwards.
    adapter.target = launcher
    launcher.launch(intent, null)
  }

  init {
    this.activityResultRegistryOwner = activityResultRegistryOwner
    this.callbackManager = callbackManager
  }
}
