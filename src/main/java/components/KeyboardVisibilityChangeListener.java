package components;

/**
 * Told when the soft keyboard shows or hides.
 */
public interface KeyboardVisibilityChangeListener {
    /**
     * visible is true when the keyboard shows and false when it hides.
     */
    void onKeyboardVisibilityChanged(boolean visible);
}
