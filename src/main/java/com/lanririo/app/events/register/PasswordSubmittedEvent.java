package com.lanririo.app.events.register;

/**
 * The password typed in the registration step.
 */
public class PasswordSubmittedEvent {

    private String password;

    /**
     * Stored as passed; no length or content rule is applied here.
     */
    public PasswordSubmittedEvent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
