package com.app.baozi.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Copies same-name bean properties by reflection.
 */
public class BeanPropertiesUtil {

    /**
     * For every public setter of dst with a public getter (getX/isX) of the same name on src whose
     * type fits, the value is copied. Names must match exactly (isFree does not go to is_free);
     * a null value is not passed to a primitive setter; a property that fails is skipped.
     */
    public static void copyProperties(Object src, Object dst) {
        if (src == null || dst == null) return;
        // getMethods includes inherited public methods, so superclass setters are filled too.
        for (Method setter : dst.getClass().getMethods()) {
            String name = setter.getName();
            if (!name.startsWith("set") || name.length() <= 3 || setter.getParameterTypes().length != 1
                    || Modifier.isStatic(setter.getModifiers())) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[0];
            Method getter = findGetter(src.getClass(), name.substring(3));
            // Both types are boxed so int matches Integer. A long getter still does not fit an int
            // setter, since Long is not Integer.
            if (getter == null || !box(type).isAssignableFrom(box(getter.getReturnType()))) {
                continue;
            }
            try {
                Object value = getter.invoke(src);
                // Skipped because invoking a primitive setter with null throws; dst keeps its old
                // value.
                if (value == null && type.isPrimitive()) continue;
                setter.invoke(dst, value);
            } catch (Exception e) {
                // A failing property is logged and the remaining ones are still copied.
                e.printStackTrace();
            }
        }
    }

    private static Method findGetter(Class<?> cls, String property) {
        // get is tried before is, so getX wins when both exist.
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method m = cls.getMethod(prefix + property);
                if (m.getReturnType() != void.class && !Modifier.isStatic(m.getModifiers())) {
                    return m;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
