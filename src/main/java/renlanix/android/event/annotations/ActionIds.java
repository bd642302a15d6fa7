/*
 * Field annotation kept at runtime that groups several ActionId values, so one field can carry
 * more than one action id.
 */
package renlanix.android.event.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ActionIds {
  ActionId[] value();
}
