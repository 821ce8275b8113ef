/*
 * Reflection helpers for Android code: they resolve view id resources by name, read public static
 * fields, call public setters and getters by property name, and fill a holder's fields with views.
 * injectViews is where they meet: it turns each declared field name into an id through getViewId
 * and assigns whatever ReflectResource.findViewById returns for that id. All the helpers except
 * getViewId and the two static-field readers catch their failures and print a stack trace instead
 * of throwing.
 */
package com.ixreren.framework.util;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {
    private static final String TAG = "ReflectionUtil";

    /**
     * Looks up an id resource named idString in the app's own package; getIdentifier returns 0
     * when no such resource exists.
     */
    public static int getViewId(Context context, String idString) {
        return context.getResources().getIdentifier(idString, "id", context.getPackageName());
    }

    /**
     * targetClass must be a Class object or the cast throws; getField finds only public fields,
     * inherited ones included, and get ignores the receiver passed to it when the field is static.
     */
    public static Object getStaticFieldValue(Object targetClass, String fieldName) throws Exception {
        Class clazz = (Class) targetClass;
        Field field = clazz.getField(fieldName);
        return field.get(clazz);
    }

    public static Object getStaticFieldValueByClassName(String className, String fieldName) throws Exception {
        Class clazz = Class.forName(className);
        Field field = clazz.getField(fieldName);
        return field.get(clazz);
    }

    public static void injectViews(ReflectResource reflectResource, Context context){
        // getDeclaredFields covers only the holder's own class, not its superclasses, and includes
        // static and non-View fields; each of those is tried too.
        final Field[] fields = reflectResource.getClass().getDeclaredFields();

        for (Field field : fields) {
            int viewId = getViewId(context, field.getName());
            Class<?> viewClass = View.class;
            Object object = reflectResource.findViewById(viewId);

            try{
                // 判断是否为View子类
                if (viewClass.isAssignableFrom(object.getClass())) {
                    boolean accessible = field.isAccessible();
                    field.setAccessible(true);
                    try {
                        field.set(reflectResource, object);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    // Restores the field's original accessibility flag whether or not the
                    // assignment succeeded.
                    field.setAccessible(accessible);
                }
            }catch(Exception e){
                // A null lookup result makes object.getClass() throw inside the try, so it lands
                // here and the field keeps its previous value.
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("the childView is not the child of View");
                illegalArgumentException.printStackTrace();
            }
        }
    }

    /**
     * 对象属性赋值
     * @param object 对象
     * @param fieldName 属性名
     * @param fieldValue 属性值
     * @param clazz value的类型
     */
    public static void invokeSetter(Object object, String fieldName, Object fieldValue, Class<?> clazz) {
        try {
            // The field name is not case-changed, so "Name" calls setName while "name" looks for
            // setname; the parameter type must be exactly clazz.
            String setterName = "set" + fieldName;
            final Class<? extends Object> cls = object.getClass();
            Method setter = cls.getMethod(setterName, clazz);
            setter.invoke(object, fieldValue);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 获取对象属性值
     */
    public static Object getPropertyValue(Object object, String propertyName) {
        Object propertyValue = null;
        try {
            // Upper-cases the first character, so "name" gives getName; an empty name makes
            // substring throw, and null is returned, as it is for any missing getter.
            String firstLetter = propertyName.substring(0, 1);
            String capitalizeFirstlLetter = propertyName.replaceFirst(firstLetter,firstLetter.toUpperCase());
            String getterName = "get"+capitalizeFirstlLetter;
            final Class<? extends Object> cls = object.getClass();
            Method getter = cls.getMethod(getterName);
            propertyValue = getter.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return propertyValue;
    }

    /**
     * injectViews calls only findViewById on this and reflects over the implementing class's own
     * declared fields.
     */
    public static interface ReflectResource {
        public View findViewById(int id);
    }
}
