package config

/**
 * Where the backend is: the scheme prefix, the API host and the identity (token) host, each host
 * ending in "/". GarlatraApplication sets the hosts from R.string.ApiHost and R.string.IdentityHost,
 * or in a debug build from the pref_dev_host, pref_dev_identity_host and pref_dev_host_PREFIX
 * settings. Callers join them: baseUrl + apiPath for the API, baseUrl + pathPrefix for identity.
 */
object ApiUrls {
    private var prefix = "https://"
    private var baseHost = ""
    private var identityHost = ""

    @JvmStatic
    fun setPrefix(value: String) {
        prefix = value
    }

    @JvmStatic
    fun setBaseHost(value: String) {
        baseHost = value
    }

    @JvmStatic
    fun setIdentityHost(value: String) {
        identityHost = value
    }

    val baseUrl: String
        get() = prefix

    val apiPath: String
        get() = baseHost

    val pathPrefix: String
        get() = identityHost
}
