package com.lanririo.app.events;

/**
 * Posted whenever the stored cart changes (an item added, a count changed, the cart reset), so
 * screens redraw the cart and its badge.
 */
public class CartChangedEvent {
}
