/*
 * Carries three integer costs, for recipes, the payable amount and delivery, as one value that
 * BaseModel.serialize() can turn into JSON.
 */
package com.lanririo.app.models;

/**
 * This class is used for convenient serialization.
 */
public class BasketCost extends BaseModel {
    private int deliveryCost;
    private int payableCost;
    private int recipesCost;

    /**
     * All three start at zero, so an unset cost reads as 0 and never as null.
     */
    public BasketCost() {
        this.deliveryCost = 0;
        this.payableCost = 0;
        this.recipesCost = 0;
    }

    /**
     * Arguments come in the order recipes, payable, delivery, which is not the field order, and
     * swapped ints still compile.
     */
    public BasketCost(int recipesCost,
                      int payableCost,
                      int deliveryCost) {

        this.recipesCost = recipesCost;
        this.payableCost = payableCost;
        this.deliveryCost = deliveryCost;
    }

    public int getDeliveryCost() {
        return deliveryCost;
    }

    public int getPayableCost() {
        return payableCost;
    }

    public int getRecipesCost() {
        return recipesCost;
    }

    public void setDeliveryCost(int deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setPayableCost(int payableCost) {
        this.payableCost = payableCost;
    }

    public void setRecipesCost(int recipesCost) {
        this.recipesCost = recipesCost;
    }
}
