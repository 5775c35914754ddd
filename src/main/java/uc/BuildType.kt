package uc

/**
 * The backends the developer build picker (ADevActivity) switches between. The preset builds carry
 * their API and identity hosts (written without scheme, as the ApiHost/IdentityHost resources);
 * Local takes them from the picker's inputs.
 */
enum class BuildType(val displayName: String, val baseHost: String?, val identityHost: String?) {
    Dev("Dev", "dev.api.example.invalid/", "dev.identity.example.invalid/"),
    RC("RC", "rc.api.example.invalid/", "rc.identity.example.invalid/"),
    Prod("Prod", "api.example.invalid/", "identity.example.invalid/"),
    Local("Local", null, null)
}
