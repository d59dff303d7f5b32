package com.lanririo.app.events;

/**
 * Posted after the edited user info was accepted by the server and saved locally.
 */
public class UserInfoUpdatedEvent {
}
