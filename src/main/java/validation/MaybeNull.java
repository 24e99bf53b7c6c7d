/*
 * Qualifier shorthand that applies NotNull with mode MAYBE instead of the default ALWAYS.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.Mode;
import meta.Qualifier;

@NotNull(mode = Mode.MAYBE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface MaybeNull {}
