package com.lanririo.app.events.payload;

/**
 * Sign-up callback of the favorites list.
 */
public class FavoritesSignUpEvent extends SignUpCallbackEvent {
}
