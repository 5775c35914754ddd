/*
 * Holds the UTF-8 Charset used when base64 text and bytes are converted.
 */
package app.encoding;

import java.nio.charset.Charset;

public abstract class Charsets2 {

    public static final Charset UTF8 =
            Charset.forName("UTF-8");

}
