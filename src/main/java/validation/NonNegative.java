/*
 * Validated annotation for Number targets; its nested validator returns ALWAYS for zero or
 * positive values and NEVER otherwise, without reading the annotation's mode.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.Mode;
import meta.Validated;
import meta.Validator;

@Validated(type = Number.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNegative {
    Mode mode() default Mode.ALWAYS;

    class NonNegativeValidator implements Validator<NonNegative> {
        @Override
        public Mode validate(NonNegative anno, Object value) {
            // Non-Number input, null included, counts as a failure rather than being skipped.
            if (!(value instanceof Number)) {
                return Mode.NEVER;
            }
            Number number = (Number) value;
            // Long, Double and Float are compared in their own primitive type, so a Long of -1 is
            // negative. Every other Number falls back to intValue, so a BigDecimal of -0.5 becomes
            // 0 and passes. A Double NaN also passes, because NaN < 0 is false.
            boolean negative =
                    (number instanceof Long) ? (number.longValue() < 0) :
                            (number instanceof Double) ? (number.doubleValue() < 0):
                                    (number instanceof Float) ? (number.floatValue() < 0) :
                                            (number.intValue() < 0);
            if (negative) {
                return Mode.NEVER;
            } else {
                return Mode.ALWAYS;
            }
        }
    }
}
