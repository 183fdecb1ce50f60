/*
 * Calls a public method on an object by name. The parameter types in the signature are taken from
 * the runtime classes of the arguments. On any failure it returns null, logging the missing-method
 * case and printing other errors.
 */
package com.altaren.engine.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object invokeMethod(Object target, String name, Object[] params) {
        Object ret = null;
        // A null target or an empty name returns null without any lookup.
        if (target != null && !TextUtils.isEmpty(name)) {
            Class clazz = target.getClass();
            try {
                Class<?>[] paramTypes = null;
                // With null params, paramTypes stays null and getMethod looks for a no-argument
                // method.
                if (params != null) {
                    paramTypes = new Class<?>[params.length];
                    for (int i = 0; i < params.length; i++) {
                        // Runtime classes must match the declared types exactly. An Integer
                        // argument looks for a method declared with Integer, not int, and a
                        // subclass argument will not match a supertype parameter.
                        paramTypes[i] = params[i].getClass();
                    }
                }
                // getMethod only finds public methods, including inherited ones.
                Method method = clazz.getMethod(name, paramTypes);
                method.setAccessible(true);
                ret = method.invoke(target, params);
            } catch (NoSuchMethodException e) {
                // Logged only when LogUtil is enabled. The caller gets null, the same as from a
                // method that returns null or void.
                LogUtil.infoWithTag("reflect", "method " + name + " not found in " + target.getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
