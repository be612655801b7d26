/*
 * handles checks a source with Options, and decode also takes width and height.
 */
package app.image.codec;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    i3.b0_2 decode(Object source, int width, int height, Options options) throws IOException;
}
