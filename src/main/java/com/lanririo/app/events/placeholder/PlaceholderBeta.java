package com.lanririo.app.events.placeholder;

/**
 * Carries no data; the class itself marks the event when posted.
 */
public class PlaceholderBeta {
}
