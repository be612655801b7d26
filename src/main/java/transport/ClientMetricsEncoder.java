/*
 * Encodes a ClientMetricsData as four nested or string fields, tagged 1 to 4: the time window, the
 * per-source log metrics, the global metrics and the app namespace. Each FieldKey is built once in
 * the static block with a ProtoField entry holding its tag. Values are handed to
 * EncoderContext.add as objects, so the time window and the global metrics can go through their
 * own encoders, TimeWindowEncoder and StorageMetricsEncoder. The encoder keeps no instance state,
 * and INSTANCE is shared.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import fieldtag.TagBuilder;
import metrics.ClientMetricsData;
import metrics.TimeWindowData;
import protobuf.ProtoField;
import util.StringUtils;

public final class ClientMetricsEncoder implements ValueEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldKey windowDescriptor;
    public static final FieldKey logSourceMetricsDescriptor;
    public static final FieldKey globalMetricsDescriptor;
    public static final FieldKey appNamespaceDescriptor;

    static {
        // The same pattern repeats for each field: set the tag on a fresh builder, build it into a
        // ProtoField map, and freeze that map inside the FieldKey.
        TagBuilder tag = TagBuilder.create();
        tag.tag = 1;
        HashMap map = StringUtils.mapOf(ProtoField.class, tag.build());
        windowDescriptor = new FieldKey("window", StringUtils.unmodifiable(map));
        TagBuilder tag1 = TagBuilder.create();
        tag1.tag = 2;
        HashMap map1 = StringUtils.mapOf(ProtoField.class, tag1.build());
        logSourceMetricsDescriptor = new FieldKey("logSourceMetrics", StringUtils.unmodifiable(map1));
        TagBuilder tag2 = TagBuilder.create();
        tag2.tag = 3;
        HashMap map2 = StringUtils.mapOf(ProtoField.class, tag2.build());
        globalMetricsDescriptor = new FieldKey("globalMetrics", StringUtils.unmodifiable(map2));
        TagBuilder tag3 = TagBuilder.create();
        tag3.tag = 4;
        HashMap map3 = StringUtils.mapOf(ProtoField.class, tag3.build());
        appNamespaceDescriptor = new FieldKey("appNamespace", StringUtils.unmodifiable(map3));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ClientMetricsData metrics = (ClientMetricsData) obj;
        EncoderContext context = (EncoderContext) obj2;
        TimeWindowData window = metrics.window;
        // Fields are written in tag order from 1 to 4. Unlike the long fields in the other
        // encoders, these use add, which takes object values.
        context.add(windowDescriptor, window);
        context.add(logSourceMetricsDescriptor, metrics.logSourceMetrics);
        context.add(globalMetricsDescriptor, metrics.globalMetrics);
        context.add(appNamespaceDescriptor, metrics.appNamespace);
    }
}
