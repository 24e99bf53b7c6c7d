/*
 * Annotation readable at run time, carrying an int array, version, and an int, k.
 */
package meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The compiler's version and kind of a generated class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CompiledClassInfo {
    int[] version();

    int k();
}
