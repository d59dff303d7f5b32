package com.lanririo.app.events;

/**
 * Carries one boolean flag as an immutable event value.
 */
public class EnabledStateHolder {

    private boolean enabled;

    public EnabledStateHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
