package app.auth;

/** Request path and token type for an access-token exchange. */
public final class TokenExchange {
    public final String endpoint;
    public final String tokenType;

    // Kind 1 selects the refresh request, any other kind the extend request.
    public TokenExchange(int kind) {
        if (kind != 1) {
            endpoint = "oauth/access_token";
            tokenType = "fb_extend_sso_token";
            return;
        }
        endpoint = "refresh_access_token";
        tokenType = "ig_refresh_token";
    }

    public TokenExchange(String endpoint, String tokenType) {
        this.endpoint = endpoint;
        this.tokenType = tokenType;
    }
}
