/*
 * Subscription kinds, each with a numeric value and a display title, looked up by value.
 */
package subscription;

public enum SubscriptionType
{
    BASE(1, "Base"),
    STANDARD(1000, "Standard"),
    TRIAL(1000, "Trial");

    private final int mValue;
    private final String mTitle;

    SubscriptionType(int value, String title)
    {
        mValue = value;
        mTitle = title;
    }

    /**
     * Returns the first constant in declaration order whose value matches, or defaultType.
     * STANDARD and TRIAL share 1000, so get(1000, x) returns STANDARD and never TRIAL.
     */
    public static SubscriptionType get(int value, SubscriptionType defaultType)
    {
        for (SubscriptionType type : SubscriptionType.values())
            if (type.mValue == value)
                return type;
        return defaultType;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public int getValue()
    {
        return mValue;
    }
}
