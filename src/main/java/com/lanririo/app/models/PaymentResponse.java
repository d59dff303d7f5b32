/*
 * Holds a payment reply, an error code and a URL, both null when absent from the JSON and neither
 * checked here.
 */
package com.lanririo.app.models;

public class PaymentResponse extends BaseModel {

    private String ErrorCode;
    private String Url;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getUrl() {
        return Url;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
