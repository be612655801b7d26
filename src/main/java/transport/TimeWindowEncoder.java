package transport;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import fieldtag.TagBuilder;
import metrics.TimeWindowData;
import protobuf.ProtoField;
import util.StringUtils;

/**
 * Encodes a TimeWindowData as two long fields, the start and end in milliseconds, tagged 1 and 2.
 * Each FieldKey is built once in the static block with a ProtoField entry holding its tag. The
 * encoder has no instance state, so the single INSTANCE is shared.
 */
public final class TimeWindowEncoder implements ValueEncoder {
    public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();
    public static final FieldKey startMsDescriptor;
    public static final FieldKey endMsDescriptor;

    static {
        TagBuilder tag = TagBuilder.create();
        tag.tag = 1;
        HashMap map = StringUtils.mapOf(ProtoField.class, tag.build());
        startMsDescriptor = new FieldKey("startMs", StringUtils.unmodifiable(map));
        TagBuilder tag1 = TagBuilder.create();
        tag1.tag = 2;
        HashMap map1 = StringUtils.mapOf(ProtoField.class, tag1.build());
        endMsDescriptor = new FieldKey("endMs", StringUtils.unmodifiable(map1));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        TimeWindowData window = (TimeWindowData) obj;
        EncoderContext context = (EncoderContext) obj2;
        long startMs = window.startMs;
        // Both bounds are written as they are, start first. The encoder does not check that the
        // start comes before the end.
        context.addLong(startMsDescriptor, startMs);
        context.addLong(endMsDescriptor, window.endMs);
    }
}
