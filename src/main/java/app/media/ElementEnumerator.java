/*
 * Enumerates elements from one of three sources chosen by id, advancing a single counter. An id of
 * 0 yields four new empty HashMaps and reads no source; 1 walks the elements of an
 * AttributeSequenceTable, and any other id walks those of an AttributeSetTable. For ids other than
 * 0 the source must be of the matching type, or the casts fail.
 */
package app.media;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.NoSuchElementException;

import app.asn1.Attribute;
import app.asn1.AttributeSequenceTable;
import app.asn1.AttributeSetTable;

public final class ElementEnumerator implements Enumeration
{
    public final int id;
    public final Object source;
    public int counter;
    
    public ElementEnumerator(final Object source, final int id) {
        this.id = id;
        this.source = source;
        this.counter = 0;
    }
    
    @Override
    public final boolean hasMoreElements() {
        switch (this.id) {
            case 0: {
                final int counter = this.counter;
                final int tagIndex = ExifTags.DEFAULT_TAG_INDEX;
                // True for counter 0 to 3, so four maps are reported.
                if (counter < 4) {
                    return true;
                }
                return false;
            }
            case 1:
                if (this.counter < ((AttributeSequenceTable)this.source).elements.length) {
                    return true;
                }
                return false;
            default:
                if (this.counter < ((AttributeSetTable)this.source).elements.length) {
                    return true;
                }
                return false;
        }
    }
    
    @Override
    public final Object nextElement() {
        final int id = this.id;
        final Object source = this.source;
        switch (id) {
            case 0: {
                ++this.counter;
                return new HashMap();
            }
            case 1: {
                final int counter = this.counter;
                final Attribute[] elements = ((AttributeSequenceTable)source).elements;
                // Example with two elements: calls return elements[0] and elements[1], and a third
                // throws NoSuchElementException with counter left at 2.
                if (counter >= elements.length) {
                    throw new NoSuchElementException();
                }
                // Advanced only after the bound check, so a failed call leaves the position
                // unchanged.
                this.counter = counter + 1;
                return elements[counter];
            }
            default: {
                final int counter2 = this.counter;
                final Attribute[] elements2 = ((AttributeSetTable)source).elements;
                if (counter2 >= elements2.length) {
                    throw new NoSuchElementException();
                }
                this.counter = counter2 + 1;
                return elements2[counter2];
            }
        }
    }
}
