package com.lanririo.app.events.register;

/**
 * The first and last name typed in the first registration step.
 */
public class NameSubmittedEvent {

    private String name;
    private String lastName;

    /**
     * Both names are kept as passed; either may be empty, as nothing here checks them.
     */
    public NameSubmittedEvent(String name, String lastName) {
        this.name = name;
        this.lastName = lastName;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }
}
