/*
 * Generic callback pair fired when an item is selected or deselected.
 */
package com.lanririo.app.interfaces;

public interface OnItemSelected<T> {
    void onSelect(T selectedItem);
    void onDeselect(T deselectedItem);
}
