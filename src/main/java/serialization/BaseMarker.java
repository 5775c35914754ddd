/*
 * Empty abstract base class that declares no members.
 */
package serialization;

public abstract class BaseMarker {}
