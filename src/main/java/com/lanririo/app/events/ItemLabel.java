package com.lanririo.app.events;

/**
 * Pairs an item id with a label; only the id has a getter.
 */
public class ItemLabel {

    private int itemId;
    private String label;

    public ItemLabel(int itemId, String label) {
        this.itemId = itemId;
        this.label = label;
    }

    public int getItemId() {
        return itemId;
    }
}
