/*
 * Maps a target object and request options to a string key.
 */
package app.file;

import request.ImageRequestOptions;

public interface KeyGenerator {
    String toKey(Object targetData, ImageRequestOptions options);
}
