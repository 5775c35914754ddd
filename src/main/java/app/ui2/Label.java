package app.ui2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation holding a single string value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Label {

    /**
     * Returns the annotated value.
     *
     * @return label
     */
    String value();
}
