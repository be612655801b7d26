/*
 * Encodes a StorageMetricsData as two long fields, the current and the maximum cache size. Each
 * field's FieldKey is built once in the static block and carries a ProtoField entry holding its
 * tag number, 1 and 2. The encoder has no instance state, so the single INSTANCE can be shared.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import fieldtag.TagBuilder;
import metrics.StorageMetricsData;
import protobuf.ProtoField;
import util.StringUtils;

public final class CacheMetricsEncoder implements ValueEncoder {
    public static final CacheMetricsEncoder INSTANCE = new CacheMetricsEncoder();
    public static final FieldKey currentCacheSizeBytesDescriptor;
    public static final FieldKey maxCacheSizeBytesDescriptor;

    static {
        // The tag number is set on the builder before build(), and the resulting map is wrapped as
        // unmodifiable so the shared key cannot be changed after class loading.
        TagBuilder tag = TagBuilder.create();
        tag.tag = 1;
        HashMap map = StringUtils.mapOf(ProtoField.class, tag.build());
        currentCacheSizeBytesDescriptor = new FieldKey("currentCacheSizeBytes", StringUtils.unmodifiable(map));
        TagBuilder tag1 = TagBuilder.create();
        tag1.tag = 2;
        HashMap map1 = StringUtils.mapOf(ProtoField.class, tag1.build());
        maxCacheSizeBytesDescriptor = new FieldKey("maxCacheSizeBytes", StringUtils.unmodifiable(map1));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        StorageMetricsData metrics = (StorageMetricsData) obj;
        EncoderContext context = (EncoderContext) obj2;
        long currentSize = metrics.currentCacheSizeBytes;
        // The fields are written in tag order, current size first and then maximum size.
        context.addLong(currentCacheSizeBytesDescriptor, currentSize);
        context.addLong(maxCacheSizeBytesDescriptor, metrics.maxCacheSizeBytes);
    }
}
