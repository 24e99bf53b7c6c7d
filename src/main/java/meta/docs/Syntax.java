/*
 * CLASS retention keeps this annotation in class files but hides it from reflection at run time.
 * Only tools that read bytecode or source see the language named in value.
 */
package meta.docs;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the language a string is written in.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.METHOD})
public @interface Syntax {
    String value();
}
