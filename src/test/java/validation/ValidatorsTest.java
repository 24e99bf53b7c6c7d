/*
 * Calls four validators directly; each answers Mode.ALWAYS for a value it accepts and Mode.NEVER
 * otherwise. Only RegexMatch reads its annotation, so the test fetches a real instance from the
 * annotated LETTERS field by reflection, while the other validators are given null for it.
 */
package validation;

import static org.junit.Assert.assertEquals;

import meta.Mode;
import org.junit.Test;

public class ValidatorsTest {

    @RegexMatch("[a-z]+")
    private static final String LETTERS = "abc";

    @Test
    public void nonNegative() {
        NonNegative.NonNegativeValidator validator = new NonNegative.NonNegativeValidator();
        assertEquals(Mode.ALWAYS, validator.validate(null, 0));
        assertEquals(Mode.ALWAYS, validator.validate(null, 2.5d));
        assertEquals(Mode.NEVER, validator.validate(null, -1L));
        assertEquals(Mode.NEVER, validator.validate(null, -0.5f));
        // A String that looks like a number is refused, while zero counts as non-negative.
        assertEquals(Mode.NEVER, validator.validate(null, "1"));
    }

    @Test
    public void notNull() {
        NotNull.NotNullValidator validator = new NotNull.NotNullValidator();
        assertEquals(Mode.ALWAYS, validator.validate(null, ""));
        assertEquals(Mode.NEVER, validator.validate(null, null));
    }

    @Test
    public void regexMatch() throws Exception {
        RegexMatch anno = ValidatorsTest.class.getDeclaredField("LETTERS").getAnnotation(RegexMatch.class);
        RegexMatch.RegexMatchValidator validator = new RegexMatch.RegexMatchValidator();
        assertEquals(Mode.ALWAYS, validator.validate(anno, LETTERS));
        // "abc1" fails even though "abc" matches, so the whole value must match the pattern, not
        // just a part of it.
        assertEquals(Mode.NEVER, validator.validate(anno, "abc1"));
    }

    @Test
    public void validRegex() {
        ValidRegex.ValidRegexValidator validator = new ValidRegex.ValidRegexValidator();
        assertEquals(Mode.ALWAYS, validator.validate(null, "a+(b|c)"));
        assertEquals(Mode.NEVER, validator.validate(null, "a+(b"));
        // A value that is not a String is refused rather than converted.
        assertEquals(Mode.NEVER, validator.validate(null, 3));
    }
}
