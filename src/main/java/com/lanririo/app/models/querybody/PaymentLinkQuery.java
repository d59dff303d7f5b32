/*
 * Request body carrying a final amount and a platform id.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class PaymentLinkQuery extends BaseModel {

    private Integer FinalAmount;
    private Integer PlatformId;

    public PaymentLinkQuery(Integer finalAmount) {
        FinalAmount = finalAmount;
        // The constructor always sets PlatformId to 2, whatever the amount. With no other
        // constructor, every instance starts this way until setPlatformId changes it.
        PlatformId = 2;
    }

    public Integer getFinalAmount() {
        return FinalAmount;
    }

    public Integer getPlatformId() {
        return PlatformId;
    }

    public void setFinalAmount(Integer finalAmount) {
        FinalAmount = finalAmount;
    }

    public void setPlatformId(Integer platformId) {
        PlatformId = platformId;
    }
}
