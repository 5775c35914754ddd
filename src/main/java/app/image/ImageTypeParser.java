/*
 * Each input kind has a type query and an orientation query; the orientation variants also take a
 * BytePool, and every method may throw IOException.
 */
package app.image;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import pool.BytePool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads image header data from an {@link java.io.InputStream} or a {@link java.nio.ByteBuffer}.
 */
public interface ImageTypeParser {

    ImageHeaderParser$ImageType getTypeFromStream(InputStream is) throws IOException;
    int getOrientationFromStream(InputStream is, BytePool byteArrayPool) throws IOException;
    ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;
    int getOrientationFromBuffer(ByteBuffer buffer, BytePool byteArrayPool) throws IOException;
}
