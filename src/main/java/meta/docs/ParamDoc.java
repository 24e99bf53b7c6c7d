/*
 * Declares a documentation annotation for methods and parameters whose description and null-flag
 * elements all have defaults, so a bare @ParamDoc is valid. The interface also holds string
 * constants, which are implicitly public static final. CLASS retention keeps it in class files
 * only.
 */
package meta.docs;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tags.RawString;

/**
 * Document how a specific parameter or instance method works.
 */
@Documented
@Target(value = {ElementType.METHOD, ElementType.PARAMETER})
@Retention(value = RetentionPolicy.CLASS)
public @interface ParamDoc {
  // DEFAULT_PARAMETER_DESCRIPTION and DEFAULT_RETURN_DESCRIPTION match the element defaults below
  // word for word, so changing one text means changing the other as well.
  @RawString
  String DEFAULT_PARAMETER_DESCRIPTION = "The method argument (if parameter was annotated) or this container (if instance method was annotated)";
  @RawString
  String THIS_PARAMETER = "this";
  @RawString
  String DEFAULT_RETURN_DESCRIPTION = "This container (if the parameter was annotated) or the return value (if instance method was annotated)";
  @RawString
  String RETURN_VALUE_DESCRIPTION = "The return value of this method";
  @RawString
  String THIS_RETURN = "this";

  String parameterDescription() default "The method argument (if parameter was annotated) or this container (if instance method was annotated)";

  boolean allowsNull() default false;

  // The default matches DEFAULT_RETURN_DESCRIPTION above, and the two must be kept in step.
  String returnDescription() default "This container (if the parameter was annotated) or the return value (if instance method was annotated)";

  boolean returnAllowsNull() default false;
}
