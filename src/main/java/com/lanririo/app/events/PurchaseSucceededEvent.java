package com.lanririo.app.events;

/**
 * Posted after an order has been completed and the cart reset.
 */
public class PurchaseSucceededEvent {
}
