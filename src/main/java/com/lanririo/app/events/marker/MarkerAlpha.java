package com.lanririo.app.events.marker;

/**
 * Carries no data; the class itself marks the event when posted.
 */
public class MarkerAlpha {
}
