/*
 * Reads an image's Glide ImageType and orientation from either an InputStream or a ByteBuffer. The
 * orientation calls also take a j3.g argument, and every call may throw IOException.
 */
package app.image.codec;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    ImageType getType(InputStream inputStream) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(InputStream inputStream, j3.g byteArrayPool) throws IOException;

    int getOrientation(ByteBuffer byteBuffer, j3.g byteArrayPool) throws IOException;
}
