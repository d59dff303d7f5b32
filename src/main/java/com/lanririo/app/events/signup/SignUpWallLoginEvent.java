package com.lanririo.app.events.signup;

import com.lanririo.app.events.payload.PayloadBase;

/**
 * Marker subtype of PayloadBase; receivers tell payloads apart by class alone.
 */
public class SignUpWallLoginEvent extends PayloadBase {
}
