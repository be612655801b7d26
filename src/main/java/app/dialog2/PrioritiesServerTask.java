/*
 * Sets the typeface from AppUtils.getAppTypeface on the paint, calling it through the stored
 * context on every update.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import app.common2.AppUtils;

/**
 * Draws the text it covers in the app's font.
 */
public final class PrioritiesServerTask extends MetricAffectingSpan {
    public final Context context;

    public PrioritiesServerTask(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(AppUtils.getAppTypeface(context));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring with the same face as drawing keeps layout widths in step with the drawn
        // glyphs.
        paint.setTypeface(AppUtils.getAppTypeface(context));
    }
}
