package transport;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import fieldtag.TagBuilder;
import metrics.GlobalMetricsData;
import metrics.StorageMetricsData;
import protobuf.ProtoField;
import util.StringUtils;

/**
 * Encodes a GlobalMetricsData as a single nested field, its storage metrics, with tag 1. The
 * nested value goes to EncoderContext.add as an object, so CacheMetricsEncoder can write its two
 * size fields. The FieldKey is built once in the static block, and INSTANCE is shared.
 */
public final class StorageMetricsEncoder implements ValueEncoder {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final FieldKey storageMetricsDescriptor;

    static {
        TagBuilder tag = TagBuilder.create();
        tag.tag = 1;
        HashMap map = StringUtils.mapOf(ProtoField.class, tag.build());
        storageMetricsDescriptor = new FieldKey("storageMetrics", StringUtils.unmodifiable(map));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        GlobalMetricsData metrics = (GlobalMetricsData) obj;
        EncoderContext context = (EncoderContext) obj2;
        StorageMetricsData storageMetrics = metrics.storageMetrics;
        // A null storageMetrics value is passed on as it is; this encoder does not check it.
        context.add(storageMetricsDescriptor, storageMetrics);
    }
}
