/*
 * Enumerates the objects read one after another from a DER-encoded byte array, keeping one object
 * read ahead. The constructor reads the first object, nextElement returns the buffered object and
 * reads the next, and a null read marks the end, which hasMoreElements checks.
 */
package app.media;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.bouncycastle.asn1.ASN1ParsingException;

import app.asn1.Asn1Reader;
import app.asn1.Asn1Value;

public final class DerSequenceEnumerator implements Enumeration
{
    public final int id;
    public final Object reader;
    public Object nextObj;
    
    public DerSequenceEnumerator(final byte[] array) {
        // Fixed at 1, so every call below takes the default branches.
        this.id = 1;
        this.reader = new Asn1Reader(new ByteArrayInputStream(array), array.length, true);
        this.nextObj = this.readObject();
    }
    
    @Override
    public final boolean hasMoreElements() {
        switch (this.id) {
            case 0: {
                return ((Enumeration)this.reader).hasMoreElements();
            }
            default: {
                return this.nextObj != null;
            }
        }
    }
    
    @Override
    public final Object nextElement() {
        switch (this.id) {
            case 0: {
                return new HashMap((Map)((Enumeration)this.reader).nextElement());
            }
            default: {
                final Object nextObj = this.nextObj;
                if (nextObj == null) {
                    throw new NoSuchElementException();
                }
                // Reading ahead here means a malformed following object throws from the call that
                // returns the current one, and a malformed first object throws from the
                // constructor.
                this.nextObj = this.readObject();
                return nextObj;
            }
        }
    }
    
    public final Asn1Value readObject() {
        try {
            return ((Asn1Reader)this.reader).readObject();
        }
        catch (final IOException ex) {
            // IOException is checked, so it is rewrapped as the unchecked ASN1ParsingException to
            // fit the Enumeration methods, which declare none.
            throw new ASN1ParsingException("malformed DER construction: " + ex, ex);
        }
    }
}
