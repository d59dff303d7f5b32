package com.lanririo.app.events;

/**
 * Posted when the taste profile was sent successfully; the start screen then runs its full sync.
 */
public class TasteProfileSentEvent {
}
