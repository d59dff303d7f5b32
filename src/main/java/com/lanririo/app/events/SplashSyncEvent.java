package com.lanririo.app.events;

/**
 * Posted when one call of the sync queue ends; the flag says whether it succeeded. Receivers only
 * move the queue on and do not read it.
 */
public class SplashSyncEvent {

    private boolean successful;

    /**
     * This form leaves successful false, the Java default for boolean.
     */
    public SplashSyncEvent() {
    }

    public SplashSyncEvent(boolean successful) {
        this.successful = successful;
    }

}
