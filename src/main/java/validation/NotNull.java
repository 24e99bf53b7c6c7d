/*
 * Validated annotation with a Mode defaulting to ALWAYS. Its validator returns NEVER for null and
 * ALWAYS for any other value, ignoring the annotation's mode.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.Mode;
import meta.Validated;
import meta.Validator;

@Validated
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
    Mode mode() default Mode.ALWAYS;

    class NotNullValidator implements Validator<NotNull> {
        @Override public Mode validate(NotNull anno, Object value) {
            if (null == value) {
                return Mode.NEVER;
            } else {
                return Mode.ALWAYS;
            }
        }
    }
}
