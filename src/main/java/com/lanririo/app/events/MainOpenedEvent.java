package com.lanririo.app.events;

/**
 * Posted right after StartActivity starts MainActivity, so login screens can close their dialogs.
 */
public class MainOpenedEvent {
}
