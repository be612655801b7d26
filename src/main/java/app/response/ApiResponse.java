package app.response;

/**
 * The answer of a login step: its status.
 */
public final class ApiResponse {
    public final int kind;
    /**
     * Untyped and not final: it is set after construction, and readers cast it to what the step
     * returns.
     */
    public Object status;

    public ApiResponse(int kind) {
        this.kind = kind;
    }
}
