/*
 * Mutable string holder whose toString returns the text as it is, including null.
 */
package app.login;

public final class TextHolder {
    public String text;

    @Override
    public String toString() {
        return text;
    }
}
