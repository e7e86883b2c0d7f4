/*
 * Wraps one private preferences file named config. Booleans are stored directly, while objects go
 * through Java serialization and Base64 so they fit in a string entry.
 */
package com.selnetec.design.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存取；对象用 Java 序列化后以 Base64 字符串保存。
 */
public class SPUtils {
    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存对象（可为 null）；对象不能序列化时不保存
     */
    public static void saveObj2SP(Context context, Object obj, String key) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The object and everything it references must implement Serializable; otherwise
        // writeObject throws an IOException and nothing is saved.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // This NO_WRAP flag must match the one used when decoding; apply updates memory at once
        // and writes to disk in the background.
        getSp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /**
     * 读对象，没有保存过或读失败返回 null
     */
    public static Object getObjFromSp(Context context, String key) {
        String value = getSp(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            // Bad Base64, corrupt serialized data or a class that cannot be found all end here and
            // return null.
            e.printStackTrace();
            return null;
        }
    }

    public static void saveElem2sp(Context context, boolean value, String key) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 读布尔值，从没保存过的键为 true
     */
    public static boolean getElem2sp(Context context, String key) {
        // A key that was never saved reads as true, so a fresh install sees every flag as set.
        return getSp(context).getBoolean(key, true);
    }

    public static void clearSp(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
