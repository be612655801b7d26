package app.login;

import app.user.UserProfile;

/**
 * The stored login: the user's profile and, in message, the session token.
 */
public final class ResponseHolder {
    public UserProfile userInfo;
    public String message;
}
