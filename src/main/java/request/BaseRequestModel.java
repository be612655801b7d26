package request;

/**
 * Body shared by every portal API request: the session token of the stored login.
 */
public class BaseRequestModel {
    /**
     * Every request model inherits this field. ProductsRequestModel adds nothing beyond it.
     */
    public String token;
}
