package com.mivefen.student.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries the chosen answers (question id to option ids) through an Intent.
 */
public class SerializableMap implements Serializable {
    private HashMap<Integer, ArrayList<String>> map;

    public SerializableMap(Map<Integer, ArrayList<String>> map) {
        // Copied into a HashMap because Map itself is not Serializable; a null map stays null.
        this.map = map == null ? null : new HashMap<>(map);
    }

    public Map<Integer, ArrayList<String>> getMap() {
        // Returns the internal copy, so changes through it change what is carried.
        return map;
    }
}
