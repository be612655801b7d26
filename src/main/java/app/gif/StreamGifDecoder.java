/*
 * Accepts an InputStream only when animation is not disabled in the options and the header parsers
 * report a GIF. It then reads the whole stream into a byte array and passes it as a ByteBuffer to
 * ByteBufferGifDecoder. The parsers and array pool serve only the type check, while width, height
 * and options pass through unchanged.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import app.load.Options;
import app.load.ResourceDecoder;

import app.imageheader.ImageHeaderParserUtils;

import app.decode.Resource;

import app.recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {

    public final ArrayList parsers;

    public final ByteBufferGifDecoder gifDecoder;

    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // disableAnimation is checked first, so a true value returns false without reading the
        // stream header.
        return !((Boolean) options.get(GifOptions.disableAnimation)).booleanValue() && ImageHeaderParserUtils.getType(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser$ImageType.GIF;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        InputStream inputStream = (InputStream) source;
        // Reads in 16 KB chunks until read returns -1, so the whole GIF is held in memory; a 40 KB
        // stream needs at least three reads plus the final -1.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        byte[] byteArray;
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Priority 5 is Log.WARN. A read failure discards any partial data, and decode returns
            // null.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            byteArray = null;
        }
        if (byteArray == null) {
            return null;
        }
        ByteBuffer wrap = ByteBuffer.wrap(byteArray);
        return this.gifDecoder.decode(wrap, width, height, options);
    }
}
