/*
 * Holds one shared default EncoderBundle, created once when the class loads.
 */
package transport;

import encoders.EncoderBundle;

public abstract class MetricsConfig {
    public static final EncoderBundle DEFAULT_ENCODER = new EncoderBundle(9);
}
