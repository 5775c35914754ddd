/*
 * Keys feed themselves into a MessageDigest and define equality; CHARSET sets UTF-8 for strings.
 */
package app.image;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");
    void updateDigest(MessageDigest digest);
    @Override boolean equals(Object o);
    @Override int hashCode();
}
