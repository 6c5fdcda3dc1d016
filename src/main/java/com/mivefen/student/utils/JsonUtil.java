/*
 * Parses JSON into an object or a list through one shared Gson instance.
 */
package com.mivefen.student.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson parsing helpers.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The type must describe the list, such as one built with a TypeToken; the result is cast to
     * List<T> unchecked.
     */
    public static <T> List<T> parseJsonToList(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
