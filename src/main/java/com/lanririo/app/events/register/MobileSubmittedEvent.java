package com.lanririo.app.events.register;

/**
 * The mobile number typed in the registration step.
 */
public class MobileSubmittedEvent {

    private String mobile;

    /**
     * Stored as passed; no validation or digit conversion happens here.
     */
    public MobileSubmittedEvent(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
