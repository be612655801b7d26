/*
 * Adds a getEncoder call taking Options to the FileDecoder contract.
 */
package app.image.codec;

public interface FileEncoderProvider extends FileDecoder {
    g3.c_2 getEncoder(Options options);
}
