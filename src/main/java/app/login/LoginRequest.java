/*
 * Serializable holder for a login's username, password and token.
 */
package app.login;

import java.io.Serializable;

public final class LoginRequest implements Serializable {
    public String username;
    public String password;
    public String token;
}
