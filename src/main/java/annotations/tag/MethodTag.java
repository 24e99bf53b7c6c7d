/*
 * Tags methods with an optional flag and an optional string, both with defaults, which are kept in
 * class files but not at runtime.
 */
package annotations.tag;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@Documented
public @interface MethodTag {

  boolean enabled() default false;

  String value() default "";
}
