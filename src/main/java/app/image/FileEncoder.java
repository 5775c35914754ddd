package app.image;

import java.io.File;
import com.bumptech.glide.load.Options;

/**
 * Writes the given source object to the given {@link java.io.File}.
 */
public interface FileEncoder {

    /**
     * The boolean result reports whether the data was written to the file.
     */
    boolean encode(Object data, File file, Options options);
}
