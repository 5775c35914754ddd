/*
 * handles reports whether a source can be decoded with the options; decode builds a Resource for
 * the requested width and height.
 */
package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources.
 */
public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;
    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
