package fragment.strictmode;

/**
 * Fragment strict mode flags that define the enabled features.
 */
public enum FragmentStrictModeFlag {

    /**
     * A penalty that logs detected violations.
     */
    PENALTY_LOG,

    /**
     * A penalty that causes a {@link RuntimeException} to be thrown
     * if a fragment strict mode violation is detected.
     */
    PENALTY_DEATH,

    /**
     * Detect incorrect use of reused fragments
     */
    DETECT_FRAGMENT_REUSE,

    /**
     * Detect incorrect use of fragments tag
     */
    DETECT_FRAGMENT_TAG_USAGE,

    /**
     * Detect incorrect use of the retain instance
     */
    DETECT_RETAIN_INSTANCE_USAGE,

    /**
     * Detect incorrect use of the fragment user visible hint
     */
    DETECT_SET_USER_VISIBLE_HINT,

    /**
     * Detect incorrect use of the target fragment
     */
    DETECT_TARGET_FRAGMENT_USAGE,

    /**
     * Detect incorrect use of fragment containers.
     */
    DETECT_WRONG_FRAGMENT_CONTAINER
}
