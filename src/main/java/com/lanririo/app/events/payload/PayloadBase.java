package com.lanririo.app.events.payload;

import java.io.Serializable;

/**
 * Serializable so payloads can be put into Bundles or Intents.
 */
public class PayloadBase implements Serializable{
}
