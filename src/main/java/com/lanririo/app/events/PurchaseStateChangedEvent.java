package com.lanririo.app.events;

/**
 * Posted by CheckState once an order is found completed and the successful-purchase flag is saved.
 */
public class PurchaseStateChangedEvent {
}
