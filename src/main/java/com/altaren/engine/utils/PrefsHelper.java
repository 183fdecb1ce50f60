/*
 * Wraps a private SharedPreferences file. put picks the typed editor method from the value's
 * runtime type and saves right away. get picks the typed getter from the runtime type of the
 * default. EditorApplier calls the editor's apply through reflection when the method exists and
 * otherwise uses commit. Each call to open or getDefault creates a new helper over the named file,
 * and getDefault always uses the same fixed file name.
 */
package com.altaren.engine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.altaren.engine.base.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 本地存储
 */
public class PrefsHelper {
    /**
     * Created once per helper and reused by every put and clear.
     */
    private Editor editor;
    private SharedPreferences prefs;
    private EditorApplier applier;

    private PrefsHelper(String filename) {
        prefs = BaseApplication.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
        editor = prefs.edit();
        applier = new EditorApplier();
    }

    public static PrefsHelper getDefault() {
        return PrefsHelper.open("com.cyy.teacher_share_data_user");
    }

    public static PrefsHelper open(String filename) {
        return new PrefsHelper(filename);
    }

    public PrefsHelper put(String key, Object value) {
        // A null value writes nothing and leaves any existing entry in place.
        if (value != null) {
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Other types are stored as their toString text. A Double 1.5 becomes the String
                // "1.5", so it must be read back with a String default.
                editor.putString(key, value.toString());
            }
            // Every put is saved immediately, so there is no separate save step.
            applier.apply(editor);
        }

        return this;
    }

    public Object get(String key, Object defaultVal) {
        // The type of the default selects the getter. A stored value of another type makes the
        // SharedPreferences getter throw ClassCastException.
        if (defaultVal instanceof String) {
            return prefs.getString(key, (String) defaultVal);
        } else if (defaultVal instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultVal);
        } else if (defaultVal instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultVal);
        } else if (defaultVal instanceof Float) {
            return prefs.getFloat(key, (Float) defaultVal);
        } else if (defaultVal instanceof Long) {
            return prefs.getLong(key, (Long) defaultVal);
        }

        // A null default, or one of an unsupported type, returns null without reading the file.
        return null;
    }

    public void clear() {
        // Removes every key in this preference file, not just the ones this helper wrote.
        editor.clear();
        applier.apply(editor);
    }

    private class EditorApplier {
        /**
         * Looked up once when the helper is created, then reused for every save.
         */
        private final Method applyMethod = findApplyMethod();

        private Method findApplyMethod() {
            Method method = null;

            try {
                method = Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                method = null;
            }

            return method;
        }

        public void apply(Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply writes to disk asynchronously. If the reflective call fails, control
                    // falls through to the synchronous commit below.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // fall through
            } catch (IllegalAccessException e) {
                // fall through
            } catch (InvocationTargetException e) {
                // fall through
            }

            editor.commit();
        }
    }
}
