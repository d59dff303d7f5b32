package com.lanririo.app.events.register;

/**
 * Carries a single string value as an immutable event value.
 */
public class ValueHolder {

    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
