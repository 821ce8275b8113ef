// Stand-in for Icepick's entry point, which no registry serves: finds the generated
// <class>$$Icepick of the target (or of its nearest superclass that has one) and lets it save or
// restore the @State fields.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {

    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new HashMap<>();
    private static final Injector.Object<java.lang.Object> NONE = new Injector.Object<>();

    public static <T> void saveInstanceState(T target, Bundle state) {
        injector(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        injector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> injector(Class<?> cls) {
        Injector.Object<java.lang.Object> injector = INJECTORS.get(cls);
        if (injector == null) {
            try {
                injector = (Injector.Object<java.lang.Object>) Class.forName(cls.getName() + "$$Icepick")
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = cls.getSuperclass() != null ? injector(cls.getSuperclass()) : NONE;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the state saver of " + cls, e);
            }
            INJECTORS.put(cls, injector);
        }
        return injector;
    }
}
