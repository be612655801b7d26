/*
 * Groups the providers and clocks used by the transport code and closes the event storage when it
 * is released.
 */
package transport;

import java.io.Closeable;

import component.ComponentHolder;
import eventstore.SqlEventStorage;
import inject.InstanceProvider;
import app.menu.TypedWrapper;

public final class TransportResources implements Closeable {
    public InstanceProvider config;
    public TypedWrapper executor;
    public InstanceProvider schemaProvider;
    public ComponentHolder wallClock;
    public InstanceProvider dbProvider;
    public InstanceProvider uptimeClock;

    /**
     * Only the SqlEventStorage from dbProvider is closed, so dbProvider must be set before close
     * is called; the other fields are left untouched.
     */
    @Override
    public final void close() {
        ((SqlEventStorage) dbProvider.get()).close();
    }
}
