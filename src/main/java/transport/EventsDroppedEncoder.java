/*
 * Encodes a DroppedEventsData as the dropped count, a long with tag 1, and the reason, an object
 * with tag 3. Tag 2 is not used. Each FieldKey is built once in the static block with a ProtoField
 * entry holding its tag, and the stateless INSTANCE is shared.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import fieldtag.TagBuilder;
import metrics.DroppedEventsData;
import protobuf.ProtoField;
import util.StringUtils;

public final class EventsDroppedEncoder implements ValueEncoder {
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();
    public static final FieldKey eventsDroppedCountDescriptor;
    public static final FieldKey reasonDescriptor;

    static {
        TagBuilder tag = TagBuilder.create();
        tag.tag = 1;
        HashMap map = StringUtils.mapOf(ProtoField.class, tag.build());
        eventsDroppedCountDescriptor = new FieldKey("eventsDroppedCount", StringUtils.unmodifiable(map));
        TagBuilder tag1 = TagBuilder.create();
        tag1.tag = 3;
        HashMap map1 = StringUtils.mapOf(ProtoField.class, tag1.build());
        reasonDescriptor = new FieldKey("reason", StringUtils.unmodifiable(map1));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        DroppedEventsData dropped = (DroppedEventsData) obj;
        EncoderContext context = (EncoderContext) obj2;
        long count = dropped.count;
        // The count goes through addLong as a number, while the reason goes through add and is
        // encoded as an object.
        context.addLong(eventsDroppedCountDescriptor, count);
        context.add(reasonDescriptor, dropped.reason);
    }
}
