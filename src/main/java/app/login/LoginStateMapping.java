/*
 * Maps the ordinal of each AuthStatus constant to a fixed case number from 1 to 5, for use in
 * switch statements; ordinals that are not mapped stay 0.
 */
package app.login;

// Ordinal lookup table for switches over LoginState
public abstract class LoginStateMapping {
    /**
     * Sized by the current constant count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$v4$LoginState = new int[AuthStatus.values().length];

    static {
        // Catching NoSuchFieldError lets a missing constant leave its slot at 0 instead of failing
        // class initialization.
        try {
            $SwitchMap$v4$LoginState[AuthStatus.INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$v4$LoginState[AuthStatus.CAN_REGISTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$v4$LoginState[AuthStatus.CAN_LOGIN_WITH_OTP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$v4$LoginState[AuthStatus.OTP_ALREADY_SENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$v4$LoginState[AuthStatus.CAN_LOGIN_WITH_PASSWORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
