/*
 * Holds one value, a callback id string, keyed "CallbackId" in JSON.
 */
package com.lanririo.app.models;

public class OneTimeCodeResponse extends BaseModel {

    private String CallbackId;

    public String getCallbackId() {
        return CallbackId;
    }

    public void setCallbackId(String callbackId) {
        CallbackId = callbackId;
    }
}
