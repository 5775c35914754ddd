package app.image;

import engine.DecodedResource;

/**
 * A cacheable transformation of a {@link DecodedResource} to the given target dimensions.
 */
public interface Transformation extends Key {
    /**
     * outWidth and outHeight give the target size; as a Key, the transformation also digests and
     * compares its settings.
     */
    DecodedResource transform(com.bumptech.glide.g_2 context, DecodedResource resource, int outWidth, int outHeight);
}
