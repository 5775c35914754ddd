/*
 * Fetches the remote configuration for the current application id and splits its
 * sensitive-parameter entries into a default set and per-scope sets. The entry keyed
 * "_MTSDK_Default_" fills defaultSensitiveParams, and every other key maps to its own set in
 * sensitiveParamsByScope. load() returns at once when CrashShield reports this object as shielded,
 * and any Throwable it raises goes to CrashShield.reportCrash.
 */
package app.config

import core.ConfigRepository
import core.JsonSetUtils
import crash.CrashShield
import org.json.JSONArray
import com.facebook.FacebookSdk

internal object SensitiveParamsLoader {
    var loaded: Boolean = false

    var defaultSensitiveParams: HashSet<String> = hashSetOf()
    var sensitiveParamsByScope: HashMap<String, HashSet<String>> = hashMapOf()    // scope - params to be deleted for that scope

    fun load(){
        if (CrashShield.isShielded(this)) {
            return
        }

        try {
            val remoteConfig = ConfigRepository.getRemoteConfig(FacebookSdk.getApplicationId(), false)
            remoteConfig?.let {
                try {
                    // Both collections are reset only when a remote config exists; if there is
                    // none, the earlier values stay.
                    defaultSensitiveParams = HashSet()
                    sensitiveParamsByScope = HashMap()

                    val rawParamArray = remoteConfig.sensitiveParams
                    rawParamArray?.let {
                        val len = it.length()
                        if (len > 0) {
                            for (i in 0 until len) {
                                // A non-object element throws here, which stops the loop; sets
                                // read before it are kept.
                                val currentObject = it.getJSONObject(i)
                                val hasKey = currentObject.has("key")
                                val hasValue = currentObject.has("value")

                                if (hasKey && hasValue) {
                                    val key: String? = currentObject.getString("key")
                                    val value: JSONArray? = currentObject.getJSONArray("value")

                                    if (key == null || value == null) {
                                        continue
                                    }

                                    val set = JsonSetUtils.toStringSet(value)
                                    set?.let {
                                        // If the default key appears more than once, the last
                                        // entry's set becomes the default.
                                        if (key == "_MTSDK_Default_") {
                                            defaultSensitiveParams = set
                                        } else {
                                            // A repeated scope key overwrites the earlier set.
                                            sensitiveParamsByScope[key] = set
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
