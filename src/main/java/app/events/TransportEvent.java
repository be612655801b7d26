/*
 * Bundles a payload, a priority and product data into one immutable event value, with
 * field-by-field equality and a hash mixed from all three fields.
 */
package app.events;

import app.payload.EventPayload;

public final class TransportEvent {
    public final EventPayload payload;
    public final Priority priority;
    public final ProductData productData;

    public TransportEvent(EventPayload payload, Priority priority, ProductData productData) {
        this.payload = payload;
        // Priority is the only field checked here; payload and productData are stored as given.
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportEvent) {
            TransportEvent transportEvent = (TransportEvent) obj;
            if (this.payload.equals(transportEvent.payload) && this.priority.equals(transportEvent.priority) && this.productData.equals(transportEvent.productData)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 1000003 and XORs in the next field's hash, so
        // swapping field order changes the result.
        return ((((1000003 * 1000003) ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode()) * 1000003) ^ this.productData.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + ", productData=" + this.productData + "}";
    }
}
