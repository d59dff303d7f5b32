package com.lanririo.app.events;

/**
 * Asks MainActivity to open the change-password screen.
 */
public class OpenChangePasswordEvent {
}
