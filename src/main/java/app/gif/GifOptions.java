/*
 * Two GIF decoding option constants, each built once from a default value and a key string.
 * StreamGifDecoder declines any input when disableAnimation is true.
 */
package app.gif;

import app.load.DecodeFormat;
import app.load.Option;

public abstract class GifOptions {
    public static final Option decodeFormat;
    public static final Option disableAnimation;

    static {
        decodeFormat = Option.a(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
        disableAnimation = Option.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
    }
}
