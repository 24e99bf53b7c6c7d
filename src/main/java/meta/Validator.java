/*
 * One check per call, answering with a graded Mode rather than a boolean.
 */
package meta;

import java.lang.annotation.Annotation;

/**
 * Tells whether a value meets the qualifier annotation it is checked against.
 */
public interface Validator<A extends Annotation> {
    Mode validate(A anno, Object value);
}
