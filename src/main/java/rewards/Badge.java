package rewards;

import java.io.Serializable;

/**
 * One badge the user earned; the server sends no details of it.
 */
public final class Badge implements Serializable {
}
