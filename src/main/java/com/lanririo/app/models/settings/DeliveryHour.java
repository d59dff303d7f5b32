/*
 * One delivery time slot: its hour label, an Integer id, a limit quota and a used quota, all set
 * through setters. Nothing here compares the two quotas.
 */
package com.lanririo.app.models.settings;

import com.lanririo.app.models.BaseModel;

public class DeliveryHour extends BaseModel {

    /**
     * This field has the same name as its class; inside the class, the plain name DeliveryHour
     * used in an expression refers to this String field.
     */
    private String DeliveryHour;

    private Integer LimitQuota;

    private Integer UsedQuota ;

    private Integer Id ;

    public String getDeliveryHour() {
        return DeliveryHour;
    }

    public Integer getId() {
        return Id;
    }

    public Integer getLimitQuota() {
        return LimitQuota;
    }

    public Integer getUsedQuota() {
        return UsedQuota;
    }

    public void setDeliveryHour(String deliveryHour) {
        DeliveryHour = deliveryHour;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setLimitQuota(Integer limitQuota) {
        LimitQuota = limitQuota;
    }

    public void setUsedQuota(Integer usedQuota) {
        UsedQuota = usedQuota;
    }
}
