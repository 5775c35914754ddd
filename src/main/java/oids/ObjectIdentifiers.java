/*
 * Static fields built when the interface is initialised: oidRegistry holds the last identifier
 * made by createOidRegistry, and extraOidsRegistered is true once three more have been
 * constructed.
 */
package oids;

import asn1.ObjectIdentifier;

public interface ObjectIdentifiers {
    public static final ObjectIdentifier oidRegistry = createOidRegistry();
    /**
     * Initialised after oidRegistry, in declaration order, so all of createOidRegistry has run
     * first.
     */
    public static final boolean extraOidsRegistered = registerExtraOids();

    // Creates each identifier; only the last one is kept.
    static ObjectIdentifier createOidRegistry() {
        new ObjectIdentifier("1.3.14.3.2.2");
        new ObjectIdentifier("1.3.14.3.2.3");
        new ObjectIdentifier("1.3.14.3.2.4");
        new ObjectIdentifier("1.3.14.3.2.6");
        new ObjectIdentifier("1.3.14.3.2.7");
        new ObjectIdentifier("1.3.14.3.2.8");
        new ObjectIdentifier("1.3.14.3.2.9");
        new ObjectIdentifier("1.3.14.3.2.17");
        return new ObjectIdentifier("1.3.14.3.2.26");
    }

    static boolean registerExtraOids() {
        new ObjectIdentifier("1.3.14.3.2.27");
        new ObjectIdentifier("1.3.14.3.2.29");
        new ObjectIdentifier("1.3.14.7.2.1.1");
        return true;
    }
}
