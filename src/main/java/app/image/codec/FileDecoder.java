/*
 * Single-call contract taking a source, a File and Options, returning a boolean.
 */
package app.image.codec;

import java.io.File;

public interface FileDecoder {

    boolean decodeFile(Object source, File sourceLocation, Options options);
}
