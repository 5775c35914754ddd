/*
 * An empty final class with no members.
 */
package app.io;

public final class Util {}
