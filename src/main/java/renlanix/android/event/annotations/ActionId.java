/*
 * Field annotation that is kept at runtime and holds one integer action id for reflection to read.
 */
package renlanix.android.event.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ActionId {
  int value();
}
