package com.lanririo.app.events.register;

/**
 * The email typed in the registration step; may be empty.
 */
public class EmailSubmittedEvent {

    private String email;

    /**
     * Stored as passed, with no validation or trimming here.
     */
    public EmailSubmittedEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

}
