package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * The microphone button of a CustomEditText: its icon, moved down by the field's top padding.
 */
public final class SpeechButtonDrawable extends InsetDrawable {
    public SpeechButtonDrawable(Context context, int drawableRes, int paddingTop) {
        // Only the top is inset. The icon moves down by paddingTop pixels, and the drawable's
        // intrinsic height grows by the same amount.
        super(AppCompatResources.getDrawable(context, drawableRes), 0, paddingTop, 0, 0);
    }
}
