/*
 * A FileEncoder that also reports an encode strategy for options.
 */
package app.image;

public interface StreamEncoder extends FileEncoder {
    int getEncodeStrategy(com.bumptech.glide.load.Options options);
}
