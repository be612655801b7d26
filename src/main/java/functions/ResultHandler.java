package functions;

/**
 * Receives one result, such as the new address of a redirected request.
 */
public interface ResultHandler {
    /**
     * The result is untyped, and the receiver casts it, e.g. to String for a redirect address.
     */
    void onResult(Object result);
}
