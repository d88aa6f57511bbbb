/*
 * Annotation kept at run time so reflection can read its single MarkerKind value.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KindMarker {

   MarkerKind value();
}
