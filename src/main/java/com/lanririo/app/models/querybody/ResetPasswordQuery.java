/*
 * Request body pairing a callback id with a new password. Both are Strings that stay null until
 * set, since only the implicit constructor exists.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class ResetPasswordQuery extends BaseModel {

    private String CallbackId;
    private String NewPassword;

    public String getCallbackId() {
        return CallbackId;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setCallbackId(String callbackId) {
        CallbackId = callbackId;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
