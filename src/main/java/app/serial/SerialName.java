/*
 * Annotation kept at runtime that carries one required string, readable by reflection.
 */
package app.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerialName {
    String value();
}
