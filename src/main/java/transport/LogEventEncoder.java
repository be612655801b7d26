/*
 * Encodes a LogSourceData as the log source name with tag 1 and its dropped-event data with tag 2.
 * The dropped-event data is passed as an object, so EventsDroppedEncoder can encode it. Each
 * FieldKey is built once in the static block with a ProtoField entry holding its tag, and INSTANCE
 * is shared.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import fieldtag.TagBuilder;
import metrics.LogSourceData;
import protobuf.ProtoField;
import util.StringUtils;

public final class LogEventEncoder implements ValueEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldKey logSourceDescriptor;
    public static final FieldKey logEventDroppedDescriptor;

    static {
        TagBuilder tag = TagBuilder.create();
        tag.tag = 1;
        HashMap map = StringUtils.mapOf(ProtoField.class, tag.build());
        logSourceDescriptor = new FieldKey("logSource", StringUtils.unmodifiable(map));
        TagBuilder tag1 = TagBuilder.create();
        tag1.tag = 2;
        HashMap map1 = StringUtils.mapOf(ProtoField.class, tag1.build());
        logEventDroppedDescriptor = new FieldKey("logEventDropped", StringUtils.unmodifiable(map1));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogSourceData source = (LogSourceData) obj;
        EncoderContext context = (EncoderContext) obj2;
        String logSource = source.logSource;
        // The source name is written first, then the dropped-event data, following the tag order.
        context.add(logSourceDescriptor, logSource);
        context.add(logEventDroppedDescriptor, source.droppedEvents);
    }
}
