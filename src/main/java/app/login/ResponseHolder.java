package app.login;

import r5.ResponseStatus;

/**
 * Pairs a response status with an optional message.
 */
public final class ResponseHolder {
    public ResponseStatus status;
    public String message;
}
