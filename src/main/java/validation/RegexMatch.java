/*
 * Validated annotation for String targets requiring the whole string to match the given pattern
 * and flags. The pattern element is itself marked ValidRegex.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

import meta.Mode;
import meta.Validated;
import meta.Validator;

@Validated(type = String.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RegexMatch {
    @ValidRegex
    String value();
    int flags() default 0;

    class RegexMatchValidator implements Validator<RegexMatch> {
        @Override public Mode validate(RegexMatch anno, Object value) {
            // matches() needs the entire input to match, so "ab" fails for pattern "a". The
            // pattern is compiled on every call. Because of the cast, a non-String value throws
            // ClassCastException and null throws NullPointerException, rather than returning
            // NEVER.
            if (Pattern.compile(anno.value(), anno.flags()).matcher((String) value).matches()) {
                return Mode.ALWAYS;
            } else {
                return Mode.NEVER;
            }
        }
    }
}
