/*
 * Holds an order number with an error code. It does not extend BaseModel, so it has no serialize()
 * method, and its toString prints both fields quoted.
 */
package com.lanririo.app.models;

public class PaymentResponseStatus {
    private String ErrorCode;
    private String OrderNo;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    @Override
    public String toString() {
        return "PaymentResponseStatus{" +
                "OrderNo='" + OrderNo + '\'' +
                ", ErrorCode='" + ErrorCode + '\'' +
                '}';
    }
}
