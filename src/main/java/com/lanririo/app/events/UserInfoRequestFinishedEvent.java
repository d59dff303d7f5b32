package com.lanririo.app.events;

/**
 * Posted by GetUserInfoAfterLogin when its user-info request ends, whether it succeeded or not.
 */
public class UserInfoRequestFinishedEvent {
}
