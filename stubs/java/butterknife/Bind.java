/*
 * Stand-in for the ButterKnife 7 annotation butterknife.Bind (no served jar carries it next to the 8.x
 * annotations). Marks a field bound by a generated X$$ViewBinder; kept in class files only.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    /** View id(s) to bind. */
    int[] value();
}
