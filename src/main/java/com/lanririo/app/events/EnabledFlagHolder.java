package com.lanririo.app.events;

/**
 * The no-argument constructor leaves enabled false; the flag has no getter.
 */
public class EnabledFlagHolder {

    private boolean enabled;

    public EnabledFlagHolder() {
    }

    public EnabledFlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

}
