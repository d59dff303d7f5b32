package com.lanririo.app.events.payload;

/**
 * Marker subtype of PayloadBase; receivers tell payloads apart by class alone.
 */
public class SignUpPayload extends PayloadBase {
}
