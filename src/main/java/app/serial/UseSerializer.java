/*
 * Runtime annotation naming a serializer class, ValueSerializer when none is given.
 */
package app.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UseSerializer {
    Class with() default ValueSerializer.class;
}
