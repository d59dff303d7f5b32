/*
 * Carries no data; an instance signals only through its type.
 */
package com.lanririo.app.events.purchase;

public class StartPurchaseEvent {
}
