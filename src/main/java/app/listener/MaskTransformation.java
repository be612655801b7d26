/*
 * Text transformation that shows any text through a MaskedText wrapper, so the view draws bullets
 * while the stored text stays unchanged.
 */
package app.listener;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class MaskTransformation implements TransformationMethod {

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    /**
     * Focus changes do not alter the masking.
     */
    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
