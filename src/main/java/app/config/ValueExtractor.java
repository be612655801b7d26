/*
 * Function that casts its input to zzno and returns that object's r field.
 */
package app.config;

import com.google.android.gms.measurement.internal.zzno;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    @Override
    public final Object apply(Object candidate) {
        zzno extractor = (zzno) candidate;
        return extractor.r;
    }
}
