/*
 * Meta-annotation readable at run time. type defaults to Object.class, so an annotation that sets
 * no type covers values of any type.
 */
package meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an annotation as a qualifier of values of the given type.
 */
@Documented
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Validated {
    Class<?> type() default Object.class;
}
