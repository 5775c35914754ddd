/*
 * Fetches the remote configuration for the current application id and rebuilds a map from each
 * scope key to the set of parameter names listed for it. load() returns at once when CrashShield
 * reports this object as shielded, and any Throwable it raises is handed to
 * CrashShield.reportCrash.
 */
package app.config

import core.ConfigRepository
import core.JsonSetUtils
import crash.CrashShield
import org.json.JSONArray
import com.facebook.FacebookSdk

internal object RedactedParamsLoader {
    var redactedParams: HashMap<String, HashSet<String>> = hashMapOf()    // scope - params to be deleted for that scope
    var loaded: Boolean = false

    fun load(){
        if (CrashShield.isShielded(this)) {
            return
        }

        try {
            val remoteConfig = ConfigRepository.getRemoteConfig(FacebookSdk.getApplicationId(), false)
            remoteConfig?.let {
                try {
                    // The map is replaced only when a remote config exists, so a null config
                    // leaves the previous map in place.
                    redactedParams = HashMap()

                    val rawParamArray = remoteConfig.redactedParams
                    rawParamArray?.let {
                        val len = it.length()
                        if (len > 0) {
                            for (i in 0 until len) {
                                // getJSONObject throws if an element is not an object, which ends
                                // the loop; entries already stored for earlier elements are kept.
                                val currentObject = it.getJSONObject(i)
                                val hasKey = currentObject.has("key")
                                val hasValue = currentObject.has("value")

                                if (hasKey && hasValue) {
                                    val key: String? = currentObject.getString("key")
                                    val value: JSONArray = currentObject.getJSONArray("value")

                                    key?.let {
                                        val set = JsonSetUtils.toStringSet(value)
                                        set?.let {
                                            // A repeated key overwrites the set stored for it by
                                            // an earlier element.
                                            redactedParams[key] = set
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // malformed config entries are ignored
                }
            }
        } catch (t: Throwable) {
            CrashShield.reportCrash(this, t)
        }
    }
}
