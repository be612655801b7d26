/*
 * Lists the delivery states of a reply, which decide its sending icons and the actions it offers.
 */
package app.reply;

public enum ReplySendState {
    SENT,
    SENDING,
    SENDING_FAILED,
}
