package com.lanririo.app.events.register;

/**
 * Carries a single token string as an immutable event value.
 */
public class TokenHolder {

    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
