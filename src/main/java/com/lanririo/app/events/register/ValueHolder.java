package com.lanririo.app.events.register;

/**
 * The password typed in the registration step.
 */
public class ValueHolder {

    private String password;

    public ValueHolder(String password) {
        this.password = password;
    }

    public String getValue() {
        return password;
    }
}
