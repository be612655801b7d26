/*
 * Serializable pair of notification and message change sets from one sync; either may stay null.
 */
package app.notification2;

import app.notification.ClientCachedDataFactory;

import java.io.Serializable;

public final class SyncChanges implements Serializable {
    public ClientCachedDataFactory notifications;
    public ClientCachedDataFactory messages;
}
