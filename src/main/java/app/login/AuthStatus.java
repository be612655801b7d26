/*
 * Maps the integer status codes of the first auth step to enum values, with get doing a linear
 * scan that yields null for any code not listed.
 */
package app.login;

public enum AuthStatus {
    OTP_ALREADY_SENT(-1),
    INVALID(0),
    CAN_REGISTER(1),
    CAN_LOGIN_WITH_PASSWORD(2),
    CAN_LOGIN_WITH_OTP(3);

    private final int mValue;

    AuthStatus(int mValue) {
        this.mValue = mValue;
    }

    public int getValue() {
        return mValue;
    }

    public static AuthStatus get(int value) {
        for (AuthStatus enumValue : AuthStatus.values()) {
            if (enumValue.mValue == value) {
                return enumValue;
            }
        }
        return null;
    }
}
