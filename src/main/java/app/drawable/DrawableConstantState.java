/*
 * Constant state for RippleShapeDrawable. newDrawable copies this state into a new
 * RippleShapeDrawable, taking the auto-mirror flag and a new inner shape drawable from the current
 * drawable's own state.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import x8.ShapeContentDrawable;

public final class DrawableConstantState extends Drawable.ConstantState {
    public boolean autoMirrored;
    public ShapeContentDrawable drawable;

    public DrawableConstantState(DrawableConstantState drawableState) {

        // Needs the source state's drawable to be set; otherwise this throws a
        // NullPointerException.
        this.drawable =
                (ShapeContentDrawable) drawableState.drawable.drawableState.newDrawable();
        this.autoMirrored = drawableState.autoMirrored;
    }

    public DrawableConstantState() {
    }

    @Override
    public Drawable newDrawable() {
        return new RippleShapeDrawable(new DrawableConstantState(this));
    }

    @Override
    public int getChangingConfigurations() {
        // Reports that no configuration changes affect this state.
        return 0;
    }
}
