/*
 * Describes a kitchen tool entry: an id, a name and a picture URL, plus an amount paired with the
 * name of its unit of measure. Every field is boxed, so each may be null when absent from the
 * JSON.
 */
package com.lanririo.app.models;

public class KitchenTool extends BaseModel {
    private Integer Amount;
    /**
     * The id is a Long and the amount an Integer; compare ids with equals, not ==, since both are
     * boxed objects.
     */
    private Long KitchenToolId;
    private String KitchenToolName;
    private String KitchenToolPicUrl;
    private String UnitMeasureName;

    public Integer getAmount() {
        return Amount;
    }

    public Long getKitchenToolId() {
        return KitchenToolId;
    }

    public String getKitchenToolName() {
        return KitchenToolName;
    }

    public String getKitchenToolPicUrl() {
        return KitchenToolPicUrl;
    }

    public String getUnitMeasureName() {
        return UnitMeasureName;
    }

    public void setAmount(Integer amount) {
        Amount = amount;
    }

    public void setKitchenToolId(Long kitchenToolId) {
        KitchenToolId = kitchenToolId;
    }

    public void setKitchenToolName(String kitchenToolName) {
        KitchenToolName = kitchenToolName;
    }

    public void setKitchenToolPicUrl(String kitchenToolPicUrl) {
        KitchenToolPicUrl = kitchenToolPicUrl;
    }

    public void setUnitMeasureName(String unitMeasureName) {
        UnitMeasureName = unitMeasureName;
    }
}
