/*
 * Mutable pair of a name and a list of values, with no behavior.
 */
package app.model;

import java.util.List;

public final class NamedValues {
    public String name;
    public List values;
}
