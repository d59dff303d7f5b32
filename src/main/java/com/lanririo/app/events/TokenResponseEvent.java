package com.lanririo.app.events;

/**
 * Posted by SplashSync.retrieveToken with whether the token request succeeded.
 */
public class TokenResponseEvent {

    private boolean successful;

    /**
     * Set once by the constructor; receivers branch on isSuccessful.
     */
    public TokenResponseEvent(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
