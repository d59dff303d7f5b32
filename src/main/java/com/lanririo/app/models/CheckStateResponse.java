/*
 * Holds an order number with its latest status id, keyed "OrderNo" and "LastStatusId" under Gson's
 * default naming.
 */
package com.lanririo.app.models;

public class CheckStateResponse extends BaseModel {

    private Integer LastStatusId;
    private String OrderNo;

    public Integer getLastStatusId() {
        return LastStatusId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setLastStatusId(Integer lastStatusId) {
        LastStatusId = lastStatusId;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * A missing status id is an Integer, so it prints as null here instead of throwing.
     */
    @Override
    public String toString() {
        return "CheckStateResponse{" +
                "OrderNo='" + OrderNo + '\'' +
                ", LastStatusId=" + LastStatusId +
                '}';
    }
}
