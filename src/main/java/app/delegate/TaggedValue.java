/*
 * Pairs a required tag with a value that may be null; both fields are final once built.
 */
package app.delegate;

import kotlin.jvm.internal.Intrinsics;

public final class TaggedValue {
    public final String tag;
    public final String value;

    public TaggedValue(String tag, String value) {
        // A null tag throws here, before any field is assigned; value is never checked.
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
        this.value = value;
    }
}
