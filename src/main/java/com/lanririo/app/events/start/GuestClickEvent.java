/*
 * Has no fields or methods; its class alone is the signal.
 */
package com.lanririo.app.events.start;

public class GuestClickEvent {
}
