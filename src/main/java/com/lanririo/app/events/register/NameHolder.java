package com.lanririo.app.events.register;

/**
 * Carries a single name string as an immutable event value.
 */
public class NameHolder {

    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
