package com.lanririo.app.models;

/**
 * One recipe line of an order (the "Recipes" list of Order). Any field may be null.
 */
public class OrderItem extends BaseModel {
    /**
     * Boxed Integers, so a key missing from the JSON stays null; check before unboxing.
     */
    private String Name;
    private Integer Count;
    private Integer Price;

    public String getName() {
        return Name;
    }

    public Integer getCount() {
        return Count;
    }

    public Integer getPrice() {
        return Price;
    }
}
