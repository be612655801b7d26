/*
 * Holds fixed integer resource identifiers for the sign-in button's text colours, one per scheme
 * (dark and light) and state (default, disabled, focused, pressed), plus a tint.
 */
package app.resources;

/**
 * Values are compile-time constants, so code that uses them embeds the numbers; changing one here
 * needs every user recompiled.
 */
public abstract class SignInResourceIds {
    public final static int common_google_signin_btn_text_dark = 2131099710;
    public final static int common_google_signin_btn_text_dark_default = 2131099711;
    public final static int common_google_signin_btn_text_dark_disabled = 2131099712;
    public final static int common_google_signin_btn_text_dark_focused = 2131099713;
    public final static int common_google_signin_btn_text_dark_pressed = 2131099714;
    public final static int common_google_signin_btn_text_light = 2131099715;
    public final static int common_google_signin_btn_text_light_default = 2131099716;
    public final static int common_google_signin_btn_text_light_disabled = 2131099717;
    public final static int common_google_signin_btn_text_light_focused = 2131099718;
    public final static int common_google_signin_btn_text_light_pressed = 2131099719;
    public final static int common_google_signin_btn_tint = 2131099720;
}
