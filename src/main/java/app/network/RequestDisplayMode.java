package app.network;

/**
 * Sets both whether a progress dialog opens and when it closes on success or error.
 */
public enum RequestDisplayMode {
    /**
     * No progress is shown and nothing is dismissed
     */
    DO_NOTHING,
    /**
     * Dismiss progress dialog automatically
     */
    DISMISS_AUTOMATICALLY,
    /**
     * Dismiss progress dialog automatically only when a successful response is received
     */
    DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE,
    /**
     * Dismiss progress dialog automatically only when an error is received
     */
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR,
    /**
     * Progress is shown and never dismissed automatically
     */
    DISMISS_NEVER,
    /**
     * No progress is shown, but an existing progress dialog is dismissed automatically
     */
    DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
    /**
     * No progress is shown, but an existing progress dialog is dismissed automatically
     * only when an error is received
     */
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING,
    ;

    /**
     * True only for the four modes that open a dialog. DO_NOTHING and the two WITHOUT_SHOWING
     * modes can only close a dialog that is already open.
     */
    public boolean shouldShowProgress() {
        switch (this) {
            case DISMISS_AUTOMATICALLY:
            case DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR:
            case DISMISS_NEVER:
                return true;
            default:
                return false;
        }
    }

    /**
     * DISMISS_AUTOMATICALLY_ONLY_ON_ERROR is excluded, so its dialog stays open after a successful
     * response.
     */
    public boolean shouldHideProgressOnOk() {
        switch (this) {
            case DISMISS_AUTOMATICALLY:
            case DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE:
            case DISMISS_AUTOMATICALLY_WITHOUT_SHOWING:
                return true;
            default:
                return false;
        }
    }

    /**
     * ON_OK_RESPONSE keeps its dialog open on error. DISMISS_NEVER keeps it open in both cases.
     */
    public boolean shouldHideProgressOnError() {
        switch (this) {
            case DISMISS_AUTOMATICALLY:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR:
            case DISMISS_AUTOMATICALLY_WITHOUT_SHOWING:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING:
                return true;
            default:
                return false;
        }
    }
}
