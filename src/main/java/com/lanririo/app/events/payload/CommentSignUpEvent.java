package com.lanririo.app.events.payload;

/**
 * Sign-up callback of the comments, to open the send-comment dialog.
 */
public class CommentSignUpEvent extends SignUpCallbackEvent {
}
