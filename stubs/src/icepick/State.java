// Stand-in for Icepick's @State (frankiesardo:icepick, on Clojars only, which no registry here
// serves): marks the fields that the generated *$$Icepick classes save and restore.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
