/*
 * encodeMap holds the standard Base64 alphabet as UTF-8 bytes, built once when the class is
 * initialised.
 */
package app.io;

import na.ByteStrings;

public abstract class Base642 {

    public static final byte[] encodeMap;

    static {
        ByteString d = ByteString.d;
        encodeMap = ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
