/*
 * Validated annotation for CharSequence targets that carries a required name string and a Mode
 * defaulting to ALWAYS; ValidRegex applies it with the name RegEx.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.Mode;
import meta.Validated;

@Validated(type = CharSequence.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ConstraintName {
    Mode mode() default Mode.ALWAYS;
    String value();
}
