package components;

/**
 * Told when the soft keyboard shows or hides over a RelativeLayout.
 */
public interface RelativeKeyboardVisibilityChangeListener {
    /**
     * This type is separate from KeyboardVisibilityChangeListener, so the two are not
     * interchangeable.
     */
    void onKeyboardVisibilityChanged(boolean visible);
}
