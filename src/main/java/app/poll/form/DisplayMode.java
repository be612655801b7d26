/*
 * Two display modes coded 1 and 2. getValue returns a mode's code, and get maps 2 to PARTIAL and
 * any other int to FULL_SCREEN.
 */
package app.poll.form;

public enum  DisplayMode {
    FULL_SCREEN(1),
    PARTIAL(2);

    private final int mValue;

    DisplayMode(int mValue) {
        this.mValue = mValue;
    }

    public static int getValue(final DisplayMode status) {
        return status.mValue;
    }

    public static DisplayMode get(final int value) {
        return value == DisplayMode.PARTIAL.mValue ? PARTIAL : FULL_SCREEN;
    }
}
