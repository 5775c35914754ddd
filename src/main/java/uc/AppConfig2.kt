package uc

import prefs.PreferencesHolder

/**
 * Flags that tell the Quanomex main screen and the wallet to reload their data when next shown;
 * each is kept as the text "true"/"false" in the preferences.
 */
object AppConfig2 {
    @JvmStatic
    fun setNeedRefreshQuanomexMainData(value: String) {
        PreferencesHolder.prefs?.edit()?.putString("need_refresh_quanomex_main_data", value)?.apply()
    }

    @JvmStatic
    fun setNeedRefreshWallet(value: String) {
        PreferencesHolder.prefs?.edit()?.putString("need_refresh_wallet", value)?.apply()
    }
}
