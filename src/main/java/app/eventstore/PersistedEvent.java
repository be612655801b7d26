/*
 * Pairs a stored event's numeric id with its transport context and event, as an immutable value
 * whose equals, hashCode and toString cover all three.
 */
package app.eventstore;

import transport.EventInternal;
import transport.TransportContext;

public final class PersistedEvent
{
    public final long              eventId;
    public final TransportContext  transportContext;
    public final EventInternal     event;

    public PersistedEvent(long eventId, TransportContext transportContext, EventInternal event)
    {
        this.eventId = eventId;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof PersistedEvent)
        {
            PersistedEvent that = (PersistedEvent) o;
            // transportContext and event must be non-null, or equals and hashCode throw
            // NullPointerException.
            return (this.eventId == that.eventId) && (this.transportContext.equals(that.transportContext)) && (this.event.equals(that.event));
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int h = 1;
        h *= 1000003;
        // Folds the long id into an int by XOR of its upper and lower halves.
        h ^= (int) ((this.eventId >>> 32) ^ this.eventId);
        h *= 1000003;
        h ^= this.transportContext.hashCode();
        h *= 1000003;
        h ^= this.event.hashCode();
        return h;
    }

    @Override
    public String toString()
    {
        return "PersistedEvent{" + "id=" + this.eventId + ", " + "transportContext=" + this.transportContext + ", " + "event=" + this.event + "}";
    }
}
