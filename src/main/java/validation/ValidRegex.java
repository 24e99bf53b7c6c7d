/*
 * Runtime qualifier, named RegEx through ConstraintName, for values that must compile as
 * java.util.regex patterns. The nested validator checks them.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import meta.Mode;
import meta.Qualifier;
import meta.Validator;

@ConstraintName("RegEx")
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ValidRegex {
    Mode mode() default Mode.ALWAYS;

    class ValidRegexValidator implements Validator<ValidRegex> {
        @Override
        public Mode validate(ValidRegex anno, Object value) {
            // Null and non-String values return NEVER before any compile attempt.
            if (!(value instanceof String)) {
                return Mode.NEVER;
            }
            // Compiling with no flags is the whole check. A PatternSyntaxException, for example
            // from an unclosed "(", yields NEVER, and any pattern that compiles yields ALWAYS.
            try {
                Pattern.compile((String) value);
            } catch (PatternSyntaxException e) {
                return Mode.NEVER;
            }
            return Mode.ALWAYS;
        }
    }
}
