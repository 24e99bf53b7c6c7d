/*
 * Qualifier shorthand that applies ConstraintMarker with mode MAYBE, the counterpart of
 * Constrained.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.Mode;
import meta.Qualifier;

@ConstraintMarker(mode = Mode.MAYBE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface MaybeConstrained {}
