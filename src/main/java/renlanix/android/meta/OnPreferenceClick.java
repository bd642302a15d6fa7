/*
 * Field annotation kept at runtime that holds one string value, which reflection can read.
 */
package renlanix.android.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OnPreferenceClick {
  String value();
}
