/*
 * Callback that reports a new count for the recipe item with this id.
 */
package com.lanririo.app.interfaces;

public interface OnUpdateCountListener {
    void onUpdate(Long recipeItemId, int count);
}
