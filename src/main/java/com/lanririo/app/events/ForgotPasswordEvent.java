/*
 * Empty marker type: receivers can tell it apart only by its class.
 */
package com.lanririo.app.events;

public class ForgotPasswordEvent {
}
