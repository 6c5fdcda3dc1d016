/*
 * Process-wide key-value store over one private SharedPreferences file named "wx", reached through
 * newInstance, which creates the single instance on its first call. Getters for primitive values
 * return fixed defaults for missing keys, and every put commits through one shared Editor. Lists
 * and objects are written as Gson JSON and read back with org.json plus reflection. getObject and
 * getList create instances with a no-arg constructor, copy each declared field whose name is a
 * JSON key, recurse into List fields and convert other values with Gson through fieldValue. Any
 * parse or reflection failure is printed and makes the result null.
 */
package com.mivefen.student.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SharedPreferences 统一管理，使用单例模式
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil mSharedPreferencesUtil;
    private SharedPreferences mSharePreferences;
    /**
     * A single Editor is reused by every put, and each put commits straight away, so the value is
     * saved when the call returns.
     */
    private SharedPreferences.Editor mEditor;

    private SharedPreferencesUtil(Context context) {
        mSharePreferences = context.getSharedPreferences("wx", Context.MODE_PRIVATE);
        mEditor = mSharePreferences.edit();//获取编辑器
    }

    /**
     * Only the first caller's context is used, and any context passed on later calls is ignored.
     */
    public static SharedPreferencesUtil newInstance(Context context) {
        if (mSharedPreferencesUtil == null) {
            //考虑到传入的变量是一个activity上下文，
            // 如果传入一个activity的上下文进来的话，
            // 就会出现这个activity在运行的过程中，一直被SharedPreference类持有的情况
            // 当这一个activity finish之后，其他地方对这一个activity的引用就不能释放，
            // 就会导致这一部分资源一直不能被释放，因而出现内存溢出
            mSharedPreferencesUtil = new SharedPreferencesUtil(context.getApplicationContext());
        }
        return mSharedPreferencesUtil;
    }

    public void putString(String key, String value) {//保存字符串类型例子
        mEditor.putString(key, value).commit();
    }

    /**
     * Missing keys read as "" here, as 0 for int, float and long, and as false for boolean, so a
     * stored default cannot be told apart from an absent key.
     */
    public String getString(String key) {
        return mSharePreferences.getString(key, "");
    }

    public void putInt(String key, int value) {//保存int类型例子
        mEditor.putInt(key, value).commit();
    }

    public int getInt(String key) {
        return mSharePreferences.getInt(key, 0);
    }

    public void putFloat(String key, float value) {//保存float类型例子
        mEditor.putFloat(key, value).commit();
    }

    public float getFloat(String key) {
        return mSharePreferences.getFloat(key, 0);
    }

    public void putBoolean(String key, boolean value) {//保存boolean类型例子
        mEditor.putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return mSharePreferences.getBoolean(key, false);
    }


    public void putLong(String key, long value) {//保存long类型例子
        mEditor.putLong(key, value).commit();
    }

    public long getLong(String key) {
        return mSharePreferences.getLong(key, 0);
    }

    /**
     * Saved as one JSON array string, which getList parses back element by element.
     */
    public <T> void putList(String key, List<T> list) {//保存List类型例子
        String json = new Gson().toJson(list);
        mEditor.putString(key, json).commit();
    }

    /**
     * Returns null when the key is absent, clazz is null, the text is not a JSON array or the
     * array is empty. For example, putList(k, new ArrayList<>()) stores "[]", and getList(k,
     * X.class) then returns null rather than an empty list.
     */
    public <T> List<T> getList(String key, Class<T> clazz) {//根据对象获取
        try {
            if (!mSharePreferences.contains(key) || clazz == null)
                return null;
            String jsonStr = mSharePreferences.getString(key, null);
            JSONArray jsonArray = new JSONArray(jsonStr);
            return getList(jsonArray, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private <T> List<T> getList(JSONArray jsonArray, Class<T> clazz) {
        if (jsonArray == null || jsonArray.length() == 0 || clazz == null)
            return null;
        try {
            // Only fields declared on clazz itself are filled, so inherited fields keep their
            // defaults.
            Field[] f = clazz.getDeclaredFields();
            if (f == null)
                return null;
            List<T> list = new ArrayList<T>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // Needs a no-arg constructor that is accessible; if creation fails, the whole list
                // is dropped and null is returned.
                T obj = clazz.newInstance(); //反射调用class类的newInstance方法实例化对象
                // Each element must be a JSON object. An array of plain strings throws here, which
                // also makes the whole call return null.
                JSONObject json = jsonArray.getJSONObject(i);//获取jsonarray中索引i的对象
                //通过反射将jsonobject中的字段信息赋值到对象obj中
                for (Field s : f) {//Filed 类，是类的成员变量的封装
                    // Synthetic fields are skipped and unmatched JSON keys are ignored. Fields
                    // that have no key keep whatever value the constructor gave them.
                    if (!s.isSynthetic() && json.has(s.getName())) {
                        s.setAccessible(true);//设置反射的私有属性可访问状态
                        String type = s.getType().getName(); //获取当前变量类型名
                        // Only fields declared exactly as java.util.List are recursed into, and
                        // their elements are built as the list's declared element class.
                        if ("java.util.List".equals(type)) {//类型为List
                            //递归此方法
                            s.set(obj, getList(json.getJSONArray(s.getName()), elementType(s, clazz)));
                        } else {
                            // The JSON value is converted to the field's declared type before it
                            // is assigned; a value that cannot be converted makes the whole call
                            // return null.
                            s.set(obj, fieldValue(json, s));// 将json中索引为s.getName()值赋给obj中s.getName()成员属性
                        }
                    }
                }
                list.add(obj);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the element class of a List field from its generic declaration, so a field declared as
     * List<Item> yields Item. A raw List, a wildcard or a type variable has no Class argument, so
     * the fallback, which is the class that owns the field, is used instead.
     */
    private static Class<?> elementType(Field s, Class<?> fallback) {
        Type t = s.getGenericType();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class)
                return (Class<?>) arg;
        }
        return fallback;
    }

    /**
     * Turns one JSON value back into text and lets Gson convert it to the field's full generic
     * type. Strings are re-quoted so Gson reads them as JSON strings, turning abc into "abc" with
     * quotes. Other values use toString, which gives JSON text for numbers, booleans and nested
     * objects; for example 3 becomes "3" and yields 3 for an int field.
     */
    private static Object fieldValue(JSONObject json, Field s) throws Exception {
        Object value = json.get(s.getName());
        String raw = value instanceof String ? JSONObject.quote((String) value) : value.toString();
        return new Gson().fromJson(raw, s.getGenericType());
    }

    /**
     * Saved with Gson. getObject later matches the JSON keys it wrote to the class's declared
     * field names.
     */
    public <T> void putObject(String key, T model) {//保存对象
        String json = new Gson().toJson(model);
        mEditor.putString(key, json).commit();
    }

    /**
     * Unlike getList, this returns a new instance even when clazz declares no fields or no keys
     * match. It also fills List fields through the same recursive getList.
     */
    public <T> T getObject(JSONObject object, Class<T> clazz) {
        if (object == null || clazz == null)
            return null;
        try {
            T model = clazz.newInstance();
            Field[] f = clazz.getDeclaredFields();
            if (f != null && f.length > 0) {
                for (Field s : f) {
                    if (!s.isSynthetic() && object.has(s.getName())) {
                        s.setAccessible(true);
                        String type = s.getType().getName();
                        if ("java.util.List".equals(type)) {
                            s.set(model, getList(object.getJSONArray(s.getName()), elementType(s, clazz)));
                        } else {
                            s.set(model, fieldValue(object, s));
                        }
                    }
                }
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for an absent key, for empty stored text, or for text that does not parse as a
     * JSON object.
     */
    public <T> T getObject(String key, Class<T> clazz) {//根据对象获取
        try {
            if (!mSharePreferences.contains(key))
                return null;
            String jsonStr = mSharePreferences.getString(key, null);
            if (TextUtils.isEmpty(jsonStr))
                return null;
            JSONObject object = new JSONObject(jsonStr);
            return getObject(object, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
