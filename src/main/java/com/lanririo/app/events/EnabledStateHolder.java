package com.lanririo.app.events;

/**
 * Posted by SplashSync.retrieveToken with whether the token request succeeded.
 */
public class EnabledStateHolder {

    private boolean successful;

    public EnabledStateHolder(boolean successful) {
        this.successful = successful;
    }

    public boolean isEnabled() {
        return successful;
    }
}
