/*
 * Runtime-retained, @Validated marker carrying a Mode; Constrained and MaybeConstrained apply it
 * with ALWAYS and MAYBE.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.Mode;
import meta.Validated;

@Validated
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ConstraintMarker {
    Mode mode() default Mode.ALWAYS;
}
