package com.lanririo.app.events;

/**
 * Posted by AppUtils.resetCartAndSettings after the cart and order state are cleared.
 */
public class EmptyPayloadTwelve {
}
