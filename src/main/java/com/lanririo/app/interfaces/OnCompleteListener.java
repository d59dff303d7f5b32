package com.lanririo.app.interfaces;

/**
 * Callback with the id of the item the user picked, such as a recipe or a delivery hour.
 */
public interface OnCompleteListener {
    void onComplete(Long id);
}
