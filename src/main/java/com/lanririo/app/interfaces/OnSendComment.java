/*
 * Callback that receives a Comment to be sent onward.
 */
package com.lanririo.app.interfaces;

import com.lanririo.app.models.Comment;

public interface OnSendComment {
    void onSend(Comment comment);
}
