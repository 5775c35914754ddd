package app.ui;

import java.lang.reflect.Field;

/** Holds two reflected fields. */
public final class FieldPair extends FieldBase {
    /**
     * Public and mutable, so either field may be null until it is set.
     */
    public Field primaryField;
    public Field secondaryField;
}
