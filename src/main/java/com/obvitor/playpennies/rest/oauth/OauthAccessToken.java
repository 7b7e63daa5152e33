/*
 * The token that POST oauth/access_token returns for the app's client credentials. It is kept in
 * the object cache (through Gson) and sent with every request in the O-Authorization header.
 */
package com.obvitor.playpennies.rest.oauth;

public class OauthAccessToken {

    String accessToken;
    String tokenType;

    /**
     * The O-Authorization header value: the token type, a space and the token, e.g.
     * "Bearer 0c5e...".
     */
    public String getOauthSignatureFormatted() {
        return tokenType + " " + accessToken;
    }
}
