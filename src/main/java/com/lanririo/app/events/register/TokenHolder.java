package com.lanririo.app.events.register;

/**
 * The mobile number typed in the registration step.
 */
public class TokenHolder {

    private String mobile;

    public TokenHolder(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return mobile;
    }
}
