package com.lanririo.app.events;

/**
 * Carries no data; posted when the user comes back from the online payment page.
 */
public class OnlinePaymentReturnEvent {
}
