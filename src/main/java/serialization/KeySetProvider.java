/*
 * Single-method contract that exposes a raw set of keys.
 */
package serialization;

import java.util.Set;

public interface KeySetProvider {

    Set getKeys();
}
