/*
 * Callback that receives the Confirm outcome of a prompt.
 */
package com.lanririo.app.interfaces.confirm;

public interface OnConfirmListener {
    void onConfirm(Confirm state);
}
