package com.lanririo.app.events.register;

/**
 * The email typed in the registration step; may be empty.
 */
public class NameHolder {

    private String email;

    public NameHolder(String email) {
        this.email = email;
    }

    public String getName() {
        return email;
    }

}
