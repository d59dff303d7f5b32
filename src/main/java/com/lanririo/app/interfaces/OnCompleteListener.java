package com.lanririo.app.interfaces;

/**
 * Callback carrying a Long result when work ends.
 */
public interface OnCompleteListener {
    void onComplete(Long value);
}
